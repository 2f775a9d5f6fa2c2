/*
 * Fills a search holder's ll_search from R.id.ll_search, failing with the field name when the view
 * is missing, while reset sets the field back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class TagQuestionAdapter$ViewHolderSearch$$ViewInjector<T extends TagQuestionAdapter.ViewHolderSearch> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.ll_search = null;
  }

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
  }
}
