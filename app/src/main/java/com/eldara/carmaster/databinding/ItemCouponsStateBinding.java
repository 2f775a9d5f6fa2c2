/*
 * Holds typed references to the views of a coupon-state list item. These are a ConstraintLayout
 * root, four text views for the name, number and limit values, and five plain views that serve as
 * decorations and a check marker. A subclass supplies each view once in the constructor, and the
 * fields never change after that.
 */
package com.eldara.carmaster.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCouponsStateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView tvLimitNum;

  @NonNull
  public final AppCompatTextView tvLimitUsed;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vCheck;

  @NonNull
  public final View vEnd;

  @NonNull
  public final View vStart;

  @NonNull
  public final View vTop;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and each view argument is stored in the
   * field of the same name.
   */
  protected ItemCouponsStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl, AppCompatTextView tvLimitNum, AppCompatTextView tvLimitUsed,
      AppCompatTextView tvName, AppCompatTextView tvNum, View vBottom, View vCheck, View vEnd,
      View vStart, View vTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.tvLimitNum = tvLimitNum;
    this.tvLimitUsed = tvLimitUsed;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.vBottom = vBottom;
    this.vCheck = vCheck;
    this.vEnd = vEnd;
    this.vStart = vStart;
    this.vTop = vTop;
  }
}
