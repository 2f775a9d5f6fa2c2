/*
 * Finds the banner ImageView iv_bannar in the cover row's view and stores it in ViewHolderCover,
 * and reset clears that reference. If the view is absent, the lookup raises an error naming the
 * field.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionListAdapter$ViewHolderCover$$ViewInjector<T extends QuestionListAdapter.ViewHolderCover> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bannar, "field 'iv_bannar'");
    target.iv_bannar = (ImageView) finder.castView(view, R.id.iv_bannar, "field 'iv_bannar'");
  }

  @Override public void reset(T target) {
    target.iv_bannar = null;
  }
}
