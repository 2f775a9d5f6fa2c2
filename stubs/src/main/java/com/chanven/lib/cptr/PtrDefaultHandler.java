// Stand-in for the chanven pull-to-refresh library: refresh callbacks; a pull starts only when the content is at its top.
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public void onDragDown() {
    }

    public void cancelDrag() {
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
