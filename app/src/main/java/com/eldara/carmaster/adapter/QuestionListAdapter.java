/*
 * Displays a list of QuestionBean records in a RecyclerView, where each record's data_type picks
 * one of four row layouts: 0 to 2 give a question row, 3 a cover banner, 4 an add row and 5 a
 * search row. getItemViewType reads that value, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the holder from the same item. Taps are reported back by
 * position, through OnTapListener for the avatar and OnRootListener for the other click targets;
 * callers set both with the two setters. Images load through the supplied ImageLoader and options,
 * and a shared listener resizes each loaded image to its aspect ratio and fades it in once per
 * URI.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.ui.ImageDetialActivity;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class QuestionListAdapter extends RecyclerArrayAdapter<QuestionBean, RecyclerView.ViewHolder>{
	/**
	 * These match the type numbers of the search and add rows handled in the switches below.
	 */
	final int typeSearch =5;
	final int typeAdd =4;
	private DisplayImageOptions options;
	/**
	 * This one listener instance is passed to every displayImage call in this adapter, so all rows
	 * get the same resize and fade handling.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private Context mContext;
	private OnTapListener onTapListener;
	private OnRootListener onRootListener;
	
	/**
	 * The loader and options come from the caller and are reused for every image; the inflater is
	 * built once from the context.
	 */
	public QuestionListAdapter(Context context, ImageLoader loader,
			DisplayImageOptions opt) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		options = opt;
		imageLoader = loader;
	}

	/**
	 * Holds the views of a question row, used for data types 0, 1 and 2; ButterKnife.inject fills
	 * the fields from the item view.
	 */
	public static class ViewHolderItem extends RecyclerView.ViewHolder {

		protected CircleImageView iv_user;
		protected EmojiTextView tv_name;
		protected ImageView iv_sex;
		protected TextView tv_car_brand;
		protected TextView tv_time;
		protected EmojiTextView tv_content;
		protected TextView tv_answer_num;
		protected TextView tv_answers_people_num;
		protected LinearLayout ll_weather_anser;
		protected ImageView iv_logo;
		protected RelativeLayout user_image_lay;
		protected RelativeLayout rl_question;
		protected TextView tv_carmodel; 

		public ViewHolderItem(final View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);			
		}
	}
	 public static class ViewHolderCover extends RecyclerView.ViewHolder {

		 protected ImageView iv_bannar;
	 	
		 public ViewHolderCover(final View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	 }
	 
	 public static class ViewHolderSearch extends RecyclerView.ViewHolder {
	 	
		 	protected LinearLayout ll_search;
		
			public ViewHolderSearch(final View itemView) {
				super(itemView);
				ButterKnife.inject(this, itemView);
			}
	 }
	 
	 public static class ViewHolderAdd extends RecyclerView.ViewHolder {
		 	
		 	protected LinearLayout ll_add;
		
			public ViewHolderAdd(final View itemView) {
				super(itemView);
				ButterKnife.inject(this, itemView);
			}
	 }

	/**
	 * The row's data_type is returned unchanged, so values outside 0 to 5 get no holder from
	 * onCreateViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		QuestionBean value = getItem(position);
		return value.getData_type();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {	
		final QuestionBean item=getItem(position);
		switch (getItemViewType(position)) {
		case 0:
		case 1:	
		case 2:
			final ViewHolderItem holder = (ViewHolderItem) viewHolder;

			if(item!=null){
				// An empty avatar URL shows the icon_none placeholder instead of loading an image;
				// the URL itself must not be null here.
				if(!item.getAvatar_file_small().equals("")){
					imageLoader.displayImage(item.getAvatar_file_small(), holder.iv_user, options, animateFirstListener);
				}else{
					holder.iv_user.setImageResource(R.drawable.icon_none);
				}
				// Tapping the avatar area reports the position to onTapListener, so
				// setOntapListener must be called before the first tap.
				holder.user_image_lay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onTapListener.onTapView(position);
					}
				});
				// With at least one attachment, the first small image is shown as a thumbnail, and
				// tapping it opens ImageDetialActivity with the first large image's URL. Otherwise
				// the thumbnail is hidden.
				if(item.getAttachs() !=null && item.getAttachs().size()>0){
					holder.iv_logo.setVisibility(View.VISIBLE);
					imageLoader.displayImage(item.getAttachs_small().get(0), holder.iv_logo, options, animateFirstListener);
					holder.iv_logo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ImageDetialActivity.class);
							intent.putExtra("url", item.getAttachs_big().get(0));
							mContext.startActivity(intent);	
						}
					});
				}else{
					holder.iv_logo.setVisibility(View.GONE);
				}
				holder.tv_name.setText(item.getUser_name()==null?"":EmojiParser.demojizedText(item.getUser_name()));
				// A sex value of 1 shows the man icon; any other value, including 0, shows the
				// woman icon.
				if(item.getSex()==1){
					holder.iv_sex.setBackgroundResource(R.drawable.icon_man_new);
				}else{
					holder.iv_sex.setBackgroundResource(R.drawable.icon_woman_new);
				}		
				// Brand and series names are joined with no separator, so brand "A" and series "B"
				// give "AB".
				if(item.getUser()!=null)holder.tv_car_brand.setText(item.getUser().getBrand_name() + item.getUser().getSeries_name());
				holder.tv_answer_num.setText(item.getAnswer_count() + "");
				holder.tv_answers_people_num.setText(item.getAnswer_users() + "");
				holder.tv_content.setText(EmojiParser.demojizedText(item.getQuestion_content()));
				// The best-answer marker shows only when best_answer is above zero.
				if(item.getBest_answer()>0){
					holder.ll_weather_anser.setVisibility(View.VISIBLE);
				}else{
					holder.ll_weather_anser.setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(item.getSeries_name())){
					holder.tv_carmodel.setText("暂无车型");
				}else{
					holder.tv_carmodel.setText(item.getSeries_name());
				}
				// add_time is in seconds and is scaled to milliseconds, so 1500000000 becomes
				// 1500000000000 before formatting.
				Long timestamp =  (item.getAdd_time()) * 1000L;
				holder.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));

				// Tapping the question body reports the position to onRootListener, which must be
				// set before then.
				holder.rl_question.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRootListener.onRootView(position);
					}
				});
			}

			break;
		case 3:
			ViewHolderCover holders = (ViewHolderCover) viewHolder;
			// The banner is stretched to the full window width. Its height is set later from the
			// image's aspect ratio in onLoadingComplete.
			ViewGroup.LayoutParams params= holders.iv_bannar.getLayoutParams();
			params.width= AppSession.windowWidth;
			holders.iv_bannar.setLayoutParams(params);
			imageLoader.displayImage(item.getCover(), holders.iv_bannar, options,
					animateFirstListener);
			holders.iv_bannar.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {										
					onRootListener.onRootView(position);
				}
			});
			break;
		// Add and search rows only wire up a click that reports their position to onRootListener.
		case 4:
			ViewHolderAdd holderAdd = (ViewHolderAdd) viewHolder;
			holderAdd.ll_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRootListener.onRootView(position);
				}
			});
			break;
		case 5:
			ViewHolderSearch holderSearch = (ViewHolderSearch) viewHolder;
			holderSearch.ll_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRootListener.onRootView(position);

				}
			});
			break;
		}
	}

	/**
	 * Each viewtype from getItemViewType maps to one layout and one holder class; a value outside
	 * 0 to 5 leaves holder null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype)  {
		RecyclerView.ViewHolder holder = null;
		View itemView=null;
		switch (viewtype) {
			case 0:
			case 1:
			case 2:
				itemView = inflater.inflate(R.layout.main_item_homelist_question,parent, false);
				holder = new ViewHolderItem(itemView);
				break;
			case 3:
				itemView = inflater.inflate(R.layout.main_item_article, parent,false);
				holder = new ViewHolderCover(itemView);
				break;
			case 4:
				itemView = inflater.inflate(R.layout.main_item_add, parent,false);
				holder = new ViewHolderAdd(itemView);
				break;
			case 5:
				itemView = inflater.inflate(R.layout.main_item_search, parent,false);
				holder = new ViewHolderSearch(itemView);
				break;
		}
		return holder;
	}
	
	public void setOntapListener(OnTapListener onTapListener) {
		this.onTapListener = onTapListener;
	}
	public void setOnRootListener(OnRootListener onRootListener) {
		this.onRootListener = onRootListener;
	}



	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Because the list is static, the URIs already shown are shared by every adapter instance
		 * for the life of the process. It grows by one entry for each new URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				android.view.ViewGroup.LayoutParams params = imageView
						.getLayoutParams();
				// Height follows the bitmap's aspect ratio from the current width, multiplying
				// before dividing to keep integer precision. For example, width 1080 with a 600 by
				// 300 bitmap gives 1080*300/600 = 540.
				params.height = params.width
						* loadedImage.getHeight()
						/ loadedImage.getWidth();
				imageView.setLayoutParams(params);
				// 是否第一次显示
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// 图片淡入效果
					FadeInBitmapDisplayer.animate(imageView, 100);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
}
