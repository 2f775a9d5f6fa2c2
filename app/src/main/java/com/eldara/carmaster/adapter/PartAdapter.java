/*
 * Lists car parts by name, one row each, from a list the caller owns. The click handler is rebound
 * on every getView call, so a recycled row reports its current part, and a tap passes that part's
 * id and name to the owning PartActivity.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.CarTroublePart;
import com.eldara.carmaster.ui.PartActivity;

import java.util.List;

/**
 * 配件适配器: one row per car part; a tap returns the part to PartActivity.
 */
public class PartAdapter extends BaseAdapter {
	private final List<CarTroublePart> list;
	private final LayoutInflater inflater;
	// The context must be a PartActivity; the chosen part is reported through it.
	private final PartActivity partActivity;

	public PartAdapter(List<CarTroublePart> list, Context context, LayoutInflater inflater) {
		this.list = list;
		this.inflater = inflater;
		// The cast fails at once with a ClassCastException if any other kind of context is passed.
		this.partActivity = (PartActivity) context;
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
			view = inflater.inflate(R.layout.activity_part_item, parent, false);
		}
		final CarTroublePart part = list.get(position);
		((TextView) view.findViewById(R.id.tv_name)).setText(part.getName());
		// A new listener on each bind captures the final part for this position.
		view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				partActivity.setResult(part.getId(), part.getName());
			}
		});
		return view;
	}
}
