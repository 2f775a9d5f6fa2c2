/*
 * Holds direct references to five views of one layout: a container frame, an edit field, a line, a
 * title view and a submit text view. A subclass locates the views and passes them to the
 * constructor, which stores each one in a final field that callers read directly.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityCouponsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatEditText edit;

  @NonNull
  public final View line;

  @NonNull
  public final View rlTitle;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Parameters arrive in this fixed order, so a subclass must pass each mapped view in the
   * matching position, whatever slot it came from.
   */
  protected ActivityCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatEditText edit, View line, View rlTitle,
      AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.edit = edit;
    this.line = line;
    this.rlTitle = rlTitle;
    this.tvSubmit = tvSubmit;
  }

}
