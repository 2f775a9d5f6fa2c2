/*
 * Shows a list of recommendations, each row with an icon, a name and a summary. The adapter owns
 * its own list: bindData appends, clearData empties it, and getRecommendBean reads an entry back
 * by position, while getItemCount and binding read the same list. None of these methods notify the
 * RecyclerView, so the caller must trigger a refresh after changing the data.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.RecommendBean;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommedAdapter extends RecyclerView.Adapter<RecommedAdapter.ViewHolder> {

    private List<RecommendBean> recommendBeans;

    private Context mContext;

    private LayoutInflater inflater;//加载layout

    //图片加载相关
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private OnTapListener onTapListener;//条目点击事件

    public RecommedAdapter( Context context, ImageLoader imageLoader
            , DisplayImageOptions options ) {

        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.imageLoader = imageLoader;
        this.options = options;
        recommendBeans = new ArrayList<RecommendBean>();

    }

    @Override
    public int getItemCount() {
        return recommendBeans.size();
    }

    public void clearData() {
        recommendBeans.clear();
    }

    public RecommendBean getRecommendBean(int position) {
        return recommendBeans.get(position);
    }


    /**
     * Appends to what is already held instead of replacing it, so a page of results is added after
     * earlier pages; call clearData first to start over.
     */
    public void bindData(List<RecommendBean> recommends) {
        recommendBeans.addAll(recommends);
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, final int position ) {
        // The listener is read when the row is tapped, not when it is bound, so setting it after
        // rows are shown still takes effect; with no listener set, taps do nothing.
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if (onTapListener != null) {
                    onTapListener.onTapView(position);
                }
            }
        } );

        RecommendBean recommend = recommendBeans.get(position);

        // An empty pic string cancels any load still pending for this recycled image view and
        // clears its drawable, so an icon from a previous row does not show.
        if( !recommend.getPic().equals( "" ) ) {
            imageLoader.displayImage(recommend.getPic(), viewHolder.riv_ico, options);
        } else {
            imageLoader.cancelDisplayTask(viewHolder.riv_ico);
            viewHolder.riv_ico.setImageDrawable(null);
        }

        viewHolder.recommend_item_title.setText(recommend.getName());
        viewHolder.tv_brief.setText( recommend.getSummary() );

    }


    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i ) {
        // Every row uses the same layout; the view type argument is ignored.
        View view = inflater.inflate(R.layout.hot_recommend_item, viewGroup, false);//加載子ITEM
        return new ViewHolder(view);
    }

    public void setOnTapListener( OnTapListener onTapListener ) {
        this.onTapListener = onTapListener;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView( R.id.riv_ico )
        protected RoundedImageView riv_ico;
        @InjectView( R.id.recommend_item_title )
        protected TextView recommend_item_title;
        @InjectView( R.id.tv_brief )
        protected TextView tv_brief;

        public ViewHolder( View view ) {
            super( view );
            ButterKnife.inject(this, view);
        }
    }

}
