/*
 * Fills a cover holder's banner ImageView from R.id.iv_bannar, failing with the field name if that
 * id is absent, while reset nulls the field so the holder drops the view.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class TagQuestionAdapter$ViewHolderCover$$ViewInjector<T extends TagQuestionAdapter.ViewHolderCover> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.iv_bannar = null;
  }

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bannar, "field 'iv_bannar'");
    target.iv_bannar = finder.castView(view, R.id.iv_bannar, "field 'iv_bannar'");
  }
}
