/*
 * Holds final references to a container frame, a confirm text, a title text and a close view from
 * one layout. A subclass finds these views and passes them to the constructor, which only stores
 * each one.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentCouponsSelectedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vClose;

  protected FragmentCouponsSelectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, AppCompatTextView tvSure, TextView tvTitle,
      View vClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
  }

}
