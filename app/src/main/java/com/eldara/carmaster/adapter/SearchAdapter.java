/*
 * Adapts the caller's list without copying it, so addItem and changes made outside both alter what
 * is shown, but neither one refreshes the view.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;

import java.util.List;

/**
 * Search results for a ListView: each row shows one question's content. The list is the caller's,
 * so rows added here are in it too.
 */
public class SearchAdapter extends BaseAdapter {
	private final List<QuestionBean> list;
	private final Context context;

	public SearchAdapter(List<QuestionBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void addItem(QuestionBean item) {
		// This only appends; the caller must call notifyDataSetChanged before the row appears.
		list.add(item);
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
		if (view == null) {
			// Only new rows are inflated; recycled rows just get new text.
			view = LayoutInflater.from(context).inflate(R.layout.activity_main_search, parent, false);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(list.get(position).getQuestion_content());
		return view;
	}
}
