/*
 * Connects the seventeen view fields of a question row holder to their views and disconnects them
 * again. inject runs one findRequiredView and castView pair per field against the source, so a
 * lookup fails with a message naming the field when its id is missing from the layout, and each
 * view is cast to the field's declared type. reset mirrors inject by nulling the same fields,
 * which lets the holder drop every view reference. Both methods must be kept in step, since a
 * field set only in inject would keep its view after reset.
 */
package com.eldara.carmaster.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class TagQuestionAdapter$ViewHolderItem$$ViewInjector<T extends TagQuestionAdapter.ViewHolderItem> implements ButterKnife.Injector<T> {
  /**
   * Clears every bound field in the same order inject sets them; the holder then holds no view
   * references until inject runs again.
   */
  public void reset(T target) {
    target.ll_question_item = null;
    target.iv_user = null;
    target.tv_asker_name = null;
    target.tv_car_brand = null;
    target.tv_question_content = null;
    target.ll_ques_img = null;
    target.iv_question_image1 = null;
    target.iv_question_image2 = null;
    target.iv_question_image3 = null;
    target.rl_user_info = null;
    target.rl_best_answer = null;
    target.tv_best_answer_content = null;
    target.tv_time = null;
    target.ll_answer = null;
    target.tv_answer_num = null;
    target.iv_user_verify = null;
    target.rl_browse_more_relative = null;
  }

  /**
   * Lookups run in field order, and the first missing id stops the injection with an error,
   * leaving the later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_question_item, "field 'll_question_item'");
    target.ll_question_item = finder.castView(view, R.id.ll_question_item, "field 'll_question_item'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.tv_asker_name, "field 'tv_asker_name'");
    target.tv_asker_name = finder.castView(view, R.id.tv_asker_name, "field 'tv_asker_name'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
    view = finder.findRequiredView(source, R.id.ll_ques_img, "field 'll_ques_img'");
    target.ll_ques_img = finder.castView(view, R.id.ll_ques_img, "field 'll_ques_img'");
    // The three image slots are bound separately, and the adapter's setItemImg picks among them by
    // index 0 to 2.
    view = finder.findRequiredView(source, R.id.iv_question_image1, "field 'iv_question_image1'");
    target.iv_question_image1 = finder.castView(view, R.id.iv_question_image1, "field 'iv_question_image1'");
    view = finder.findRequiredView(source, R.id.iv_question_image2, "field 'iv_question_image2'");
    target.iv_question_image2 = finder.castView(view, R.id.iv_question_image2, "field 'iv_question_image2'");
    view = finder.findRequiredView(source, R.id.iv_question_image3, "field 'iv_question_image3'");
    target.iv_question_image3 = finder.castView(view, R.id.iv_question_image3, "field 'iv_question_image3'");
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rl_user_info'");
    target.rl_user_info = finder.castView(view, R.id.rl_user_info, "field 'rl_user_info'");
    view = finder.findRequiredView(source, R.id.rl_best_answer, "field 'rl_best_answer'");
    target.rl_best_answer = finder.castView(view, R.id.rl_best_answer, "field 'rl_best_answer'");
    view = finder.findRequiredView(source, R.id.tv_best_answer_content, "field 'tv_best_answer_content'");
    target.tv_best_answer_content = finder.castView(view, R.id.tv_best_answer_content, "field 'tv_best_answer_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tv_answer_num'");
    target.tv_answer_num = finder.castView(view, R.id.tv_answer_num, "field 'tv_answer_num'");
    // Id and field name differ here: the view with id iv_user_head_verify_flag lands in
    // iv_user_verify, and the error text names the field rather than the id, so renaming either
    // side means updating both lines.
    view = finder.findRequiredView(source, R.id.iv_user_head_verify_flag, "field 'iv_user_verify'");
    target.iv_user_verify = finder.castView(view, R.id.iv_user_head_verify_flag, "field 'iv_user_verify'");
    view = finder.findRequiredView(source, R.id.rl_browse_more_relative, "field 'rl_browse_more_relative'");
    target.rl_browse_more_relative = finder.castView(view, R.id.rl_browse_more_relative, "field 'rl_browse_more_relative'");
  }
}
