/*
 * Binds the pager layout. The constructor maps five slots, clears the tags on the root and the
 * marker view, and requests a first bind. On that bind, executeBindings gives the marker view a
 * background through setBgParams. With no variables or observables, only invalidateAll raises the
 * dirty flag again.
 */
package com.eldara.carmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt;
import com.eldara.carmaster.R;

public class FragmentCouponsBindingImpl extends FragmentCouponsBinding {

    /**
     * Slot 1, vFlag, has no id entry and is found through its layout tag. Slots 2 to 4 come from
     * these ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUsed, 2);
        sViewsWithIds.put(R.id.tvUnused, 3);
        sViewsWithIds.put(R.id.vp2, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentCouponsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentCouponsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvUnused is taken from slot 3 and tvUsed from slot 2, following the id entries rather
        // than the field order.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[1]
            , (ViewPager2) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tag on vFlag now that it is held in a field.
        this.vFlag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-reset under the lock, as in invalidateAll, so no concurrent request is
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // Gives vFlag a background from the dp_2 dimension and the cui_color_F1593D color
            // resource, with all other arguments null.
            BindingShapeAdapterKt.setBgParams(this.vFlag, R.dimen.dp_2
            , null, null, null, null, R.color.cui_color_F1593D
            , null, null, null, null, null, null, null
            , null, null, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
