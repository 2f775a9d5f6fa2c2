/*
 * Lists QuestionBean items as rows showing each question's content, with RecyclerArrayAdapter
 * supplying getItem and the item storage. onCreateViewHolder inflates one row layout, and
 * ViewHolderItem binds its tv_name through ButterKnife. onBindViewHolder fills in the text and
 * reports taps on it, with the row position, to the OnRootListener if one is set.
 */
package com.eldara.carmaster.adapter;

import android.annotation.SuppressLint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.interfaces.OnRootListener;

public class MySearchAdapter extends RecyclerArrayAdapter<QuestionBean,RecyclerView.ViewHolder>{

	private LayoutInflater inflater;

	public static class ViewHolderItem extends RecyclerView.ViewHolder {

		protected TextView tv_name;

		public ViewHolderItem(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	private OnRootListener onRootListener;

	public void setOnRootListener(OnRootListener onRootListener) {
		this.onRootListener = onRootListener;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

		QuestionBean questionBean = getItem(i);
		ViewHolderItem holder = (ViewHolderItem) viewHolder;
		holder.tv_name.setText(questionBean.getQuestion_content());
		// A new listener is set on every bind and captures this bind's position i, so a recycled
		// row reports its latest position.
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRootListener != null) {
					onRootListener.onRootView(i);
				}
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Created lazily from the first parent's context and reused for every later row.
		if (inflater == null) {
			inflater = LayoutInflater.from(viewGroup.getContext());
		}
		View view = inflater.inflate(R.layout.activity_main_search, viewGroup,false);
		return new ViewHolderItem(view);

	}
}
