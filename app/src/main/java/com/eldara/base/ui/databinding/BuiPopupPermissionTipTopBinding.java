/*
 * Base binding for the permission tip popup, holding its two text views. The constructor takes the
 * content view before the title view.
 */
package com.eldara.base.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BuiPopupPermissionTipTopBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final TextView tvTitle;

    protected BuiPopupPermissionTipTopBinding(Object bindingComponent, View root, int localFieldCount, TextView tvContent, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
