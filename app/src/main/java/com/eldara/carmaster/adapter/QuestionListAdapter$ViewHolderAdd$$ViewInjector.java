/*
 * Finds the ll_add LinearLayout in the add row's view by resource id and stores it in
 * ViewHolderAdd, and reset clears that field again. If the view is absent, the lookup raises an
 * error naming the field.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionListAdapter$ViewHolderAdd$$ViewInjector<T extends QuestionListAdapter.ViewHolderAdd> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = (LinearLayout) finder.castView(view, R.id.ll_add, "field 'll_add'");
  }

  @Override public void reset(T target) {
    target.ll_add = null;
  }
}
