/*
 * Binds six views of a NoticeOwnAdapter.NoticeMsgHolder. inject finds each id in the source view,
 * requiring it to exist, and casts it into the matching field; reset nulls the same six fields.
 * The own_notice_item_head_img view goes into the reply_head_img field, so that field name differs
 * from its layout id. The iv_tip view is cast to the type its field declares, which is TextView.
 */
package com.eldara.carmaster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;

public class NoticeOwnAdapter$NoticeMsgHolder$$ViewInjector<T extends NoticeOwnAdapter.NoticeMsgHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_answer_name, "field 'tv_answer_name'");
    target.tv_answer_name = finder.castView(view, R.id.tv_answer_name, "field 'tv_answer_name'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'iv_tip'");
    target.iv_tip = finder.castView(view, R.id.iv_tip, "field 'iv_tip'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'tv_question_content'");
    target.tv_question_content = finder.castView(view, R.id.tv_question_content, "field 'tv_question_content'");
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rl_notice'");
    target.rl_notice = finder.castView(view, R.id.rl_notice, "field 'rl_notice'");
    view = finder.findRequiredView(source, R.id.own_notice_item_head_img, "field 'reply_head_img'");
    target.reply_head_img = finder.castView(view, R.id.own_notice_item_head_img, "field 'reply_head_img'");
  }

  /**
   * Clears exactly the fields that inject set, dropping the holder's view references.
   */
  @Override public void reset(T target) {
    target.tv_time = null;
    target.tv_answer_name = null;
    target.iv_tip = null;
    target.tv_question_content = null;
    target.rl_notice = null;
    target.reply_head_img = null;
  }
}
