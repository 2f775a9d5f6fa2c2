/*
 * Renders each answer to a question as a list row, binding avatar, name, badge, title, content
 * preview, time, like and dislike counts, the first attachment thumbnail and a digest of follow-up
 * messages from the AnswerBean at that position. getView inflates or reuses the row, fills it, and
 * shows or hides controls depending on whether the logged-in uid captured at construction owns the
 * question and whether a best answer exists. Taps either start other screens through the static
 * QuestionDetialActivity.instance, which must be set while this adapter is in use, or are passed
 * by row position to the host's AnswerOperateListener. Like and dislike taps record the answer id
 * in one ';'-separated shared preference, so each answer can be rated once from this device. The
 * long-press copy popup is kept in mWindow, so only one is open at a time and the host can dismiss
 * it with closeWindow.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.AnswerApendBean;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.IsAppointmentBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.ui.ImageDetialActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.MasterRewardActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.DialogUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class QuestionDetailAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor, used directly for getCount, getItem and row data, so the
     * host's edits show up on the next rebind.
     */
    private List<AnswerBean> mAnswerBeans;
    private QuestionBean mQuestionBean;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the same object as mContext; the constructor assigns both, and the two are used
     * interchangeably.
     */
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Most recent copy popup opened by a long press; replaced on each new long press after the old
     * one is dismissed.
     */
    private PopupWindow mWindow;
    /**
     * Login uid read once at construction, or "" when nobody is logged in; compared with the
     * question's uid to decide which rows show owner-only controls, and not refreshed if the login
     * changes later.
     */
    private String uid;
    private Context mContext;
    /**
     * May be null; isAppointment then returns false, so no appointment tag is shown and no
     * appointment flag is passed on.
     */
    private IsAppointmentBean appointmentBean;

    /**
     * Receives accept, comment and appointment taps by position; it is called without a null
     * check.
     */
    AnswerOperateListener answerOperateListener;

    public QuestionDetailAdapter(Context context, QuestionBean questionBean, List<AnswerBean> answerBeans,
                                 IsAppointmentBean appointmentBean, AnswerOperateListener listener) {
        this.context = this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mQuestionBean = questionBean;
        this.mAnswerBeans = answerBeans;
        this.appointmentBean = appointmentBean;
        this.answerOperateListener = listener;
        this.imageLoader = ImageLoader.getInstance();
        // One options object shared by avatar and attachment loads, caching images both in memory
        // and on disk.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        String loginUid = CarmasterApplication.getInstance().getLoginUid();
        // Turning a null uid into "" lets the later uid.equals(...) calls run without throwing; an
        // empty uid never matches a question owner's uid string unless that string is also empty.
        this.uid = loginUid == null ? "" : loginUid;
    }

    /**
     * Dismisses the copy popup only when one exists and is showing; ItemLongClick calls this
     * before opening a new one.
     */
    public void closeWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    @Override
    public Object getItem(int position) {
        return mAnswerBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell answers apart.
        return 0;
    }

    @Override
    public int getCount() {
        return mAnswerBeans.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // All binding runs inside this try; any exception is logged and the row is returned with
        // whatever was bound before the failure.
        try {
            RecyclerView.ViewHolder holder;
            // There is only one row layout, so a recycled view's tag is always the
            // UnSolveAnsterViewHolder stored at inflation.
            if (convertView != null) {
                holder = (RecyclerView.ViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.unsolve_answer_item, parent, false);
                holder = new UnSolveAnsterViewHolder(convertView);
                convertView.setTag(holder);
            }

            final AnswerBean answerBean = mAnswerBeans.get(position);
            final UnSolveAnsterViewHolder unSolveAnsterViewHolder = (UnSolveAnsterViewHolder) holder;

            // An empty avatar URL shows the placeholder icon; the URL must not be null, because
            // equals is called on it, and a null ends in the catch at the bottom.
            if (!answerBean.getAvatar_file_small().equals("")) {
                imageLoader.displayImage(answerBean.getAvatar_file_small(), unSolveAnsterViewHolder.iv_user, options);
            } else {
                unSolveAnsterViewHolder.iv_user.setImageResource(R.drawable.icon_none);
            }

            // The avatar, nickname, rank badge and title all open the same user detail screen for
            // this row.
            unSolveAnsterViewHolder.iv_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDetail(position);
                }
            });

            unSolveAnsterViewHolder.tv_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDetail(position);
                }
            });

            unSolveAnsterViewHolder.iv_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDetail(position);
                }
            });

            unSolveAnsterViewHolder.tv_ranks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userDetail(position);
                }
            });

            // Opens the chat screen with the answer, the question and whether the answerer can be
            // booked; the same bundle is built for the ask-more button, the base info area and the
            // answer content.
            unSolveAnsterViewHolder.ll_ask_answer_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, IMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("answerBean", answerBean);
                    bundle.putSerializable("questionBean", mQuestionBean);
                    bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                    intent.putExtras(bundle);
                    // Started from the question detail screen with request code 0, so the result
                    // goes back to that activity and not to this adapter.
                    QuestionDetialActivity.instance.startActivityForResult(intent, 0);
                }
            });

            // Dislike tap: a guest is sent to login and the question screen is finished; a
            // logged-in user rates at most once per answer.
            unSolveAnsterViewHolder.ll_isunuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CarmasterApplication.getInstance().getUserBean() == null) {
                        Intent intentLogin = new Intent(context, LoginActivity.class);
                        QuestionDetialActivity.instance.startActivity(intentLogin);
                        QuestionDetialActivity.instance.finish();
                    } else {
                        // The stored value looks like "12;37;"; split(";") gives ["12","37"], so
                        // tapping answer 37 again shows the already-rated toast and returns
                        // without a request.
                        String strUseTop = (String) SharedPreferencesUtils.getParam(context, "useTOP", "");
                        if (strUseTop != null) {
                            String[] arrUseTop = strUseTop.split(";");
                            for (int i = 0; i < arrUseTop.length; i++) {
                                if (("" + answerBean.getAnswer_id()).equals(arrUseTop[i])) {
                                    ToastUtils.toast(QuestionDetialActivity.instance, "已对答案进行评价");
                                    return;
                                }
                            }
                        }
                        // Appending builds "12;37;" from "12;" and id 37; like and dislike share
                        // this key, so rating either way blocks the other.
                        strUseTop = strUseTop + answerBean.getAnswer_id() + ";";
                        SharedPreferencesUtils.setParam(context, "useTOP", strUseTop);
                        // Sends the dislike ("NO") through the question screen, then bumps the
                        // shown count right away without waiting for a reply.
                        QuestionDetialActivity.instance.useTop(answerBean.getAnswer_id(), mQuestionBean.getQuestion_id(), "NO");

                        int tempNum;
                        try {
                            // The new count comes from the displayed text: "12" becomes 13, while
                            // text that does not parse counts as 0 and becomes 1.
                            tempNum = Integer.parseInt(unSolveAnsterViewHolder.tv_isunuse_top.getText().toString());
                        } catch (Exception e) {
                            tempNum = 0;
                            BCBLog.d("", e);
                        }
                        int finalCount = tempNum + 1;
                        unSolveAnsterViewHolder.tv_isunuse_top.setText(finalCount + "");
                        // Red text and the red icon mark this row as rated; only the current view
                        // changes, not the AnswerBean.
                        unSolveAnsterViewHolder.tv_isunuse_top.setTextColor(ContextCompat.getColor(mContext, R.color.special));
                        unSolveAnsterViewHolder.iv_unuse_top.setImageResource(R.drawable.unuseful_red);
                    }
                }
            });
            // Like tap, the same steps as the dislike handler but sending "YES" and updating the
            // like counter and icon.
            unSolveAnsterViewHolder.ll_isuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CarmasterApplication.getInstance().getUserBean() == null) {
                        Intent intentLogin = new Intent(context, LoginActivity.class);
                        QuestionDetialActivity.instance.startActivity(intentLogin);
                        QuestionDetialActivity.instance.finish();
                    } else {
                        String strUseTop = (String) SharedPreferencesUtils.getParam(context, "useTOP", "");
                        if (strUseTop != null) {
                            String[] arrUseTop = strUseTop.split(";");
                            for (int i = 0; i < arrUseTop.length; i++) {
                                if (("" + answerBean.getAnswer_id()).equals(arrUseTop[i])) {
                                    ToastUtils.toast(QuestionDetialActivity.instance, "已对答案进行评价");
                                    return;
                                }
                            }
                        }
                        strUseTop = strUseTop + answerBean.getAnswer_id() + ";";
                        SharedPreferencesUtils.setParam(context, "useTOP", strUseTop);
                        QuestionDetialActivity.instance.useTop(answerBean.getAnswer_id(), mQuestionBean.getQuestion_id(), "YES");
                        int tempNum;
                        try {
                            tempNum = Integer.parseInt(unSolveAnsterViewHolder.tv_isuse_top.getText().toString());
                        } catch (Exception e) {
                            tempNum = 0;
                            BCBLog.d("", e);
                        }
                        int finalCount = tempNum + 1;
                        unSolveAnsterViewHolder.tv_isuse_top.setText(finalCount + "");
                        unSolveAnsterViewHolder.tv_isuse_top.setTextColor(ContextCompat.getColor(mContext, R.color.special));
                        unSolveAnsterViewHolder.iv_use_top.setImageResource(R.drawable.useful_red);
                    }
                }
            });

            // Only the question's owner sees the thanks button.
            if (uid.equals(String.valueOf(mQuestionBean.getUid()))) {
                unSolveAnsterViewHolder.thanks_btn.setVisibility(View.VISIBLE);
            } else {
                unSolveAnsterViewHolder.thanks_btn.setVisibility(View.GONE);
            }

            unSolveAnsterViewHolder.thanks_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the reward screen with the answerer's uid, name and avatar and the
                    // question id, all as strings.
                    Intent intent = new Intent(mContext, MasterRewardActivity.class);
                    intent.putExtra("mechanic_uid", String.valueOf(answerBean.getUid()));
                    intent.putExtra("uname", answerBean.getUser_name());
                    intent.putExtra("avatar_url", answerBean.getAvatar_file_small());
                    intent.putExtra("question_id", "" + mQuestionBean.getQuestion_id());
                    QuestionDetialActivity.instance.startActivityForResult(intent, 0);
                }
            });

            unSolveAnsterViewHolder.ll_askagainmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event before opening the same chat screen as the other
                    // answer taps.
                    MobclickAgent.onEvent(mContext, "QuestDetail_AddAsk");
                    Intent intent = new Intent(mContext, IMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("answerBean", answerBean);
                    bundle.putSerializable("questionBean", mQuestionBean);
                    //被预约的专家
                    bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                    intent.putExtras(bundle);
                    QuestionDetialActivity.instance.startActivityForResult(intent, 0);
                }
            });
            unSolveAnsterViewHolder.rl_base_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, IMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("answerBean", answerBean);
                    bundle.putSerializable("questionBean", mQuestionBean);
                    //被预约的专家
                    bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                    intent.putExtras(bundle);
                    QuestionDetialActivity.instance.startActivityForResult(intent, 0);
                }
            });

            unSolveAnsterViewHolder.tv_nickname.setText(answerBean.getUser_name());

            // Verified answerers get the V badge; otherwise sex 1 or 2 picks the man or woman
            // icon, and any other value leaves whatever background the recycled view already had.
            if (answerBean.getVerified_status() == 1) {
                unSolveAnsterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_v_new);
            } else {
                if (answerBean.getSex() == 1) {
                    unSolveAnsterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_man_new);
                } else if (answerBean.getSex() == 2) {
                    unSolveAnsterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_woman_new);
                }
            }

            // For the best answer, the owner sees either the go-comment button (has_comment 0) or
            // the has-comment button; other users see the rating controls and no ask-more button.
            if (answerBean.getIsbestanswer() > 0) {
                unSolveAnsterViewHolder.iv_best_answer.setVisibility(View.VISIBLE);
                if (uid.equals(String.valueOf(mQuestionBean.getUid()))) {
                    if (answerBean.getHas_comment() == 0) {
                        unSolveAnsterViewHolder.ll_go_comment.setVisibility(View.VISIBLE);
                        unSolveAnsterViewHolder.ll_has_comment.setVisibility(View.GONE);
                        unSolveAnsterViewHolder.ll_pickup.setVisibility(View.GONE);
                    } else {
                        unSolveAnsterViewHolder.ll_has_comment.setVisibility(View.VISIBLE);
                        unSolveAnsterViewHolder.ll_pickup.setVisibility(View.GONE);
                        unSolveAnsterViewHolder.ll_go_comment.setVisibility(View.GONE);
                    }
                } else {
                    unSolveAnsterViewHolder.rl_acept.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_isuse.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_isunuse.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_askagainmore.setVisibility(View.GONE);
                }
            } else {
                unSolveAnsterViewHolder.iv_best_answer.setVisibility(View.GONE);
                if (uid.equals(String.valueOf(mQuestionBean.getUid()))) {
                    // For a non-best answer, the owner gets the pick-up button only while the
                    // question has no best answer; once one exists all three owner buttons are
                    // hidden.
                    if (mQuestionBean.getBest_answer() > 0) {
                        unSolveAnsterViewHolder.ll_pickup.setVisibility(View.GONE);
                        unSolveAnsterViewHolder.ll_go_comment.setVisibility(View.GONE);
                        unSolveAnsterViewHolder.ll_has_comment.setVisibility(View.GONE);

                    } else {
                        unSolveAnsterViewHolder.ll_pickup.setVisibility(View.VISIBLE);
                        unSolveAnsterViewHolder.ll_go_comment.setVisibility(View.GONE);
                        unSolveAnsterViewHolder.ll_has_comment.setVisibility(View.GONE);

                    }

                } else {
                    unSolveAnsterViewHolder.rl_acept.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_isuse.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_isunuse.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.ll_askagainmore.setVisibility(View.GONE);
                }
            }


            // The title row appears only for a non-null, non-empty title.
            if (answerBean.getTitle() == null || answerBean.getTitle().length() == 0) {
                unSolveAnsterViewHolder.tv_ranks.setVisibility(View.GONE);
            } else {
                unSolveAnsterViewHolder.tv_ranks.setVisibility(View.VISIBLE);
                unSolveAnsterViewHolder.tv_ranks.setText(EmojiParser.demojizedText(answerBean.getTitle()));
            }

            // Content type 2 shows an image placeholder, 3 a voice placeholder, and anything else
            // the text with emoji codes converted.
            if (answerBean.getContent_type() == 2) {
                unSolveAnsterViewHolder.tv_answer_content.setText("[图片]");
            } else if (answerBean.getContent_type() == 3) {
                unSolveAnsterViewHolder.tv_answer_content.setText("[语音]");
            } else {
                unSolveAnsterViewHolder.tv_answer_content.setText(EmojiParser.demojizedText(answerBean.getAnswer_content()));
            }

            // The copy popup gets the text as bound now, so for image or voice answers the
            // placeholder text is what gets copied.
            unSolveAnsterViewHolder.tv_answer_content.setOnLongClickListener(new ItemLongClick(unSolveAnsterViewHolder.tv_answer_content.getText().toString()));
            unSolveAnsterViewHolder.tv_answer_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionDetialActivity.instance, IMActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("answerBean", answerBean);
                    bundle.putSerializable("questionBean", mQuestionBean);
                    bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                    intent.putExtras(bundle);
                    QuestionDetialActivity.instance.startActivityForResult(intent, 0);
                }
            });


            // add_time is in seconds and is scaled to milliseconds; for example 1500000000 becomes
            // 1500000000000.
            Long timestamp = answerBean.getAdd_time() * 1000L;
            unSolveAnsterViewHolder.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));

            // Counts are reset from the bean on every bind, so a local increment from a rating tap
            // lasts only until the row is rebound.
            unSolveAnsterViewHolder.tv_isuse_top.setText(answerBean.getLike_count());
            unSolveAnsterViewHolder.tv_isunuse_top.setText(answerBean.getNot_like_count());

            // Once the question has a best answer, the accept area is disabled and pick-up stays
            // hidden whatever the branches above chose.
            if (mQuestionBean.getBest_answer() > 0) {
                unSolveAnsterViewHolder.rl_acept.setEnabled(false);
                unSolveAnsterViewHolder.ll_pickup.setVisibility(View.GONE);
            } else {
                unSolveAnsterViewHolder.rl_acept.setEnabled(true);
            }

            // The thumbnail uses the first small attachment URL, which must exist whenever attachs
            // is non-empty, or the catch below ends the binding.
            if (answerBean.getAttachs().size() > 0) {
                unSolveAnsterViewHolder.iv_attach.setVisibility(View.VISIBLE);
                imageLoader.displayImage(answerBean.getAttachs_small().get(0), unSolveAnsterViewHolder.iv_attach, options);
            } else {
                unSolveAnsterViewHolder.iv_attach.setVisibility(View.GONE);
            }

            // Opens the first big attachment URL in the image viewer; the listener is set even
            // when the thumbnail is hidden.
            unSolveAnsterViewHolder.iv_attach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageDetialActivity.class);
                    intent.putExtra("url", answerBean.getAttachs_big().get(0));
                    mContext.startActivity(intent);
                }
            });

            // Builds an HTML digest of the follow-ups: type 0 entries get orange labels, and all
            // other types get a blue label followed by their content or a placeholder.
            if (answerBean.getAppends().size() > 0) {
                unSolveAnsterViewHolder.tv_ask_answer.setVisibility(View.VISIBLE);
                unSolveAnsterViewHolder.ll_ask_answer_show.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < answerBean.getAppends().size(); i++) {
                    if (answerBean.getAppends().get(i).getType() == 0) {
                        // Text (content type 1) is handled by its own if, before the separate
                        // chain for type 6 (accept label plus content), 2 (image placeholder) and
                        // 3 (voice placeholder); other content types add nothing.
                        if (answerBean.getAppends().get(i).getContent_type() == 1) {
                            sb.append("<font color='#ff7220'>追问: </font>");
                            sb.append(answerBean.getAppends().get(i).getContent());
                        }
                        if (answerBean.getAppends().get(i).getContent_type() == 6) {
                            sb.append("<font color='#ff7220'>采纳: </font>");
                            sb.append(answerBean.getAppends().get(i).getContent());
                        } else if (answerBean.getAppends().get(i).getContent_type() == 2) {
                            sb.append("<font color='#ff7220'>追问: </font>");
                            sb.append("[图片]");
                        } else if (answerBean.getAppends().get(i).getContent_type() == 3) {
                            sb.append("<font color='#ff7220'>追问: </font>");
                            sb.append("[语音]");
                        }
                        // A <br> goes between entries but not after the last one, so three entries
                        // get two breaks.
                        if (i < answerBean.getAppends().size() - 1) {
                            sb.append("<br>");
                        }
                    } else {
                        sb.append("<font color='#0090ff'>追答: </font>");
                        if (answerBean.getAppends().get(i).getContent_type() == 1) {
                            sb.append(answerBean.getAppends().get(i).getContent());
                        } else if (answerBean.getAppends().get(i).getContent_type() == 2) {
                            sb.append("[图片]");
                        } else if (answerBean.getAppends().get(i).getContent_type() == 3) {
                            sb.append("[语音]");
                        }
                        if (i < answerBean.getAppends().size() - 1) {
                            sb.append("<br>");
                        }
                    }
                }
                // Html.fromHtml turns the font tags and <br> into styled text; content is inserted
                // as is, so any markup it contains is also read as HTML.
                unSolveAnsterViewHolder.tv_ask_answer.setText(Html.fromHtml(sb.toString()));

                // A total-count line appears when getAppendsMore is 3 or more; for example 5 shows
                // a total of 5.
                int iCount = answerBean.getAppendsMore();
                if (iCount >= 3) {
                    unSolveAnsterViewHolder.rl_ask_again.setVisibility(View.VISIBLE);
                    unSolveAnsterViewHolder.tv_ask_show.setText("总共" + iCount + "条数据");
                } else {
                    unSolveAnsterViewHolder.rl_ask_again.setVisibility(View.GONE);
                }
            } else {
                unSolveAnsterViewHolder.tv_ask_answer.setVisibility(View.GONE);
                unSolveAnsterViewHolder.ll_ask_answer_show.setVisibility(View.GONE);
            }

            unSolveAnsterViewHolder.rl_acept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            unSolveAnsterViewHolder.rl_ask_closely.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Picking up, opening the comment form, viewing a comment and booking all hand the row
            // position to the host, which looks up the answer itself.
            unSolveAnsterViewHolder.ll_pickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerOperateListener.accept(position);
                }
            });

            unSolveAnsterViewHolder.ll_go_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerOperateListener.goComment(position);
                }
            });

            unSolveAnsterViewHolder.ll_has_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerOperateListener.lookCommentDetail(position);
                }
            });

            // The appointment tag is shown only when the answerer's entry in appointmentBean has
            // can_subscribe 1.
            if (appointmentBean != null && isAppointment(String.valueOf(answerBean.getUid()), appointmentBean)) {
                unSolveAnsterViewHolder.tv_appointment.setVisibility(View.VISIBLE);
            } else {
                unSolveAnsterViewHolder.tv_appointment.setVisibility(View.GONE);
            }

            unSolveAnsterViewHolder.tv_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerOperateListener.appointment(position);
                }
            });
        } catch (Exception e) {
            BCBLog.d("", e);
        }

        return convertView;
    }

    /**
     * Verified status 0 opens the user detail screen as type 0; status 1 opens it as type 1 with
     * master_id; any other status starts nothing.
     */
    private void userDetail(int position) {
        AnswerBean answerBean = mAnswerBeans.get(position);
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(answerBean.getUid()));
        if (answerBean.getVerified_status() == 0) {
            intent.putExtra("type", 0);
            intent.setClass(mContext, UserDetailActivity.class);
            mContext.startActivity(intent);
        } else if (answerBean.getVerified_status() == 1) {
            // The appointment extras are added only when someone is logged in, that user asked the
            // question, and the answerer can be booked.
            intent.putExtra("type", 1);
            //当前用户是提问者，且该专家可预约
            if (CarmasterApplication.getInstance().getUserBean() != null &&
                    mQuestionBean.getUid().equals(CarmasterApplication.getInstance().getUserBean().getUid()) &&
                    isAppointment(String.valueOf(mAnswerBeans.get(position).getUid()), appointmentBean)) {
                intent.putExtra("isAppointment", true);
                intent.putExtra("question_id", String.valueOf(mQuestionBean.getId()));
            }
            intent.putExtra("master_id", answerBean.getUid() + "");
            intent.setClass(mContext, UserDetailActivity.class);
            mContext.startActivity(intent);
        }
    }

    /*该专家的 can_subscribe 为 1 时返回 true*/
    private boolean isAppointment(String uid, IsAppointmentBean bean) {
        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
            for (IsAppointmentBean.Appointment appointment : bean.getResult()) {
                if (appointment.getMechanic_uid().equals(uid)) {
                    if (appointment.getCan_subscribe() == 0) {
                        return false;
                    } else if (appointment.getCan_subscribe() == 1) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Row holder for the list; it extends RecyclerView.ViewHolder only to hold the views, and
     * getView stores it in the row's tag.
     */
    public static class UnSolveAnsterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rl_acept, ll_go_comment, ll_has_comment, ll_pickup;
        RelativeLayout rl_ask_closely, rl_ask_again, rl_base_info;
        CircleImageView iv_user;
        TextView tv_nickname, tv_time, tv_appointment;
        TextView tv_isuse_top, tv_isunuse_top;
        TextView tv_ranks;
        private TextView tv_ask_show;
        ImageView iv_rank, iv_attach, iv_best_answer;
        ImageView iv_use_top, iv_unuse_top;
        ImageView thanks_btn;
        EmojiTextView tv_ask_answer;
        EmojiTextView tv_answer_content;
        LinearLayout ll_action, ll_askagainmore, ll_isuse, ll_isunuse;
        LinearLayout ll_ask_answer_show;

        public UnSolveAnsterViewHolder(View itemView) {
            super(itemView);
            // tv_ask_show is looked up by id directly before ButterKnife.inject runs on the same
            // item view.
            tv_ask_show = (TextView) itemView.findViewById(R.id.tv_ask_show);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Long-press handler that shows a copy popup for the text captured when the row was bound.
     */
    class ItemLongClick implements View.OnLongClickListener {
        private String mText;

        public ItemLongClick(String text) {
            this.mText = text;
        }

        @Override
        public boolean onLongClick(View v) {
            // Closing first ensures at most one copy popup is open, since mWindow keeps only the
            // latest.
            closeWindow();
            mWindow = DialogUtil.showCopyWindow(mText, v, context);
            // Returning true consumes the long press, so the content's click listener does not
            // also open the chat screen.
            return true;
        }
    }

    /**
     * Host callbacks for row actions, keyed by list position.
     */
    public interface AnswerOperateListener {
        void accept(int position);

        void goComment(int position);

        void lookCommentDetail(int position);

        void appointment(int position);
    }
}
