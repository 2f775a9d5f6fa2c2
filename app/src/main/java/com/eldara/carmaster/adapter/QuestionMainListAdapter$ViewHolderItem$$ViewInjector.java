/*
 * Wires the fifteen views of a question row holder. inject looks up each id in the source, casts
 * the view to the field's declared type and assigns it; reset nulls the same fields. Every lookup
 * is required, so a row layout missing any of these ids fails during inject instead of leaving a
 * null field for the binding code to hit later. The two methods must list the same fields, because
 * a field left out of reset keeps its view reference after the holder is released.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuestionMainListAdapter$ViewHolderItem$$ViewInjector<T extends QuestionMainListAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field description is only used in the error raised when the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'");
    target.ll_tags = finder.castView(view, R.id.ll_tags, "field 'll_tags'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_answers, "field 'tv_answers'");
    target.tv_answers = finder.castView(view, R.id.tv_answers, "field 'tv_answers'");
    view = finder.findRequiredView(source, R.id.ll_weather_anser, "field 'll_weather_anser'");
    target.ll_weather_anser = finder.castView(view, R.id.ll_weather_anser, "field 'll_weather_anser'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.iv_tab, "field 'iv_tab'");
    target.iv_tab = finder.castView(view, R.id.iv_tab, "field 'iv_tab'");
    view = finder.findRequiredView(source, R.id.user_image_lay, "field 'user_image_lay'");
    target.user_image_lay = finder.castView(view, R.id.user_image_lay, "field 'user_image_lay'");
    view = finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'");
    target.rl_question = finder.castView(view, R.id.rl_question, "field 'rl_question'");
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'rl_tag'");
    target.rl_tag = finder.castView(view, R.id.rl_tag, "field 'rl_tag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_carmodel, "field 'tv_carmodel'");
    target.tv_carmodel = finder.castView(view, R.id.tv_carmodel, "field 'tv_carmodel'");
  }

  /**
   * Drops every view reference taken in inject; the holder object itself can be injected again
   * later.
   */
  @Override public void reset(T target) {
    target.ll_tags = null;
    target.iv_user = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_answers = null;
    target.ll_weather_anser = null;
    target.iv_sex = null;
    target.iv_logo = null;
    target.iv_tab = null;
    target.user_image_lay = null;
    target.rl_question = null;
    target.rl_tag = null;
    target.tv_title = null;
    target.tv_carmodel = null;
  }
}
