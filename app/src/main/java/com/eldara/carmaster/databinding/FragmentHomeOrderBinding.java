/*
 * Holds final references to a container frame, a line view and a title view from one layout. A
 * subclass locates them and passes them to the constructor, which stores each one in a final
 * field.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentHomeOrderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final View rlTitle;

  protected FragmentHomeOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, View line, View rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.line = line;
    this.rlTitle = rlTitle;
  }

}
