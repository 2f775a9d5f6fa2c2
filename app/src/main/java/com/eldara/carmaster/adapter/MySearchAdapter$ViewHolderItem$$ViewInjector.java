/*
 * Binds the tv_name view of a MySearchAdapter.ViewHolderItem. inject finds R.id.tv_name in the
 * source, requiring it to exist, and casts it into the field; reset sets the field back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class MySearchAdapter$ViewHolderItem$$ViewInjector<T extends MySearchAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void reset(T target) {
    target.tv_name = null;
  }
}
