package com.eldara.base.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * container is the layout's root view, supplied by the Impl constructor.
 */
public abstract class BuiContainerFrameBinding extends ViewDataBinding {
    public final FrameLayout container;

    /**
     * localFieldCount is the local field count passed to ViewDataBinding; the Impl passes 0.
     */
    protected BuiContainerFrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = frameLayout;
    }
}
