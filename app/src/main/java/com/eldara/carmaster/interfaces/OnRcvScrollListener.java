/*
 * onScrolled calls onScroll for every scroll event and then onBottom when the scroll moved down
 * and the last adapter item is visible; both hooks are empty for subclasses to override.
 */
package com.eldara.carmaster.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView scroll listener: onScroll on every scroll, onBottom when a downward scroll shows
 * the last item. Needs a LinearLayoutManager (or a subclass).
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		onScroll();
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		// dy > 0 ignores upward scrolls and layout passes reported with dy 0, and an empty list
		// never fires; onBottom can fire repeatedly while scrolling down at the end.
		if (dy > 0 && lm instanceof LinearLayoutManager && lm.getItemCount() > 0
				&& ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
			onBottom();
		}
	}

	public void onScroll() {
	}

	public void onBottom() {
	}
}
