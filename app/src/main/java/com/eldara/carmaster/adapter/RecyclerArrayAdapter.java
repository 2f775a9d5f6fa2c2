/*
 * Base RecyclerView adapter that owns its item list; subclasses supply the view holders and
 * binding, and addAll and clear redraw the whole view.
 */
package com.eldara.carmaster.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items kept here; changes notify the view.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	private final List<T> items = new ArrayList<T>();

	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Returns the live list, so changes made through it skip notification.
	 */
	public List<T> getAll() {
		return items;
	}

	public void addAll(Collection<? extends T> collection) {
		items.addAll(collection);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
