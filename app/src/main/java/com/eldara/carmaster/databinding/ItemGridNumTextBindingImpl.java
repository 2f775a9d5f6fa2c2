/*
 * Binds the grid number-and-text cell. The root LinearLayout sits in slot 0 and the two id-bearing
 * text views in slots 1 and 2 of a three-slot mapping. With no variables and no observed fields,
 * the binding only tracks one dirty bit, which is set when it is built and cleared by
 * executeBindings.
 */
package com.eldara.carmaster.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.eldara.carmaster.R;

public class ItemGridNumTextBindingImpl extends ItemGridNumTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.num, 1);
    sViewsWithIds.put(R.id.text, 2);
  }
  private long mDirtyFlags = -1L;
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemGridNumTextBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The count of 3 covers slots 0 to 2; a smaller count would make the casts below read past the
    // end of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemGridNumTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll marks the binding dirty and requests a rebind, so executeBindings runs later
    // and clears the flag.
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
