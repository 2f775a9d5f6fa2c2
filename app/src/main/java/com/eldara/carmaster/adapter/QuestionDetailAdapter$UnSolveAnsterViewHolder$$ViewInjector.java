/*
 * Binds every view field of an answer-row holder from the row view, and clears those fields again.
 * inject looks up each id in source through the finder, checks it against the field's declared
 * class, and stores it on the target; reset sets the same fields to null. The holder's constructor
 * looks up tv_ask_show itself and then runs inject, so getView can use every field as soon as a
 * new row is built. inject and reset have to name the same fields, or a field keeps its view after
 * reset.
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

/**
 * Fills each UnSolveAnsterViewHolder field from its view id. The type parameter lets it fill
 * subclasses of the holder too. Field names, ids and view classes must match unsolve_answer_item.
 */
public class QuestionDetailAdapter$UnSolveAnsterViewHolder$$ViewInjector<T extends QuestionDetailAdapter.UnSolveAnsterViewHolder> implements ButterKnife.Injector<T> {

  /**
   * source is the row view the holder was built with. The lookups run in order, so if one fails
   * the exception stops the method and every field after it stays null.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name when an id is missing from the layout.
    // castView fails with the same name when the view has a different class than the field.
    View view;
    // tv_appointment is the booking tag, shown only for answerers who can be booked; a tap on it
    // goes to the listener's appointment callback.
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'tv_appointment'");
    target.tv_appointment = (TextView) finder.castView(view, R.id.tv_appointment, "field 'tv_appointment'");
    // iv_user shows the avatar image or the placeholder icon; a tap on it opens the answerer's
    // profile.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = (CircleImageView) finder.castView(view, R.id.iv_user, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    // tv_ranks holds the decoded title and is hidden when the title is empty.
    view = finder.findRequiredView(source, R.id.tv_ranks, "field 'tv_ranks'");
    target.tv_ranks = (TextView) finder.castView(view, R.id.tv_ranks, "field 'tv_ranks'");
    // iv_rank gets the V badge or a sex icon set as its background, not as its image.
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'iv_rank'");
    target.iv_rank = (ImageView) finder.castView(view, R.id.iv_rank, "field 'iv_rank'");
    // Both answer texts must be EmojiTextView in the layout; a plain TextView there fails the
    // cast.
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tv_answer_content'");
    target.tv_answer_content = (EmojiTextView) finder.castView(view, R.id.tv_answer_content, "field 'tv_answer_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_ask_answer, "field 'tv_ask_answer'");
    target.tv_ask_answer = (EmojiTextView) finder.castView(view, R.id.tv_ask_answer, "field 'tv_ask_answer'");
    // rl_ask_closely gets a click listener that does nothing.
    view = finder.findRequiredView(source, R.id.rl_ask_closely, "field 'rl_ask_closely'");
    target.rl_ask_closely = (RelativeLayout) finder.castView(view, R.id.rl_ask_closely, "field 'rl_ask_closely'");
    // The field is rl_acept but the id is rl_accept, and despite its prefix it is a LinearLayout.
    // Renaming either side means changing both here and in the layout.
    view = finder.findRequiredView(source, R.id.rl_accept, "field 'rl_acept'");
    target.rl_acept = (LinearLayout) finder.castView(view, R.id.rl_accept, "field 'rl_acept'");
    // ll_pickup, ll_go_comment and ll_has_comment are the accept and comment controls; for the
    // asker, getView shows at most one of them.
    view = finder.findRequiredView(source, R.id.ll_pickup, "field 'll_pickup'");
    target.ll_pickup = (LinearLayout) finder.castView(view, R.id.ll_pickup, "field 'll_pickup'");
    view = finder.findRequiredView(source, R.id.ll_go_comment, "field 'll_go_comment'");
    target.ll_go_comment = (LinearLayout) finder.castView(view, R.id.ll_go_comment, "field 'll_go_comment'");
    view = finder.findRequiredView(source, R.id.ll_has_comment, "field 'll_has_comment'");
    target.ll_has_comment = (LinearLayout) finder.castView(view, R.id.ll_has_comment, "field 'll_has_comment'");
    view = finder.findRequiredView(source, R.id.ll_action, "field 'll_action'");
    target.ll_action = (LinearLayout) finder.castView(view, R.id.ll_action, "field 'll_action'");
    // iv_attach shows only the first attachment's small image and opens its big image on tap.
    view = finder.findRequiredView(source, R.id.iv_attach, "field 'iv_attach'");
    target.iv_attach = (ImageView) finder.castView(view, R.id.iv_attach, "field 'iv_attach'");
    view = finder.findRequiredView(source, R.id.iv_best_answer, "field 'iv_best_answer'");
    target.iv_best_answer = (ImageView) finder.castView(view, R.id.iv_best_answer, "field 'iv_best_answer'");
    view = finder.findRequiredView(source, R.id.ll_ask_answer_show, "field 'll_ask_answer_show'");
    target.ll_ask_answer_show = (LinearLayout) finder.castView(view, R.id.ll_ask_answer_show, "field 'll_ask_answer_show'");
    // ll_askagainmore opens the conversation; rl_ask_again is the total footer, shown when
    // appendsMore is 3 or more.
    view = finder.findRequiredView(source, R.id.ll_askagainmore, "field 'll_askagainmore'");
    target.ll_askagainmore = (LinearLayout) finder.castView(view, R.id.ll_askagainmore, "field 'll_askagainmore'");
    view = finder.findRequiredView(source, R.id.rl_ask_again, "field 'rl_ask_again'");
    target.rl_ask_again = (RelativeLayout) finder.castView(view, R.id.rl_ask_again, "field 'rl_ask_again'");
    view = finder.findRequiredView(source, R.id.rl_base_info, "field 'rl_base_info'");
    target.rl_base_info = (RelativeLayout) finder.castView(view, R.id.rl_base_info, "field 'rl_base_info'");
    // These two areas are the useful and not-useful vote buttons; each tap raises the counter
    // shown in its text view and turns its icon red.
    view = finder.findRequiredView(source, R.id.ll_isuse, "field 'll_isuse'");
    target.ll_isuse = (LinearLayout) finder.castView(view, R.id.ll_isuse, "field 'll_isuse'");
    view = finder.findRequiredView(source, R.id.ll_isunuse, "field 'll_isunuse'");
    target.ll_isunuse = (LinearLayout) finder.castView(view, R.id.ll_isunuse, "field 'll_isunuse'");
    view = finder.findRequiredView(source, R.id.tv_isuse_top, "field 'tv_isuse_top'");
    target.tv_isuse_top = (TextView) finder.castView(view, R.id.tv_isuse_top, "field 'tv_isuse_top'");
    view = finder.findRequiredView(source, R.id.tv_isunuse_top, "field 'tv_isunuse_top'");
    target.tv_isunuse_top = (TextView) finder.castView(view, R.id.tv_isunuse_top, "field 'tv_isunuse_top'");
    view = finder.findRequiredView(source, R.id.iv_unuse_top, "field 'iv_unuse_top'");
    target.iv_unuse_top = (ImageView) finder.castView(view, R.id.iv_unuse_top, "field 'iv_unuse_top'");
    view = finder.findRequiredView(source, R.id.iv_use_top, "field 'iv_use_top'");
    target.iv_use_top = (ImageView) finder.castView(view, R.id.iv_use_top, "field 'iv_use_top'");
    // thanks_btn is visible only when the current user asked the question.
    view = finder.findRequiredView(source, R.id.thanks_btn, "field 'thanks_btn'");
    target.thanks_btn = (ImageView) finder.castView(view, R.id.thanks_btn, "field 'thanks_btn'");
  }

  /**
   * Clears every injected field so the holder stops referencing its views. tv_ask_show is not
   * cleared, since the holder's constructor sets it.
   */
  public void reset(T target) {
    // Only the holder's references are dropped here; the listeners getView set on these views stay
    // attached to them.
    target.tv_appointment = null;
    target.iv_user = null;
    target.tv_nickname = null;
    target.tv_ranks = null;
    target.iv_rank = null;
    target.tv_answer_content = null;
    target.tv_time = null;
    target.tv_ask_answer = null;
    target.rl_ask_closely = null;
    target.rl_acept = null;
    target.ll_pickup = null;
    target.ll_go_comment = null;
    target.ll_has_comment = null;
    target.ll_action = null;
    target.iv_attach = null;
    target.iv_best_answer = null;
    target.ll_ask_answer_show = null;
    target.ll_askagainmore = null;
    target.rl_ask_again = null;
    target.rl_base_info = null;
    target.ll_isuse = null;
    target.ll_isunuse = null;
    target.tv_isuse_top = null;
    target.tv_isunuse_top = null;
    target.iv_unuse_top = null;
    target.iv_use_top = null;
    target.thanks_btn = null;
  }
}
