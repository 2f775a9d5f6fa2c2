/*
 * Fills a RecyclerView with one user's header row and a list of that user's questions. Each
 * QuestionBean's data_type acts as the view type: 101 builds an expert header, 100 a common-user
 * header, and 0, 1 or 2 a question row. Header rows take their data from the UserBean passed to
 * fetchBean, not from their own item, while question rows read the item at their position. Clicks
 * go out through three paths: the question body calls the root listener, the appointment button
 * calls the appointment listener, and the close icon asks the hosting UserDetailActivity to close.
 */
package com.eldara.carmaster.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.ui.ImageDetialActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class UserQuestionAdapter extends RecyclerArrayAdapter<QuestionBean, RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to load images through Glide, to start the image detail screen, and to
     * be cast to UserDetailActivity when the close icon is clicked.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private UserBean mUserBean;
    /**
     * Only turns the appointment button on; when it is false, the button keeps the visibility the
     * layout gives it.
     */
    private boolean isAppointment;
    private OnRootListener onRootListener;

    /**
     * isAppointment is unboxed into the boolean field, so it must not be null.
     */
    public UserQuestionAdapter(Context context, Boolean isAppointment, ImageLoader load, DisplayImageOptions options) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.imageLoader = load;
        this.options = options;
        this.isAppointment = isAppointment;
    }

    /**
     * The view type is the item's data_type unchanged. onCreateViewHolder handles only 0, 1, 2,
     * 100 and 101, so items must carry one of these values.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getData_type();
    }

    /**
     * Must be set before any question row can be clicked, because that click handler calls the
     * listener without a null check.
     */
    public void setOnRootListener(OnRootListener onRootListener) {
        this.onRootListener = onRootListener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final QuestionBean item = getItem(position);
        switch (getItemViewType(position)) {
            case 101:
                //认证专家
                final MasterViewHolder masterViewHolder = (MasterViewHolder) holder;
                // Nothing hides the button again here, so a holder shown once with the flag on
                // keeps it visible.
                if (isAppointment) {//预约按钮显示控制
                    masterViewHolder.tv_appointment.setVisibility(View.VISIBLE);
                }
                // equals is called on the avatar URL, so the URL must not be null. An empty string
                // skips loading and leaves the view's current image.
                if (!mUserBean.getAvatar_file_small().equals("")) {
                    imageLoader.displayImage(mUserBean.getAvatar_file_small(), masterViewHolder.riv_ico, options);
                }
                masterViewHolder.tv_user_name.setText(mUserBean.getUser_name());
                // Verify status 2 shows the expert badge in place of the sex icon. For any other
                // status, sex 1 picks the man icon and every other value picks the woman icon.
                if (mUserBean.getCar_verify_status() == 2) {
                    masterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_master_v);
                } else {
                    if (mUserBean.getSex() == 1) {
                        masterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_man);

                    } else {
                        masterViewHolder.iv_rank.setBackgroundResource(R.drawable.icon_woman);

                    }
                }
                // For example, a yearsSince result of 5 and mem "发动机" produce "5年汽修经验, 擅长发动机".
                masterViewHolder.tv_work_time.setText( BelialTimeUtil.yearsSince(mUserBean.getStart_time())+"年汽修经验, 擅长" + mUserBean.getMem());
                // A missing title becomes an empty string so the label does not read "职位：null".
                String title = mUserBean.getTitle() == null ? "" : mUserBean.getTitle();
                masterViewHolder.tv_technical_title.setText("职位：" + title);
                masterViewHolder.tv_skilled.setText(" 擅长：" + mUserBean.getMem());
                masterViewHolder.tv_answer_count.setText(mUserBean.getAnswer_count() + "答题量");

                // no answers yet: show a zero rate instead of NaN
                double tem = mUserBean.getAnswer_count() == 0 ? 0
                        : (double) (mUserBean.getAgree_count()*1.0/mUserBean.getAnswer_count());
                // The pattern multiplies by 100 and keeps two decimals: 3 agreed out of 8 answers
                // gives 0.375, shown as "37.50%采纳率". Zero answers gives "0.00%".
                DecimalFormat df  = new DecimalFormat("0.00%");
                masterViewHolder.tc_agree_rate.setText(df.format(tem)+"采纳率");
                // The listener field is read at click time, so a listener set after binding still
                // takes effect, and a null listener makes the click do nothing.
                masterViewHolder.tv_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onAppointmentListener != null) {
                            onAppointmentListener.onAppointment();
                        }
                    }
                });
                // If the context is not a UserDetailActivity, the cast throws; the exception is
                // caught and printed, so the click has no effect.
                masterViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Runtime.getRuntime();
                        try {
                            UserDetailActivity activity = (UserDetailActivity) mContext;
                            activity.closePage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 100:
                final CommonUserViewHolder commonUserViewHolder = (CommonUserViewHolder) holder;
                if (!TextUtils.isEmpty(mUserBean.getAvatar_file_small())) {
                    imageLoader.displayImage(mUserBean.getAvatar_file_small(), commonUserViewHolder.riv_ico, options);
                }
                // The badge visibility is set both ways because a recycled holder may still show
                // the state from an earlier bind.
                if(2 == mUserBean.getCar_verify_status())  {//认证图标显示控制
                    ((CommonUserViewHolder) holder).iv_car_verify.setVisibility(View.VISIBLE);
                }else{
                    ((CommonUserViewHolder) holder).iv_car_verify.setVisibility(View.GONE);
                }
                commonUserViewHolder.tv_user_name.setText(mUserBean.getUser_name());
                // Sex 1 shows the man icon and every other value shows the woman icon, as in the
                // expert header but with the _index drawables.
                if (mUserBean.getSex() == 1) {
                    commonUserViewHolder.iv_sex.setBackgroundResource(R.drawable.icon_man_index);
                } else {
                    commonUserViewHolder.iv_sex.setBackgroundResource(R.drawable.icon_woman_index);
                }
                commonUserViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Runtime.getRuntime();
                        try {
                            UserDetailActivity activity = (UserDetailActivity) mContext;
                            activity.closePage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            // All three question types share one layout and one binding path.
            case 0:
            case 1:
            case 2:
                final ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
                // A null item leaves the row showing whatever it displayed before.
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getAvatar_file_small())) {
                        imageLoader.displayImage(item.getAvatar_file_small(), viewHolderItem.iv_user, options);
                    } else {
                        // The null URI still goes through the loader, so the view gets the
                        // options' empty-URI handling rather than keeping an older avatar.
                        imageLoader.displayImage(null, viewHolderItem.iv_user, options);
                    }
                    // The catch also covers an item with no user, which hides the badge.
                    try{
                        if(2 ==item.getUser().getCar_verify_status()){
                            ((ViewHolderItem) holder).iv_car_verify.setVisibility(View.VISIBLE);
                        }else{
                            ((ViewHolderItem) holder).iv_car_verify.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        ((ViewHolderItem) holder).iv_car_verify.setVisibility(View.GONE);
                    }
                    // The thumbnail reads index 0 of getAttachs_small, and the click reads index 0
                    // of getAttachs_big. Both lists need an entry whenever getAttachs is
                    // non-empty.
                    if (item.getAttachs() != null && item.getAttachs().size() > 0) {
                        viewHolderItem.iv_logo.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getAttachs_small().get(0))
                                .placeholder(R.drawable.screenshot_default).into(viewHolderItem.iv_logo);
                        viewHolderItem.iv_logo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImageDetialActivity.class);
                                // ImageDetialActivity receives the large image's address under the
                                // extra key "url".
                                intent.putExtra("url", item.getAttachs_big().get(0));
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        viewHolderItem.iv_logo.setVisibility(View.GONE);
                    }
                    // A null name is shown as empty; any other name is passed through
                    // EmojiParser.demojizedText first.
                    viewHolderItem.tv_name.setText(
                            item.getUser_name() == null ? "" : EmojiParser.demojizedText(item.getUser_name()));
                    if (item.getSex() == 1) {
                        viewHolderItem.iv_sex.setBackgroundResource(R.drawable.icon_man_new);

                    } else {
                        viewHolderItem.iv_sex.setBackgroundResource(R.drawable.icon_woman_new);

                    }

                    //问题描述
                    viewHolderItem.tv_content.setText(EmojiParser.demojizedText(item.getQuestion_content()));

                    // Concatenating with "" passes a String. Calling setText(int) would treat the
                    // count as a resource id, so 3 must become "3".
                    viewHolderItem.tv_answers.setText(item.getAnswer_users() + "");
                    // The best-answer marker is shown only when best_answer is positive.
                    if (item.getBest_answer() > 0) {
                        viewHolderItem.ll_weather_anser.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderItem.ll_weather_anser.setVisibility(View.GONE);

                    }

                    // Brand and series are joined without a separator. When there is no user, the
                    // string stays null, and the empty check below shows "未知车型".
                    String carTypeStr = null;
                    if (item.getUser() != null) {
                        carTypeStr = item.getUser().getBrand_name() + item.getUser().getSeries_name();
                    }
                    if (TextUtils.isEmpty(carTypeStr)) {
                        viewHolderItem.tv_carmodel.setText("未知车型");
                    } else {
                        viewHolderItem.tv_carmodel.setText(carTypeStr);
                    }

                    // add_time is in seconds and is scaled to milliseconds, so 1000 becomes
                    // 1000000.
                    Long timestamp = item.getAdd_time() * 1000L;
                    viewHolderItem.tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));
                    if (item.getTags() != null && item.getTags().size() > 0) {
                        // Old tag views are removed first, since a recycled row still holds the
                        // previous item's tags. Tags that are blank after trimming are skipped,
                        // and each remaining tag gets two trailing spaces as a gap.
                        viewHolderItem.ll_tags.removeAllViews();
                        viewHolderItem.iv_tab.setVisibility(View.VISIBLE);
                        for (int i = 0; i < item.getTags().size(); i++) {
                            TextView tag = new TextView(mContext);
                            if (item.getTags().get(i).trim().length() > 0) {
                                tag.setText(item.getTags().get(i) + "  ");
                                tag.setTextSize(10.0f);
                                tag.setTextColor(ContextCompat.getColor(mContext, R.color.tv_username));
                                viewHolderItem.ll_tags.addView(tag);
                            }
                        }
                    } else {
                        // With no tags, a single placeholder view is added. iv_tab's visibility is
                        // not changed in this branch.
                        viewHolderItem.ll_tags.removeAllViews();
                        TextView tag = new TextView(mContext);
                        tag.setText("暂无标签");
                        tag.setTextColor(ContextCompat.getColor(mContext, R.color.tv_username));
                        tag.setTextSize(10.0f);
                        viewHolderItem.ll_tags.addView(tag);
                    }
                    // The position is captured at bind time and passed to the root listener as it
                    // was then.
                    viewHolderItem.rl_question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRootListener.onRootView(position);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Rows are inflated with attachToRoot false so the RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View itemView = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewtype) {
            case 101:
                //认证专家
                itemView = inflater.inflate(R.layout.master_header, parent,
                        false);
                viewHolder = new MasterViewHolder(itemView);
                break;
            case 100:
                itemView = inflater.inflate(R.layout.common_user_header, parent,
                        false);
                viewHolder = new CommonUserViewHolder(itemView);
                break;
            case 0:
            case 1:
            case 2:
                itemView = inflater.inflate(R.layout.main_item_question, parent,
                        false);
                viewHolder = new ViewHolderItem(itemView);
                break;
        }
        // A view type outside the listed cases returns null here.
        return viewHolder;
    }


    /**
     * The fields are protected, not private, so the injector in the same package can assign them;
     * ButterKnife.inject fills them in the constructor.
     */
    static public class ViewHolderItem extends RecyclerView.ViewHolder {
        protected LinearLayout ll_tags;
        protected CircleImageView iv_user;
        protected EmojiTextView tv_name;
        protected TextView tv_time;
        protected EmojiTextView tv_content;
        protected TextView tv_answers;
        protected LinearLayout ll_weather_anser;
        protected ImageView iv_sex;
        protected ImageView iv_logo;
        protected ImageView iv_tab;
        protected RelativeLayout rl_question;

        protected TextView tv_carmodel; //车型
        protected ImageView iv_car_verify;
        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    //普通用户头
    static public class CommonUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields of the common-user header row, filled by its injector through the inject call
         * in the constructor.
         */
        protected CircleImageView riv_ico;
        protected TextView tv_user_name;
        protected ImageView iv_sex;
        protected ImageView iv_close;

        protected ImageView iv_car_verify;
        public CommonUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    //专家header
    static public class MasterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields of the expert header row, filled by its injector through the inject call in
         * the constructor.
         */
        protected TextView tv_appointment;
        protected TextView tv_user_name;
        protected ImageView iv_rank;
        protected TextView tv_technical_title;
        protected CircleImageView riv_ico;

        protected TextView tv_skilled;
        protected TextView tv_answer_count;
        protected TextView tc_agree_rate;
        protected TextView tv_work_time;

        protected ImageView iv_close;

        public MasterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Only stores the bean; it triggers no redraw, so header rows already on screen show the new
     * user only after they bind again.
     */
    public void fetchBean(UserBean bean) {
        this.mUserBean = bean;
    }


    /**
     * May stay null; the appointment click checks for null before calling it.
     */
    private OnAppointmentListener onAppointmentListener;

    public void setOnAppointmentListener(OnAppointmentListener onAppointmentListener) {
        this.onAppointmentListener = onAppointmentListener;
    }

    /**
     * Called with no arguments when the expert header's appointment button is clicked.
     */
    public interface OnAppointmentListener {
        void onAppointment();
    }
}
