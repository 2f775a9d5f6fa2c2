/*
 * A ListView subclass with only the XML inflation constructor. It declares OnMoreListener, with a
 * single onLoadMore callback for screens to implement, and adds no behaviour of its own.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for pages loaded on demand; screens that load more implement OnMoreListener.
 */
public class MsRefreshListView extends ListView {

    public interface OnMoreListener {
        void onLoadMore();
    }

    public MsRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
