/*
 * Binding for the permission tip popup layout. It maps a LinearLayout root and two TextViews found
 * by id, and it has no variables. Its dirty flag works as in the container frame binding:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.eldara.base.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldara.base.ui.R;

public class BuiPopupPermissionTipTopBindingImpl extends BuiPopupPermissionTipTopBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is the root, so the title lands in
     * slot 1 and the content in slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 keeps hasPendingBindings true from construction onward.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public BuiPopupPermissionTipTopBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: the root, tv_title and tv_content, matching sViewsWithIds.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private BuiPopupPermissionTipTopBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Content comes from slot 2 and title from slot 1, the reverse of their slot order,
        // because the base constructor takes content first.
        super(dataBindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
