/*
 * Binds the thirteen views of a question row to the fields of a ViewHolderItem, and clears them
 * again. inject finds each view by id in the source through the ButterKnife finder, which throws
 * when an id is missing, then casts it to the field's declared type. reset nulls the same thirteen
 * fields.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiTextView;

public class UserQuestionAdapter$ViewHolderItem$$ViewInjector<T extends UserQuestionAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
    /**
     * Nulls the same fields that inject assigns, in the same order, leaving the views themselves
     * untouched.
     */
    public void reset(T t) {
        t.ll_tags = null;
        t.iv_user = null;
        t.tv_name = null;
        t.tv_time = null;
        t.tv_content = null;
        t.tv_answers = null;
        t.ll_weather_anser = null;
        t.iv_sex = null;
        t.iv_logo = null;
        t.iv_tab = null;
        t.rl_question = null;
        t.tv_carmodel = null;
        t.iv_car_verify = null;
    }

    /**
     * The casts must match the widget classes in the row layout. For example, tv_name and
     * tv_content are cast to EmojiTextView, so plain TextViews under those ids would make castView
     * throw.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.ll_tags = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_tags, "field 'll_tags'"), R.id.ll_tags, "field 'll_tags'");
        target.iv_user = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'"), R.id.iv_user, "field 'iv_user'");
        // EmojiTextView is the adapter's own widget class; the view under tv_name has to be that
        // class or a subclass of it.
        target.tv_name = (EmojiTextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_content = (EmojiTextView) finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_answers = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_answers, "field 'tv_answers'"), R.id.tv_answers, "field 'tv_answers'");
        target.ll_weather_anser = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_weather_anser, "field 'll_weather_anser'"), R.id.ll_weather_anser, "field 'll_weather_anser'");
        target.iv_sex = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'"), R.id.iv_sex, "field 'iv_sex'");
        target.iv_logo = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'"), R.id.iv_logo, "field 'iv_logo'");
        target.iv_tab = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_tab, "field 'iv_tab'"), R.id.iv_tab, "field 'iv_tab'");
        target.rl_question = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'"), R.id.rl_question, "field 'rl_question'");
        target.tv_carmodel = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_carmodel, "field 'tv_carmodel'"), R.id.tv_carmodel, "field 'tv_carmodel'");
        // iv_car_verify is read from the id iv_user_head_verify_flag, the same id the common-user
        // header uses for its badge.
        target.iv_car_verify = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_user_head_verify_flag, "field 'iv_car_verify'"), R.id.iv_user_head_verify_flag, "field 'iv_car_verify'");
    }
}
