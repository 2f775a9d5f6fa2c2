/*
 * Fills the three fields of a recommendation row holder. The rounded icon, the title text and the
 * brief text are each looked up by id in the source, cast to the field type and assigned, and all
 * three are nulled on reset. A missing id makes inject fail at once.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class RecommedAdapter$ViewHolder$$ViewInjector<T extends RecommedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_ico, "field 'riv_ico'");
    target.riv_ico = finder.castView(view, R.id.riv_ico, "field 'riv_ico'");
    view = finder.findRequiredView(source, R.id.recommend_item_title, "field 'recommend_item_title'");
    target.recommend_item_title = finder.castView(view, R.id.recommend_item_title, "field 'recommend_item_title'");
    view = finder.findRequiredView(source, R.id.tv_brief, "field 'tv_brief'");
    target.tv_brief = finder.castView(view, R.id.tv_brief, "field 'tv_brief'");
  }

  @Override public void reset(T target) {
    target.riv_ico = null;
    target.recommend_item_title = null;
    target.tv_brief = null;
  }
}
