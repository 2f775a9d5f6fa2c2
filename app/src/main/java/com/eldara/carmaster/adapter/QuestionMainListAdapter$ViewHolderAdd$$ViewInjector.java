/*
 * Binds the add-entry holder's ll_add field to the view with id ll_add inside the given source,
 * and sets that field back to null on reset.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionMainListAdapter$ViewHolderAdd$$ViewInjector<T extends QuestionMainListAdapter.ViewHolderAdd> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
  }

  @Override public void reset(T target) {
    target.ll_add = null;
  }
}
