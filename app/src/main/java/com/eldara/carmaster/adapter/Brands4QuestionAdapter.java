/*
 * Feeds a ListView from brand rows held in the adapter's own list, which callers fill through
 * clearData and bindData. Each row shows the name, a logo that the supplied image loader fetches
 * asynchronously, and a letter header. Sections are first letters as char codes:
 * getSectionForPosition computes one, and getPositionForSection maps it back to a position by a
 * linear scan. Neither data changes nor selection changes refresh the view, so the caller has to
 * call notifyDataSetChanged.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.SortModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌适配器: brands sorted by letter, a letter header over the first brand of each letter, and
 * the selected brand highlighted.
 */
public class Brands4QuestionAdapter extends BaseAdapter {
	private final List<SortModel> list = new ArrayList<SortModel>();
	private final Context context;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions options;
	/**
	 * -1 matches no position, so at first no row is highlighted.
	 */
	private int selectedPosition = -1;

	public Brands4QuestionAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.options = options;
	}

	/** Appends the brands; call clearData first for a fresh list. */
	public void bindData(List<SortModel> data) {
		list.addAll(data);
	}

	public void clearData() {
		list.clear();
	}

	/** The highlighted row, -1 for none. */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public SortModel getSortModel(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row reuses the child views that were looked up once and kept in its
		// ViewHolder tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.brands_listview_item, parent, false);
			vh = new ViewHolder();
			vh.rl_classify = view.findViewById(R.id.rl_classify);
			vh.tv_classify = (TextView) view.findViewById(R.id.tv_classify);
			vh.ll_root = view.findViewById(R.id.ll_root);
			vh.iv_brand = (ImageView) view.findViewById(R.id.iv_brand);
			vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
		SortModel model = list.get(position);
		// The letter header shows only on the first brand of its letter.
		boolean first = position == getPositionForSection(getSectionForPosition(position));
		// Example: for the letters A, A, B, positions 0 and 2 show headers and position 1 hides
		// its header. If the list isn't grouped by letter, a later run of the same letter gets no
		// header.
		vh.rl_classify.setVisibility(first ? View.VISIBLE : View.GONE);
		vh.tv_classify.setText(model.getSortLetters());
		vh.tv_name.setText(model.getName());
		imageLoader.displayImage(model.getImageUrl(), vh.iv_brand, options);
		// Every non-selected row is set back to white, because a recycled row may have been the
		// selected one.
		vh.ll_root.setBackgroundColor(position == selectedPosition ? Color.parseColor("#EFEFEF") : Color.WHITE);
		return view;
	}

	/** The upper-case first letter of the brand at this position. */
	public int getSectionForPosition(int position) {
		// Upper-casing puts "a" and "A" in one section, so "bmw" gives 'B' (66); an empty or null
		// letter string throws here, so every model needs at least one letter.
		return list.get(position).getSortLetters().toUpperCase().charAt(0);
	}

	/** The first position whose letter is the given one, or -1. */
	public int getPositionForSection(int section) {
		// The linear scan makes each getView cost O(n). A section taken from getSectionForPosition
		// always matches, so only other section values can lead to -1.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	static final class ViewHolder {
		View rl_classify;
		TextView tv_classify;
		View ll_root;
		ImageView iv_brand;
		TextView tv_name;
	}
}
