/*
 * Exposes the two text views of a grid cell, a number and a label, as fixed fields that a subclass
 * constructor sets once.
 */
package com.eldara.carmaster.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemGridNumTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView num;

  @NonNull
  public final AppCompatTextView text;

  protected ItemGridNumTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView num, AppCompatTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.num = num;
    this.text = text;
  }
}
