/*
 * Binds five views of a MyAskAdapter item into its ViewHolderItem fields. Each is looked up by id
 * with findRequiredView and cast to the field's type with castView, and reset sets all of them
 * back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class MyAskAdapter$ViewHolderItem$$ViewInjector<T extends MyAskAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The field tv_ques_fixed takes the view with id iv_ques_resolve; each quoted description
      // names the field when the finder reports an error.
      view = finder.findRequiredView(source, R.id.iv_ques_resolve, "field 'tv_ques_fixed'");
      target.tv_ques_fixed = finder.castView(view, R.id.iv_ques_resolve, "field 'tv_ques_fixed'");
      view = finder.findRequiredView(source, R.id.tv_ques_update_time, "field 'tv_time'");
      target.tv_time = finder.castView(view, R.id.tv_ques_update_time, "field 'tv_time'");
      view = finder.findRequiredView(source, R.id.tv_ques_description, "field 'tv_content'");
      target.tv_content = finder.castView(view, R.id.tv_ques_description, "field 'tv_content'");
      view = finder.findRequiredView(source, R.id.tv_ques_answer_count, "field 'tv_ques_answer_count'");
      target.tv_ques_answer_count = finder.castView(view, R.id.tv_ques_answer_count, "field 'tv_ques_answer_count'");
      view = finder.findRequiredView(source, R.id.rl_item_root, "field 'rl_item_root'");
      target.rl_item_root = finder.castView(view, R.id.rl_item_root, "field 'rl_item_root'");
    }

    /**
     * Nulling the fields drops the holder's references to the bound views.
     */
    @Override public void reset(T target) {
      target.tv_ques_fixed = null;
      target.tv_time = null;
      target.tv_content = null;
      target.tv_ques_answer_count = null;
      target.rl_item_root = null;
    }
  }
