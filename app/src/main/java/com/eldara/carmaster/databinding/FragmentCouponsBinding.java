/*
 * Holds final references to two text views, a marker view and a ViewPager2 from one layout, which
 * a subclass locates and passes to the constructor.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

@SuppressWarnings("unchecked")
public abstract class FragmentCouponsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvUnused;

  @NonNull
  public final TextView tvUsed;

  @NonNull
  public final View vFlag;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * A subclass must pass each view in this parameter order, whatever slot it was mapped to.
   */
  protected FragmentCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvUnused, TextView tvUsed, View vFlag, ViewPager2 vp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUnused = tvUnused;
    this.tvUsed = tvUsed;
    this.vFlag = vFlag;
    this.vp2 = vp2;
  }

}
