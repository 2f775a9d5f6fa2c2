/*
 * Binds the five-view layout. The constructor maps the views from the root, clears their lookup
 * tags and schedules a first bind. The dirty flag records whether that bind is still pending, and
 * executeBindings consumes it once to give the edit field a shaped background. There are no
 * variables or observable fields, so another bind only happens after invalidateAll.
 */
package com.eldara.carmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt;
import com.google.android.material.R;

public class ActivityCouponsBindingImpl extends ActivityCouponsBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root. Slot 1, the
     * edit field, has no entry and is found through its layout tag instead. container's id is read
     * from the Material library's R class imported here, the others from the app's R.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldara.carmaster.R.id.rl_title, 2);
        sViewsWithIds.put(com.eldara.carmaster.R.id.line, 3);
        sViewsWithIds.put(com.eldara.carmaster.R.id.tvSubmit, 4);
        sViewsWithIds.put(R.id.container, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityCouponsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityCouponsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (AppCompatEditText) bindings[1]
            , (View) bindings[3]
            , (View) bindings[2]
            , (AppCompatTextView) bindings[4]
            );
        // Removes the plain tag used to find the edit field once it is held in a field.
        this.edit.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag and requests the first bind, so the background is applied without any
        // further call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this class tests, and it stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock as invalidateAll. An invalidation that
        // arrives during a bind is then kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // Runs only when bit 0 was set, that is on the first bind or after invalidateAll. It
            // passes the dp_18 dimension and the gray color resource, with every other style
            // argument null.
            BindingShapeAdapterKt.setBgParams(this.edit, com.eldara.carmaster.R.dimen.dp_18
            , null, null, null, null, com.eldara.carmaster.R.color.gray
            , null, null, null, null, null, null, null
            , null, null, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
