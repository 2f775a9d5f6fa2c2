/*
 * Maps a layout's views into typed fields once, at construction, and has no variables or
 * expressions to bind. The public constructor finds the views through sViewsWithIds, the private
 * one casts each slot into the superclass fields, and then invalidateAll marks a pass as due. The
 * dirty flag is set by invalidateAll and cleared by executeBindings, both under the instance lock.
 */
package com.eldara.carmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.eldara.carmaster.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Five slots. Slot 0 is the root and is also refreshLayout; the other four come from
 * sViewsWithIds.
 */
public class FragmentCouponsStateBindingImpl extends FragmentCouponsStateBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay below the count of 5 given to mapBindings.
        sViewsWithIds.put(R.id.iv_no_data_img, 1);
        sViewsWithIds.put(R.id.tv_no_data, 2);
        sViewsWithIds.put(R.id.group_no_data, 3);
        sViewsWithIds.put(R.id.recycler, 4);
    }

    public FragmentCouponsStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentCouponsStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, group is slot
        // 3 but comes first, and refreshLayout is slot 0.
        super(bindingComponent, root, 0
            , (Group) bindings[3]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            );
        // Only the root lacks an sViewsWithIds entry, so only its tag is cleared.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value, including the initial all-ones, with the single bit
                // 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Because the field starts as all ones, this is true even before the first
            // invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind. A pass just resets the flags, so hasPendingBindings reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
