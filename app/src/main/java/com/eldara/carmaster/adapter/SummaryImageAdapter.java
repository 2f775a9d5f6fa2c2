/*
 * Shows a list of image address strings as rows, loading each one with Glide into a newly inflated
 * item_summary_pic view.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldara.carmaster.R;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class SummaryImageAdapter extends BaseAdapter {

    Context context;
    /**
     * Entries are cast to String and parsed as a Uri in getView. The list must not be null,
     * because getCount calls size() on it directly.
     */
    ArrayList images;

    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc()
            .displayer(new RoundedBitmapDisplayer(10))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    public SummaryImageAdapter(Context c, ArrayList images) {
        this.context = c;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {

        // Each call inflates a fresh row and does not reuse arg1. Because the parent is null, the
        // layout params of the row XML's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_summary_pic, null);

        ImageView resultimage = (ImageView) view.findViewById(R.id.resultimage);

        // 下载图片
        Glide.with(context).load(Uri.parse((String) images.get(position))).into(resultimage);

        return view;
    }

}
