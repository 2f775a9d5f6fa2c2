/*
 * Binds the views of a common-user header row to the fields of a CommonUserViewHolder, and clears
 * those fields again. inject finds each view by id in the source through the ButterKnife finder,
 * which throws if the id is missing, then casts it to the field's type. reset sets the same five
 * fields back to null.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;

public class UserQuestionAdapter$CommonUserViewHolder$$ViewInjector<T extends UserQuestionAdapter.CommonUserViewHolder> implements ButterKnife.Injector<T> {
    public void reset(T t) {
        t.riv_ico = null;
        t.tv_user_name = null;
        t.iv_sex = null;
        t.iv_close = null;
        t.iv_car_verify = null;
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.riv_ico = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.riv_ico, "field 'riv_ico'"), R.id.riv_ico, "field 'riv_ico'");
        target.tv_user_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
        target.iv_sex = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'"), R.id.iv_sex, "field 'iv_sex'");
        target.iv_close = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'"), R.id.iv_close, "field 'iv_close'");
        // The field iv_car_verify is filled from the view with id iv_user_head_verify_flag, so the
        // layout must contain that id, not one named after the field.
        target.iv_car_verify = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_user_head_verify_flag, "field 'iv_car_verify'"), R.id.iv_user_head_verify_flag, "field 'iv_car_verify'");
    }
}
