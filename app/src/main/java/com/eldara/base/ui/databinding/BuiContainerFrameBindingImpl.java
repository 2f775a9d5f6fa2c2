/*
 * Binding for a layout whose only mapped view is a FrameLayout exposed as container. It has no
 * variables: setVariable rejects every id, and onFieldChange reports no change. mDirtyFlags
 * records pending work. invalidateAll sets it and requests a rebind, and executeBindings only
 * clears it, because nothing is bound.
 */
package com.eldara.base.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BuiContainerFrameBindingImpl extends BuiContainerFrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, so hasPendingBindings is already true before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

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

    public BuiContainerFrameBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Maps a single view, the root, into bindings[0]. No included layouts or id-tagged
        // children are looked up.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private BuiContainerFrameBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[0]);
        // The root's plain tag is cleared after mapping, and setRootTag then links this binding to
        // the root view.
        this.container.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind when construction ends.
        invalidateAll();
    }
}
