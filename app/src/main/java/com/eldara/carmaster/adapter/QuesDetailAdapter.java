/*
 * Feeds a ListView with the answers to one question, plus one trailing unlock row when the result
 * reports secret answers. getCount and getItemViewType split positions between answer rows and
 * that unlock row, and getView binds either kind through a view holder kept in the row's tag.
 * Answer rows open IMActivity or UserDetailActivity on click, passing the question, the answer and
 * an appointment flag computed from appointmentBean. The image loader, the appointment data and
 * the listener come in through setters and are read only when rows are bound or clicked, so they
 * should be set before the list is shown.
 */
package com.eldara.carmaster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.IsAppointmentBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.DialogUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.PrivacyQuestion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class QuesDetailAdapter extends BaseAdapter {

    private Context mContext;
    private QuestionBean mQuestionBean;

    private LayoutInflater mLayoutInflater;

    private String uid = "";

    /**
     * Adapter-wide rather than per row: once the tip icon is tapped, every later rebind of the
     * unlock row shows the pay panel.
     */
    private boolean isUnlock = false;

    /**
     * When null, isAppointment returns false, so every click sends false as the appointment flag.
     */
    private IsAppointmentBean appointmentBean;

    private PrivacyQuestion.PrivacyQuestionResult questionAnswer;

    private AnswerOperateListener answerOperateListener;

    private ImageLoader imageLoader;

    private DisplayImageOptions options;

    public void setAppointmentBean(IsAppointmentBean appointmentBean) {
        this.appointmentBean = appointmentBean;
    }

    /**
     * imageLoader and options must be set before avatars are bound; with a null loader the avatar
     * call throws, the catch in getView logs it, and the rest of that row stays unbound.
     */
    public void setImageLoaderInfo(ImageLoader imageLoader, DisplayImageOptions options){
        this.imageLoader = imageLoader;
        this.options = options;
    }

    /**
     * Holds the copy popup opened by a long press; ItemLongClick replaces it, so at most one copy
     * popup is tracked at a time.
     */
    private PopupWindow mWindow;

    public void closeWindow() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * Reads the logged-in user's uid once, at construction. If nobody is logged in, uid keeps its
     * initial value.
     */
    public QuesDetailAdapter(Context context, QuestionBean quesBean, PrivacyQuestion.PrivacyQuestionResult quesAnswer) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mQuestionBean = quesBean;
        questionAnswer = quesAnswer;

        if (CarmasterApplication.getInstance().getUserBean() != null) {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from the data size upward map to type 1, the unlock row. With 3 answers and
        // secret answers present, getCount is 4 and position 3 is type 1 while positions 0 to 2
        // are type 0.
        if (questionAnswer != null && questionAnswer.getData() != null) {
            if (position >= questionAnswer.getData().size()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        if (questionAnswer == null) {
            return 1;
        } else {
            // Two types are reported only when the unlock row can appear, which matches getCount
            // adding that extra row under the same condition.
            return questionAnswer.getHas_secret_answers() == 0 ? 1 : 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data straight from questionAnswer, so getItem is not used to fetch them.
        return null;
    }

    public void setAnswerOperateListener(AnswerOperateListener answerOperateListener) {
        this.answerOperateListener = answerOperateListener;
    }

    @Override
    public int getCount() {
        if (questionAnswer != null && questionAnswer.getData() != null) {
            // Counts one row per answer and adds a single unlock row when has_secret_answers is
            // non-zero; a missing result or answer list yields an empty list.
            return questionAnswer.getHas_secret_answers() == 0 ? questionAnswer.getData().size() : questionAnswer.getData().size() + 1;
        } else {
            return 0;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (1 == getItemViewType(position)) {
            QuesUnlockHolder holder;
            // ListView hands back only convertViews of the same type, so the tag on a reused view
            // is always a QuesUnlockHolder here.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.item_ques_detail_unlock, parent, false);
                holder = new QuesUnlockHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (QuesUnlockHolder) convertView.getTag();
            }

            if (isUnlock) {
                holder.ll_ques_unlock_tip.setVisibility(View.GONE);
                holder.iv_ques_unlock_tip.setVisibility(View.GONE);
                holder.ll_ques_unlock.setVisibility(View.VISIBLE);
            } else {
                holder.ll_ques_unlock_tip.setVisibility(View.VISIBLE);
                holder.iv_ques_unlock_tip.setVisibility(View.VISIBLE);
                holder.ll_ques_unlock.setVisibility(View.GONE);
            }

            try {
                // Formats the price into the button text after parsing money as a Float. If
                // parsing or formatting fails, the exception is logged and the label keeps
                // whatever text it already had.
                String lock_btn_txt = String.format(mContext.getString(R.string.ques_privacy_lock_btn),
                        Float.valueOf(questionAnswer.getRead_secret_answers().getMoney()));
                ViewContentHelper.setText(holder.tv_ques_pay_for_lock, lock_btn_txt);
            } catch (Exception e) {
                BCBLog.d("", e);
            }

            // The tip icon reveals the pay panel in place, while the pay label asks the listener
            // to start unlocking.
            holder.iv_ques_unlock_tip.setOnClickListener(new UnlockClicker(holder, false));
            holder.tv_ques_pay_for_lock.setOnClickListener(new UnlockClicker(holder, true));
        } else {
            try {
                AnswerViewHolder holder;
                if (convertView != null) {
                    holder = (AnswerViewHolder) convertView.getTag();
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.item_ques_detail_answer, parent, false);
                    holder = new AnswerViewHolder(convertView);
                    convertView.setTag(holder);
                }

                // Type 0 guarantees that position is below the answer count, so this lookup stays
                // in range.
                final AnswerBean answerBean = questionAnswer.getData().get(position);

                AnswerBean.AnswerMaster master = answerBean.getUser();
                // Without a user both avatar and nickname are blanked, and no click listener is
                // set; a recycled row may keep an earlier ClickMaster.
                if (master != null) {
                    if (!TextUtils.isEmpty(master.getAvatar_file_small())) {
                        imageLoader.displayImage(master.getAvatar_file_small(), holder.iv_user, options);
                    } else {
                        holder.iv_user.setImageResource(R.drawable.icon_none);
                    }
                    ViewContentHelper.setText(holder.tv_nickname, master.getUser_name());

                    holder.iv_user.setOnClickListener(new ClickMaster(position));
                    holder.tv_nickname.setOnClickListener(new ClickMaster(position));
                } else {
                    holder.iv_user.setImageResource(R.drawable.icon_none);
                    holder.tv_nickname.setText("");
                }

                // This and the two content listeners below do the same thing: record the browse
                // for the question, then open IMActivity for a result with request code 0. The
                // cast needs mContext to be an Activity, or the click throws.
                holder.rl_base_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CgiReport.getInstance().keepBrowseQues(String.valueOf(mQuestionBean.getQuestion_id()), true);

                        Intent intent = new Intent(mContext, IMActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("answerBean", answerBean);
                        bundle.putSerializable("questionBean", mQuestionBean);
                        bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));

                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    }
                });

                AnswerBean.MasterGradeInfo grade_info = master != null ? master.getGrade_info() : null;
                // Cancelling any pending load and clearing the image first keeps a recycled row
                // from showing the icon of a row it displayed before.
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_master_grade);
                holder.iv_master_grade.setImageDrawable(null);
                if (grade_info != null) {
                    if (!TextUtils.isEmpty(grade_info.getIcon())) {
                        ImageLoader.getInstance().displayImage(grade_info.getIcon(), holder.iv_master_grade, options);
                    }
                }

                holder.view_ques_divider.setVisibility(View.VISIBLE);
                // The count text is written only when more appends exist; for example, 5 gives
                // "共5条对话 ＞", meaning a total of 5 conversations.
                if (answerBean.getAppendsMore() > 0) {
                    holder.tv_all_answer.setText("共" + answerBean.getAppendsMore() + "条对话 ＞");
                }

                // Image (2) and voice (3) answers show the placeholders [图片] (image) and [语音]
                // (voice); every other type shows the text after EmojiParser converts it.
                if (answerBean.getContent_type() == 2) {
                    holder.tv_answer_content.setText("[图片]");
                } else if (answerBean.getContent_type() == 3) {
                    holder.tv_answer_content.setText("[语音]");
                } else {
                    holder.tv_answer_content.setText(EmojiParser.demojizedText(answerBean.getAnswer_content()));
                }

                double avgStar = master != null ? master.getAvg_star() : 0;
                // Rounds the average to one decimal, half up, before the bar shows it: 4.25
                // becomes 4.3 and 3.04 becomes 3.0. A missing user gives 0 stars.
                BigDecimal avgStarDecimal = new BigDecimal(avgStar);
                avgStarDecimal = avgStarDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                float star = avgStarDecimal.floatValue();
                holder.ratingBar.setRating(star);

                // Captures the text as it is now, after the placeholders or emoji parsing above,
                // so a long press copies what the row shows.
                holder.tv_answer_content.setOnLongClickListener(new ItemLongClick(holder.tv_answer_content.getText().toString()));
                holder.tv_answer_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CgiReport.getInstance().keepBrowseQues(String.valueOf(mQuestionBean.getQuestion_id()), true);

                        Intent intent = new Intent(mContext, IMActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("answerBean", answerBean);
                        bundle.putSerializable("questionBean", mQuestionBean);
                        bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    }
                });
                holder.rl_answer_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CgiReport.getInstance().keepBrowseQues(String.valueOf(mQuestionBean.getQuestion_id()), true);

                        Intent intent = new Intent(mContext, IMActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("answerBean", answerBean);
                        bundle.putSerializable("questionBean", mQuestionBean);
                        bundle.putBoolean("isAppointment", isAppointment(String.valueOf(answerBean.getUid()), appointmentBean));
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    }
                });

                // add_time is in seconds and the formatter takes milliseconds; for example, 1,000
                // seconds becomes 1,000,000 ms.
                Long timestamp = answerBean.getAdd_time() * 1000L;
                holder.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
        return convertView;
    }

    /**
     * One instance is attached to each of the two unlock-row controls; isLockState tells them
     * apart.
     */
    class UnlockClicker implements View.OnClickListener {
        private QuesUnlockHolder mHolder;
        private boolean isLockState;

        public UnlockClicker(QuesUnlockHolder holder, boolean isLockState) {
            this.mHolder = holder;
            this.isLockState = isLockState;
        }

        @Override
        public void onClick(View v) {
            if (null != mHolder) {
                if (isLockState) {
                    // 去解锁的功能界面
                    if (null != answerOperateListener) {
                        answerOperateListener.toUnlock();
                    }
                } else {
                    // Sets the flag before changing visibility so that later getView calls draw
                    // the same revealed state.
                    isUnlock = true;
                    mHolder.ll_ques_unlock_tip.setVisibility(View.GONE);
                    mHolder.iv_ques_unlock_tip.setVisibility(View.GONE);
                    mHolder.ll_ques_unlock.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the copy popup for the text captured when the row was bound, closing any popup already
     * showing. Returning true consumes the long press, so the row's normal click does not also
     * fire.
     */
    class ItemLongClick implements View.OnLongClickListener {
        private String mText;

        public ItemLongClick(String mText) {
            this.mText = mText;
        }

        @Override
        public boolean onLongClick(View v) {
            closeWindow();
            mWindow = DialogUtil.showCopyWindow(mText, v, mContext);
            return true;
        }
    }


    /**
     * Builds the master detail intent: uid and master_id both carry the answer's user id, and type
     * is always 1. The analytics event name depends on whether someone is logged in. The
     * appointment extras are added only when the logged-in user asked the question and
     * isAppointment allows the master.
     */
    private void userDetail(int position) {
        AnswerBean bean = questionAnswer.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(bean.getUid()));
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            MobclickAgent.onEvent(mContext, "new_quesiton_detail_master_avatar_click");
        } else {
            MobclickAgent.onEvent(mContext, "new_unlogin_quesiton_detail_master_avatar_click");
        }
        intent.putExtra("type", 1);
        // mQuestionBean.getUid() is dereferenced here; if it throws, the catch in ClickMaster logs
        // it and no page opens.
        if (null != CarmasterApplication.getInstance().getUserBean() &&
                mQuestionBean.getUid().equals(CarmasterApplication.getInstance().getUserBean().getUid())) {
            // 判断是否是预约用户
            if (isAppointment(String.valueOf(questionAnswer.getData().get(position).getUid()), appointmentBean)) {
                intent.putExtra("isAppointment", true);
                intent.putExtra("question_id", String.valueOf(mQuestionBean.getId()));
            }
        }
        intent.putExtra("master_id", bean.getUid() + "");
        intent.setClass(mContext, UserDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Holds the row position so the click can look up that answer when it happens; if the data
     * changes in between, the lookup may hit another answer or fail into the catch.
     */
    class ClickMaster implements View.OnClickListener {
        private int position;

        public ClickMaster(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            try {
                // 跳转到名师主页
                userDetail(position);
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * The first appointment whose mechanic_uid equals master_uid and whose can_subscribe is 0 or 1
     * decides the result. Matching entries with any other value are skipped. A null bean, a null
     * result or no deciding entry gives false. For example, entries for the same uid with
     * can_subscribe 2 and then 1 give true.
     */
    private boolean isAppointment(String master_uid, IsAppointmentBean isAppointmentBean) {
        boolean returnResult = false;
        if (null == isAppointmentBean) return returnResult;
        if (null == isAppointmentBean.getResult()) return returnResult;
        if (isAppointmentBean.getResult().size() > 0) {
            for (IsAppointmentBean.Appointment appointment : isAppointmentBean.getResult()) {
                if (appointment.getMechanic_uid().equals(master_uid)) {
                    if (appointment.getCan_subscribe() == 0) {
                        returnResult = false;
                        break;
                    } else if (appointment.getCan_subscribe() == 1) {
                        returnResult = true;
                        break;
                    }
                }
            }
        }
        return returnResult;
    }

    /**
     * Although it extends RecyclerView.ViewHolder, it is used only as a tag object for ListView
     * rows.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_master_grade;

        CircleImageView iv_user;

        RelativeLayout rl_answer_content;

        RelativeLayout rl_base_info;

        TextView tv_nickname;

        TextView tv_all_answer;

        EmojiTextView tv_answer_content;

        TextView tv_time;

        AppCompatRatingBar ratingBar;

        View view_ques_divider;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // tint the filled stars of the rating bar
            LayerDrawable s = (LayerDrawable) ratingBar.getProgressDrawable();
            // Layer 2 of the progress drawable is tinted; this assumes the bar's progress drawable
            // is a LayerDrawable with at least three layers, or the constructor throws.
            Drawable d1 = s.getDrawable(2);
            d1.setColorFilter(0xFFFF4B0C, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static class QuesUnlockHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_ques_unlock_tip;

        ImageView iv_ques_unlock_tip;

        LinearLayout ll_ques_unlock;

        TextView tv_ques_pay_for_lock;

        public QuesUnlockHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Called when the pay label in the unlock row is tapped; if no listener has been set, the tap
     * does nothing.
     */
    public interface AnswerOperateListener {
        public void toUnlock();
    }
}
