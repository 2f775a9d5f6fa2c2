/*
 * Binds the thirteen view fields of a NickSettingActivity to views in its inflated layout, and
 * later clears them. inject looks up each resource id as a required view, casts it to the type of
 * the matching field and assigns it. reset nulls the same thirteen fields. The activity calls
 * ButterKnife.inject(this) right after setContentView, so every one of these ids must be in that
 * layout by then.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class NickSettingActivity$$ViewInjector<T extends NickSettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a label naming the target field, so a missing id or a view of the wrong
   * type is reported against that field rather than failing later with a bare null or cast error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.ll_submit, "field 'll_submit'");
    target.ll_submit = finder.castView(view, R.id.ll_submit, "field 'll_submit'");
    view = finder.findRequiredView(source, R.id.ll_random, "field 'll_random'");
    target.ll_random = finder.castView(view, R.id.ll_random, "field 'll_random'");
    view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = finder.castView(view, R.id.rl_address, "field 'rl_address'");
    view = finder.findRequiredView(source, R.id.rl_cartype, "field 'rl_cartype'");
    target.rl_cartype = finder.castView(view, R.id.rl_cartype, "field 'rl_cartype'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Drops every reference that inject assigned, so the activity stops holding its views; a later
   * inject call fills them again from a fresh layout.
   */
  @Override public void reset(T target) {
    target.rl_progress = null;
    target.rl_root = null;
    target.ll_root = null;
    target.ll_back = null;
    target.ll_submit = null;
    target.ll_random = null;
    target.et_nick = null;
    target.iv_sex = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.rl_address = null;
    target.rl_cartype = null;
    target.tv_address = null;
  }
}
