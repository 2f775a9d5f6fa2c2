/*
 * Binds the SurfaceView layout. The constructor maps nine slots from the root, clears the tags on
 * the root, the seek bar and the top view, and requests a first bind. When executeBindings finds
 * bit 0 set, it gives the seek bar and the top view gradient backgrounds through setBgParams. No
 * variables or observables exist, so only invalidateAll brings about another bind.
 */
package com.eldara.carmaster.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.eldara.base.ui.databinding.adapter.BindingShapeAdapterKt;
import com.eldara.carmaster.R;

public class ActivityVideoplayBindingImpl extends ActivityVideoplayBinding {

    /**
     * Lists ids for slots 3 to 8. Slots 1 and 2, vTop and seekbar, have no entry and are found
     * through their layout tags; these are the two views that executeBindings styles.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_video, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.iv_play, 5);
        sViewsWithIds.put(R.id.tv_current, 6);
        sViewsWithIds.put(R.id.tv_duration, 7);
        sViewsWithIds.put(R.id.tools_bar, 8);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityVideoplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActivityVideoplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order. For example, ivBack comes
        // from slot 4, seekbar from slot 2 and vTop from slot 1.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatSeekBar) bindings[2]
            , (SurfaceView) bindings[3]
            , (Group) bindings[8]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Drops the lookup tags from the two tag-found views now that they are held in fields.
        this.seekbar.setTag(null);
        this.vTop.setTag(null);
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
        // Takes a snapshot of the flags and resets them under the lock, so an invalidateAll that
        // arrives during the bind leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // Gives the seek bar a TOP_BOTTOM gradient orientation and two color strings, with
            // every other argument null.
            BindingShapeAdapterKt.setBgParams(this.seekbar, null
            , null, null, null, null, null, null
            , null, null, null, null, null, GradientDrawable.Orientation.TOP_BOTTOM
            , null, null, null, "#00000000", null
            , "#88000000");

            // The same call for vTop, but with the two color strings in reverse positions relative
            // to the seek bar call.
            BindingShapeAdapterKt.setBgParams(this.vTop, null
            , null, null, null, null, null, null
            , null, null, null, null, null, GradientDrawable.Orientation.TOP_BOTTOM
            , null, null, null, "#88000000", null
            , "#00000000");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
