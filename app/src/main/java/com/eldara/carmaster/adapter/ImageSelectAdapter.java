/*
 * Shows each path from the caller's list as one grid cell, loaded through the shared image loader.
 * The list is stored without copying, so changes the caller makes show up after the next refresh.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldara.carmaster.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of local images, one cell per file path, in the list's order.
 */
public class ImageSelectAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> paths;

	public ImageSelectAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.img_select, parent, false);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		ImageLoader.getInstance().displayImage("file://" + paths.get(position), iv);
		return view;
	}
}
