/*
 * Holds final references to the eight views of a layout built around a SurfaceView. These are back
 * and play icons, a seek bar, the surface, a constraint Group, two text views and a top view. A
 * subclass locates the views and hands them to the constructor, which only stores them.
 */
package com.eldara.carmaster.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityVideoplayBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final SurfaceView svVideo;

  @NonNull
  public final Group toolsBar;

  @NonNull
  public final AppCompatTextView tvCurrent;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final View vTop;

  /**
   * The parameter order here fixes the order in which a subclass must pass its mapped slots, which
   * differs from the slot numbering.
   */
  protected ActivityVideoplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivPlay, AppCompatSeekBar seekbar,
      SurfaceView svVideo, Group toolsBar, AppCompatTextView tvCurrent,
      AppCompatTextView tvDuration, View vTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.seekbar = seekbar;
    this.svVideo = svVideo;
    this.toolsBar = toolsBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.vTop = vTop;
  }

}
