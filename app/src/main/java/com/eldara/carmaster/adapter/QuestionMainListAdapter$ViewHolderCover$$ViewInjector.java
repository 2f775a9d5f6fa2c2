/*
 * Looks up the banner image view by id iv_bannar in the source and stores it on the cover holder;
 * reset sets the field back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionMainListAdapter$ViewHolderCover$$ViewInjector<T extends QuestionMainListAdapter.ViewHolderCover> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bannar, "field 'iv_bannar'");
    target.iv_bannar = finder.castView(view, R.id.iv_bannar, "field 'iv_bannar'");
  }

  @Override public void reset(T target) {
    target.iv_bannar = null;
  }
}
