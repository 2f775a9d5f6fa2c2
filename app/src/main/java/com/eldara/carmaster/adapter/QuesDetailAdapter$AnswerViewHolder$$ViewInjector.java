/*
 * Binds the views of one answer row to an AnswerViewHolder's fields and clears them again. inject
 * looks up each of the ten ids in the source through the ButterKnife finder and casts each view to
 * its field's declared type. reset sets every one of those fields back to null. The holder's
 * constructor calls ButterKnife.inject, which is how these bindings are made before the holder
 * touches its ratingBar.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuesDetailAdapter$AnswerViewHolder$$ViewInjector<T extends QuesDetailAdapter.AnswerViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Nulling all ten fields drops the holder's references to the row's views, so none of them
     * stays reachable through the holder after an unbind.
     */
    @Override public void reset(T target) {
        target.iv_master_grade = null;
        target.iv_user = null;
        target.rl_answer_content = null;
        target.rl_base_info = null;
        target.tv_nickname = null;
        target.tv_all_answer = null;
        target.tv_answer_content = null;
        target.tv_time = null;
        target.ratingBar = null;
        target.view_ques_divider = null;
    }

    /**
     * findRequiredView throws, with a message naming the field, when an id is missing from the
     * source, so a layout lacking any of these ids cannot produce a holder.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_master_grade, "field 'iv_master_grade'");
        target.iv_master_grade = finder.castView(view, R.id.iv_master_grade, "field 'iv_master_grade'");
        view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
        target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
        view = finder.findRequiredView(source, R.id.rl_answer_content, "field 'rl_answer_content'");
        target.rl_answer_content = finder.castView(view, R.id.rl_answer_content, "field 'rl_answer_content'");
        view = finder.findRequiredView(source, R.id.rl_base_info, "field 'rl_base_info'");
        target.rl_base_info = finder.castView(view, R.id.rl_base_info, "field 'rl_base_info'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.tv_all_answer, "field 'tv_all_answer'");
        target.tv_all_answer = finder.castView(view, R.id.tv_all_answer, "field 'tv_all_answer'");
        view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tv_answer_content'");
        target.tv_answer_content = finder.castView(view, R.id.tv_answer_content, "field 'tv_answer_content'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.view_ques_divider, "field 'view_ques_divider'");
        // The divider field is declared as a plain View, so the found view is stored directly
        // without a cast.
        target.view_ques_divider = view;
    }
}
