/*
 * Extends ListView with a header TextView whose height follows a downward pull at the top, and a
 * footer TextView that counts an upward pull at the bottom. onTouchEvent tracks both and decides
 * on release whether to start a refresh or a load-more. The refreshing and loadingMore flags block
 * new requests until stopRefresh, stopLoadMore or a showFooter call clears them. footerAdded and
 * footerRemoved keep setAdapter, removeFooter and the load methods agreed on whether the footer is
 * in the list.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh (a header row, so list positions start at 1) and load-more
 * (a footer row, started by pulling up at the end or tapping it). The IXListViewListener is told
 * to refresh or load; the screen calls stopRefresh/stopLoadMore when done.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String PULL = "下拉刷新", RELEASE = "松开刷新", REFRESHING = "正在刷新...";
    private static final String MORE = "查看更多", RELEASE_MORE = "松开加载更多", LOADING = "正在加载...",
            NOTHING = "没有更多了", NO_NETWORK = "网络不给力，点击重试";

    private final TextView header;
    private final TextView footer;
    /**
     * 60 dp in pixels. It is the footer's height and the pull distance past which a release starts
     * a refresh or a load.
     */
    private final int threshold;
    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;
    /**
     * Set by removeFooter so that a later setAdapter leaves the footer out; only showFooter clears
     * it.
     */
    private boolean footerRemoved;
    /**
     * False after loadNothing. Taps and pulls then start no load, and stopLoadMore keeps the
     * footer's text.
     */
    private boolean footerLoads = true;
    /**
     * Raw Y of the previous touch event, reset to -1 between gestures. A MOVE that arrives without
     * a DOWN therefore only records its position and adds no distance.
     */
    private float lastY = -1;
    private float headerHeight;
    /**
     * Upward pull distance in pixels at the end of the list during one gesture; cleared on
     * release.
     */
    private float pullUp;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = row(context);
        // The header starts collapsed and is added as a row that cannot be selected.
        setHeaderHeight(0);
        addHeaderView(header, null, false);
        footer = row(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, threshold));
        footer.setText(MORE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list is its own scroll listener. setOnScrollListener is overridden so a caller's
        // listener gets forwarded events instead of replacing this one.
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added before super.setAdapter, the order that older ListView versions need
        // for footers to show; after removeFooter it stays out.
        if (!footerAdded && !footerRemoved) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /** Turns load-more on or off. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Shows the refresh header and asks the listener to refresh. */
    public void startOnRefresh() {
        // Also reached when a release passes the threshold. The header is held open at threshold
        // height, and refreshing blocks further pulls until stopRefresh.
        refreshing = true;
        setHeaderHeight(threshold);
        header.setText(REFRESHING);
        if (listener != null) listener.onRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // A footer showing NOTHING keeps that text.
        if (footerLoads) footer.setText(MORE);
    }

    /** Takes the footer away: no more pages. loadNormal brings it back. */
    public void removeFooter() {
        if (footerAdded) removeFooterView(footer);
        footerAdded = false;
        footerRemoved = true;
    }

    public void loadNormal() {
        showFooter(MORE, true);
    }

    public void loadNothing() {
        showFooter(NOTHING, false);
    }

    public void loadNoNetWork() {
        showFooter(NO_NETWORK, true);
    }

    private void showFooter(String text, boolean loads) {
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
            // Clearing footerRemoved lets later setAdapter calls keep the footer.
            footerRemoved = false;
        }
        loadingMore = false;
        footerLoads = loads;
        footer.setText(text);
    }

    private void startLoadMore() {
        // Taps and pulls both need pullLoadEnable, a loading footer and no refresh in progress.
        if (!pullLoadEnable || !footerAdded || !footerLoads || loadingMore || refreshing) return;
        loadingMore = true;
        footer.setText(LOADING);
        if (listener != null) listener.onLoadMore();
    }

    private void setHeaderHeight(float h) {
        headerHeight = Math.max(0, h);
        // the height changes in place: new params would drop the header's view type, and the list would
        // then hand the header to the adapter as a row to reuse
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // Null only on the first call from the constructor, before the header has list layout
        // params.
        if (lp == null) lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.height = (int) headerHeight;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastY < 0) lastY = ev.getRawY();
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // A downward move at the top, or any move while the header is open, resizes the header
            // instead of scrolling. Moving 90 px down adds 90 / 1.8 = 50 px, and moving back up
            // shrinks it, never below 0. setSelection(0) keeps the header row in view, and
            // returning true skips ListView's own scrolling.
            if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || dy > 0)) {
                setHeaderHeight(headerHeight + dy / 1.8f);
                header.setText(headerHeight > threshold ? RELEASE : PULL);
                setSelection(0);
                return true;
            }
            // At the last row, upward moves (dy < 0) add to pullUp and downward moves take it off,
            // not below 0. The list still scrolls, because this branch falls through to super.
            if (footerAdded && footerLoads && pullLoadEnable && !loadingMore
                    && getLastVisiblePosition() == getCount() - 1 && (pullUp > 0 || dy < 0)) {
                pullUp = Math.max(0, pullUp - dy);
                footer.setText(pullUp > threshold ? RELEASE_MORE : MORE);
            }
            break;
        // UP, CANCEL and every other action, including a second finger's pointer events, end the
        // pull. A header opened past the threshold starts a refresh; a shorter one snaps shut.
        default:
            lastY = -1;
            if (!refreshing && headerHeight > 0) {
                if (headerHeight > threshold) {
                    startOnRefresh();
                } else {
                    setHeaderHeight(0);
                }
            }
            // A pull past the threshold asks for a load-more, which startLoadMore may still
            // refuse; a shorter pull restores the footer text.
            if (pullUp > threshold) {
                startLoadMore();
            } else if (pullUp > 0 && !loadingMore) {
                footer.setText(MORE);
            }
            pullUp = 0;
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
