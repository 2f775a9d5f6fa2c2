/*
 * Binds the four views of the unlock row to a QuesUnlockHolder and nulls them on reset. Each id is
 * looked up as required, so inject throws if the inflated layout lacks any of them.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class QuesDetailAdapter$QuesUnlockHolder$$ViewInjector<T extends QuesDetailAdapter.QuesUnlockHolder> implements ButterKnife.Injector<T> {

    @Override public void reset(T target) {
        target.ll_ques_unlock_tip = null;
        target.iv_ques_unlock_tip = null;
        target.ll_ques_unlock = null;
        target.tv_ques_pay_for_lock = null;
    }

    /**
     * Each lookup is followed by a cast to the field's declared type, for example LinearLayout for
     * both ll_ fields and TextView for the pay label.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_ques_unlock_tip, "field 'll_ques_unlock_tip'");
        target.ll_ques_unlock_tip = finder.castView(view, R.id.ll_ques_unlock_tip, "field 'll_ques_unlock_tip'");
        view = finder.findRequiredView(source, R.id.iv_ques_unlock_tip, "field 'iv_ques_unlock_tip'");
        target.iv_ques_unlock_tip = finder.castView(view, R.id.iv_ques_unlock_tip, "field 'iv_ques_unlock_tip'");
        view = finder.findRequiredView(source, R.id.ll_ques_unlock, "field 'll_ques_unlock'");
        target.ll_ques_unlock = finder.castView(view, R.id.ll_ques_unlock, "field 'll_ques_unlock'");
        view = finder.findRequiredView(source, R.id.tv_ques_pay_for_lock, "field 'tv_ques_pay_for_lock'");
        target.tv_ques_pay_for_lock = finder.castView(view, R.id.tv_ques_pay_for_lock, "field 'tv_ques_pay_for_lock'");
    }
}
