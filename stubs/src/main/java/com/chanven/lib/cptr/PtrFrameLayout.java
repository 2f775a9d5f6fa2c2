// Stand-in for the chanven pull-to-refresh library: a FrameLayout where pulling the content down starts a refresh and scrolling a RecyclerView to its end asks for more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private RecyclerView watched;
    private final int pullDistance;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library measures the pull against its header's height; this stub uses four touch
        // slops instead, so a slop of 8 px gives 32 px, and the drag starts after one slop (8 px).
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // The RecyclerView is looked up only now, in the last child, so content added after this
        // call never triggers load more.
        watch(content());
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    /** Ends a load-more; with hasMore false no more is asked for until setLoadMoreEnable(true). */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        if (!hasMore) loadMoreEnable = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && ptrHandler != null
                && ev.getY() - downY > pullDistance / 4f && ptrHandler.checkCanDoRefresh(this, content(), null)) {
            dragging = true;
            ptrHandler.onDragDown();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            if (action == MotionEvent.ACTION_UP && ev.getY() - downY >= pullDistance) {
                refreshing = true;
                ptrHandler.onRefreshBegin(this);
            }
            ptrHandler.cancelDrag();
        }
        return dragging || super.onTouchEvent(ev);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private void watch(View content) {
        RecyclerView rv = findRecycler(content);
        if (rv == null || rv == watched) return;
        watched = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadMoreEnable && !loadingMore && loadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true;
                    loadMoreListener.loadMore();
                }
            }
        });
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = findRecycler(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }
}
