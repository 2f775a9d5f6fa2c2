/*
 * Holds final references to the views of one layout: an image, its root ConstraintLayout, a
 * message text and a refresh text. Unlike the other layouts here, the root itself is exposed as a
 * field, rootNetError.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ErrorNetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout rootNetError;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvRefresh;

  protected ErrorNetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv,
      ConstraintLayout rootNetError, TextView tv, TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.rootNetError = rootNetError;
    this.tv = tv;
    this.tvRefresh = tvRefresh;
  }

}
