/*
 * Holds final references to the views of one list layout: a SmartRefreshLayout and a RecyclerView,
 * plus an image, a text view and a constraint Group named for a no-data state. A subclass that
 * locates these views must pass them in the constructor's parameter order, and each is stored once
 * in a final field for callers to read.
 */
package com.eldara.carmaster.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentCouponsStateBinding extends ViewDataBinding {
  @NonNull
  public final Group groupNoData;

  @NonNull
  public final ImageView ivNoDataImg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvNoData;

  protected FragmentCouponsStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupNoData, ImageView ivNoDataImg, RecyclerView recycler,
      SmartRefreshLayout refreshLayout, AppCompatTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupNoData = groupNoData;
    this.ivNoDataImg = ivNoDataImg;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
  }

}
