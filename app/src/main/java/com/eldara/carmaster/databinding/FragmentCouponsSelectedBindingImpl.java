/*
 * Binds a layout with a title, a close view, a container and a confirm text. The constructor maps
 * five slots, clears the tags on the root and tvSure, and requests a first bind. On that bind,
 * executeBindings styles two views through setBgParams: the root and tvSure. Only invalidateAll
 * can request another bind, as there are no variables or observable fields.
 */
package com.eldara.carmaster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt;
import com.google.android.material.R;

public class FragmentCouponsSelectedBindingImpl extends FragmentCouponsSelectedBinding {

    /**
     * tvSure sits in slot 1 without an id entry and is found by its tag. container's id comes from
     * the Material library's R class imported here, the others from the app's R.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.eldara.carmaster.R.id.tvTitle, 2);
        sViewsWithIds.put(com.eldara.carmaster.R.id.v_close, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentCouponsSelectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentCouponsSelectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // container comes from slot 4 and tvSure from slot 1, ordered to match the base
        // constructor's parameters.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the lookup tag on tvSure once it is held in a field.
        this.tvSure.setTag(null);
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
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidation made while binding is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // The root's background passes the dp_12 dimension in the second and third positions
            // and the white color. The first argument is null here, unlike in the tvSure call.
            BindingShapeAdapterKt.setBgParams(this.mboundView0, null
            , com.eldara.carmaster.R.dimen.dp_12, com.eldara.carmaster.R.dimen.dp_12, null, null, com.eldara.carmaster.R.color.white
            , null, null, null, null, null, null, null
            , null, null, null, null, null, null);

            // tvSure's background passes the dp_22 dimension in the first position and the
            // cui_color_F1593D color, with everything else null.
            BindingShapeAdapterKt.setBgParams(this.tvSure, com.eldara.carmaster.R.dimen.dp_22
            , null, null, null, null, com.eldara.carmaster.R.color.cui_color_F1593D
            , null, null, null, null, null, null, null
            , null, null, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
