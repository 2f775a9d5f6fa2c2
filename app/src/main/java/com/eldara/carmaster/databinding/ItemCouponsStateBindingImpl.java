/*
 * Builds the coupon-state item binding and styles four of its decorative views. The constructor
 * maps ten views from the root, passes them to the parent and schedules a rebind. On the first
 * executeBindings the 0x1 dirty bit triggers setBgParams calls from the shared shape adapter,
 * which give vTop, vBottom, vEnd and vStart backgrounds built from dimension and color resources.
 * No data is bound, so these backgrounds are set again only after another invalidateAll.
 */
package com.eldara.carmaster.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.eldara.carmaster.R;

public class ItemCouponsStateBindingImpl extends ItemCouponsStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the five views that have ids are listed here; mapBindings fills slot 0, the root, and
     * slots 1 to 4, the id-less decorative views, without this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_num, 5);
        sViewsWithIds.put(R.id.tv_limit_num, 6);
        sViewsWithIds.put(R.id.tv_limit_used, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.v_check, 9);
    }

    private long mDirtyFlags = -1L;

    public ItemCouponsStateBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemCouponsStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not constructor order: vStart comes from slot 1, vEnd from 2, vTop from 3
        // and vBottom from 4, so reordering these casts would swap the backgrounds applied later.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[3]
        );
        // Only the id-less views have their tags cleared; the views with ids keep their tags.
        this.cl.setTag(null);
        this.vBottom.setTag(null);
        this.vEnd.setTag(null);
        this.vStart.setTag(null);
        this.vTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // The flags are copied and cleared under the lock, so an invalidateAll that runs during
        // binding sets the bit again instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor's invalidateAll the flags equal 0x1, so this branch runs on the
        // first pass; with the flags already cleared it is skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            // vBottom gets R.dimen.dp_12 as its first argument and R.color.rl_f6 in the sixth
            // position, with every other option null; vTop below receives the same values.
            com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt.setBgParams(this.vBottom, R.dimen.dp_12,
                null,
                null,
                null,
                null,
                R.color.rl_f6,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
            // vEnd follows the same pattern with a smaller dimension, R.dimen.dp_8, and white in
            // the sixth position.
            com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt.setBgParams(this.vEnd, R.dimen.dp_8,
                null,
                null,
                null,
                null,
                R.color.white,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
            // vStart leaves the sixth position null and instead passes two colors, in positions
            // ten and twelve, plus GradientDrawable.Orientation.TOP_BOTTOM, so its background is
            // set with a top-to-bottom gradient orientation.
            com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt.setBgParams(this.vStart, R.dimen.dp_8,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                R.color.cui_color_F99270,
                null,
                R.color.cui_color_F1593D,
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
                null,
                null,
                null,
                null,
                null,
                null);
            com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt.setBgParams(this.vTop, R.dimen.dp_12,
                null,
                null,
                null,
                null,
                R.color.rl_f6,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        }
    }
}
