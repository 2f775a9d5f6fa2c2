/*
 * Builds a FrameLayout in code with a RecyclerView inside a SwipeRefreshLayout and a centred
 * TextView stacked above both. A scroll listener on the list calls the OnMoreListener and sets
 * loadingMore so that it asks only once. The data observer that setAdapter registers clears that
 * flag, stops the refresh spinner and shows or hides the empty view. So a load-more round and a
 * pull-to-refresh both end when the adapter reports new data. Pull-to-refresh stays off until
 * setRefreshListener is called.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldara.carmaster.interfaces.OnMoreListener;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an empty view and load-more: when a scroll
 * leaves at most the set number of items below the last visible one, the OnMoreListener is asked
 * for more, once until the adapter's data next changes.
 */
public class SuperRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private OnMoreListener moreListener;
    /**
     * The number of items that may remain below the last visible one before more is asked for; 10
     * unless setupMoreListener sets another.
     */
    private int itemLeftMoreNum = 10;
    /**
     * Set when more is asked for. Only update() and setAdapter clear it, so later scrolls do not
     * call the listener again while a page is loading.
     */
    private boolean loadingMore;
    /**
     * Set only by setEmptyViewTip and never cleared; until then the empty view stays hidden, even
     * for an empty adapter.
     */
    private boolean hasEmptyTip;

    /**
     * Only these three notifications run update(); item range changed or moved events do not reach
     * it.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // Disabled so a pull does nothing until setRefreshListener supplies a listener.
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setCompoundDrawablePadding((int) (10 * getResources().getDisplayMetrics().density));
        emptyView.setVisibility(GONE);
        // Added after the refresh layout, so it draws above the list when visible.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only a LinearLayoutManager or a subclass such as GridLayoutManager reports the
                // last visible position; any other layout manager set through setLayoutManager
                // never starts load-more.
                if (moreListener == null || loadingMore || !(lm instanceof LinearLayoutManager)) return;
                int total = lm.getItemCount();
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // With the default 10, 30 items and last visible position 19 leave 30 - 19 - 1 =
                // 10 below, so more is asked; at position 18, 11 remain and nothing happens. total
                // > 0 matters because an empty list reports last as -1, which would give 0 - (-1)
                // - 1 = 0 and ask.
                if (total > 0 && total - last - 1 <= itemLeftMoreNum) {
                    loadingMore = true;
                    moreListener.onMoreAsked(total, itemLeftMoreNum, last);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        // The observer moves from the old adapter to the new one, so the dropped adapter's changes
        // no longer reach update().
        if (old != null) old.unregisterAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        // A new adapter starts with no pending load-more.
        loadingMore = false;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    /** Asks the listener for more when at most max items are left below the last visible one. */
    public void setupMoreListener(OnMoreListener listener, int max) {
        moreListener = listener;
        // max is compared with total - last - 1, so 0 asks only once the last item is visible.
        itemLeftMoreNum = max;
    }

    /** Text and image shown instead of the list when the adapter's data changes to empty. */
    public void setEmptyViewTip(String tip, int drawableRes) {
        hasEmptyTip = true;
        emptyView.setText(tip);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /** The adapter's data changed: a new load-more may start, and the empty view follows the count. */
    private void update() {
        loadingMore = false;
        // Any data change ends a pull-to-refresh, so callers need not stop the spinner themselves.
        swipeToRefresh.setRefreshing(false);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter, empty is false and the empty view hides.
        boolean empty = adapter != null && adapter.getItemCount() == 0;
        emptyView.setVisibility(hasEmptyTip && empty ? VISIBLE : GONE);
    }
}
