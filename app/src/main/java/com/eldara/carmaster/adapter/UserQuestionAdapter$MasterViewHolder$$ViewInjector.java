/*
 * Binds the ten views of an expert header row to the fields of a MasterViewHolder, and clears them
 * again. inject finds each view by id in the source through the ButterKnife finder and casts it to
 * the field's type. reset nulls the same ten fields, so the holder drops its references to the
 * views without changing the views themselves.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;

public class UserQuestionAdapter$MasterViewHolder$$ViewInjector<T extends UserQuestionAdapter.MasterViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field nulled here matches one assignment in inject; a field added to one method must be
     * added to the other.
     */
    public void reset(T t) {
        t.tv_appointment = null;
        t.tv_user_name = null;
        t.iv_rank = null;
        t.tv_technical_title = null;
        t.riv_ico = null;
        t.tv_skilled = null;
        t.tv_answer_count = null;
        t.tc_agree_rate = null;
        t.tv_work_time = null;
        t.iv_close = null;
    }

    /**
     * Each findRequiredView throws if the source has no view with that id, and castView throws if
     * the view is not of the field's type. A layout without, for example, tv_appointment therefore
     * fails on the first bind rather than when the field is used.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.tv_appointment = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_appointment, "field 'tv_appointment'"), R.id.tv_appointment, "field 'tv_appointment'");
        target.tv_user_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
        target.iv_rank = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_rank, "field 'iv_rank'"), R.id.iv_rank, "field 'iv_rank'");
        target.tv_technical_title = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_technical_title, "field 'tv_technical_title'"), R.id.tv_technical_title, "field 'tv_technical_title'");
        target.riv_ico = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.riv_ico, "field 'riv_ico'"), R.id.riv_ico, "field 'riv_ico'");
        target.tv_skilled = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_skilled, "field 'tv_skilled'"), R.id.tv_skilled, "field 'tv_skilled'");
        target.tv_answer_count = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_answer_count, "field 'tv_answer_count'"), R.id.tv_answer_count, "field 'tv_answer_count'");
        // The field and the id both use the tc_ spelling, so they have to be renamed together.
        target.tc_agree_rate = (TextView) finder.castView(finder.findRequiredView(source, R.id.tc_agree_rate, "field 'tc_agree_rate'"), R.id.tc_agree_rate, "field 'tc_agree_rate'");
        target.tv_work_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_work_time, "field 'tv_work_time'"), R.id.tv_work_time, "field 'tv_work_time'");
        target.iv_close = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'"), R.id.iv_close, "field 'iv_close'");
    }
}
