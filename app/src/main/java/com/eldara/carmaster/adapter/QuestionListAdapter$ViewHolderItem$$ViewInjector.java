/*
 * Looks up the thirteen views of a question row by resource id in the given source. Each one is
 * cast to its declared widget type and stored in the matching ViewHolderItem field. reset sets the
 * same thirteen fields back to null.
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

public class QuestionListAdapter$ViewHolderItem$$ViewInjector<T extends QuestionListAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. If an id is absent from the source, or its view is not of the cast
   * type, ButterKnife raises an error naming the field in the quoted text. The layout must
   * therefore contain all thirteen views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = (CircleImageView) finder.castView(view, R.id.iv_user, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (EmojiTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = (TextView) finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (EmojiTextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tv_answer_num'");
    target.tv_answer_num = (TextView) finder.castView(view, R.id.tv_answer_num, "field 'tv_answer_num'");
    // The id is tv_answer_people_num, but the field is tv_answers_people_num. The quoted name
    // follows the field, so any error text names the field and not the id.
    view = finder.findRequiredView(source, R.id.tv_answer_people_num, "field 'tv_answers_people_num'");
    target.tv_answers_people_num = (TextView) finder.castView(view, R.id.tv_answer_people_num, "field 'tv_answers_people_num'");
    view = finder.findRequiredView(source, R.id.ll_weather_anser, "field 'll_weather_anser'");
    target.ll_weather_anser = (LinearLayout) finder.castView(view, R.id.ll_weather_anser, "field 'll_weather_anser'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.user_image_lay, "field 'user_image_lay'");
    target.user_image_lay = (RelativeLayout) finder.castView(view, R.id.user_image_lay, "field 'user_image_lay'");
    view = finder.findRequiredView(source, R.id.rl_question, "field 'rl_question'");
    target.rl_question = (RelativeLayout) finder.castView(view, R.id.rl_question, "field 'rl_question'");
    view = finder.findRequiredView(source, R.id.tv_carmodel, "field 'tv_carmodel'");
    target.tv_carmodel = (TextView) finder.castView(view, R.id.tv_carmodel, "field 'tv_carmodel'");
  }

  /**
   * Clears every field that inject set, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.iv_user = null;
    target.tv_name = null;
    target.iv_sex = null;
    target.tv_car_brand = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_answer_num = null;
    target.tv_answers_people_num = null;
    target.ll_weather_anser = null;
    target.iv_logo = null;
    target.user_image_lay = null;
    target.rl_question = null;
    target.tv_carmodel = null;
  }
}
