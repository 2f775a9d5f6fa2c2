/*
 * Finds the search-entry container by id ll_search in the source, assigns it to the search
 * holder's field, and sets that field back to null on reset.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionMainListAdapter$ViewHolderSearch$$ViewInjector<T extends QuestionMainListAdapter.ViewHolderSearch> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
  }

  @Override public void reset(T target) {
    target.ll_search = null;
  }
}
