/*
 * Binds the search row's ll_search LinearLayout into ViewHolderSearch by resource id, raising an
 * error naming the field if the view is absent. reset clears that field again.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionListAdapter$ViewHolderSearch$$ViewInjector<T extends QuestionListAdapter.ViewHolderSearch> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
  }

  @Override public void reset(T target) {
    target.ll_search = null;
  }
}
