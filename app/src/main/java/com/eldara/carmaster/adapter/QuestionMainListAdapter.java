/*
 * Drives the home question list, where each item's data_type picks both the row layout and how the
 * row is bound. Types 0, 1 and 2 are question rows that share one layout, type 3 is a banner
 * cover, type 4 is an add entry and type 5 is a search entry. getItemViewType hands the type to
 * onCreateViewHolder, which inflates the layout and its holder, and onBindViewHolder casts the
 * holder back to the same class by the same type. Taps are passed out through three listeners with
 * the row position, and the list itself lives in the base array adapter, read through getItem.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.interfaces.OnTagListener;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.ui.ImageDetialActivity;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 问题列表适配器
 *
 */
public class QuestionMainListAdapter extends RecyclerArrayAdapter<QuestionBean, ViewHolder> {

    private Context mContext;

    private LayoutInflater inflater;//加载layout

    //图片加载相关
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;

    private OnTapListener onTapListener;
    private OnTagListener onTagListener;
    private OnRootListener onRootListener;

    /**
     * Signed-in user details, fetched again from the application each time a related-questions
     * header is bound, and used only for that header's title.
     */
    private UserBean usb;

    /**
     * Keeps the caller's image loader and display options, so every row shares one loader and one
     * option set.
     */
    public QuestionMainListAdapter(Context context, ImageLoader loader, DisplayImageOptions opt) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        options = opt;
        imageLoader = loader;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void setOnTagListener(OnTagListener onTagListener) {
        this.onTagListener = onTagListener;
    }

    public void setOnRootListener(OnRootListener onRootListener) {
        this.onRootListener = onRootListener;
    }

	/**
	 * The bean's data_type is returned as is, so the same numbers must be handled in both the
	 * create switch and the bind switch.
	 */
	@Override
	public int getItemViewType(int position) {
        return getItem(position).getData_type();
	}

    /**
     * 通过数据绑定UI
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onBindViewHolder(ViewHolder viewholder, final int position) {
        final QuestionBean qub = getItem(position);//当前对应的实体类
        // Switches on the same type that chose the holder in onCreateViewHolder, which makes each
        // cast below match the holder's class.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 2:
                // 绑定数据
                final ViewHolderItem holderItem = (ViewHolderItem) viewholder;
                if (qub != null) {
                    // An empty avatar URL shows the default icon instead. The image view is reused
                    // across rows, so one branch or the other must always set it.
                    if (!qub.getAvatar_file_small().equals("")) {
                        imageLoader.displayImage(qub.getAvatar_file_small(), holderItem.iv_user, options, animateFirstListener);
                    } else {
                        holderItem.iv_user.setImageResource(R.drawable.icon_none);
                    }

                    //点击头像
                    holderItem.user_image_lay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
							// Reports this row's position, captured when the row was bound, to the
							// tap listener.
							onTapListener.onTapView(position);
                        }
                    });
                    //显示图片
                    if (qub.getAttachs() != null && qub.getAttachs().size() > 0) {
                        // Only the first attachment is shown, using its small version in the row
                        // and its big version when tapped. Without attachments the image is
                        // hidden, so a recycled row does not keep an old picture.
                        holderItem.iv_logo.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(qub.getAttachs_small().get(0), holderItem.iv_logo, options, animateFirstListener);
                        holderItem.iv_logo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ImageDetialActivity.class);//照片放大显示界面
                                intent.putExtra("url", qub.getAttachs_big().get(0));
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        holderItem.iv_logo.setVisibility(View.GONE);
                    }

                    //名称
                    holderItem.tv_name.setText(qub.getUser_name() == null ? "" : EmojiParser.demojizedText(qub.getUser_name()));

                    //性别
                    if (qub.getSex() == 1) {
                        // Sex value 1 gets the male icon; any other value, including 0, gets the
                        // female icon in the else branch.
                        holderItem.iv_sex.setBackgroundResource(R.drawable.icon_man_new);
                    } else {
                        holderItem.iv_sex.setBackgroundResource(R.drawable.icon_woman_new);
                    }

                    //车型
                    if (TextUtils.isEmpty(qub.getSeries_name())) {
                        holderItem.tv_carmodel.setText("暂无车型");
                    } else {
                        holderItem.tv_carmodel.setText(qub.getSeries_name());
                    }

                    //问题内容
                    holderItem.tv_content.setText(EmojiParser.demojizedText(qub.getQuestion_content()));

                    //回答数
                    holderItem.tv_answers.setText(qub.getAnswer_users() + "");

                    //精彩回答
                    if (qub.getBest_answer() > 0) {//有精彩回答时显示
                        // The highlight block shows only when the best_answer count is positive.
                        holderItem.ll_weather_anser.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.ll_weather_anser.setVisibility(View.GONE);
                    }

                    //添加时间
                    Long aLong = qub.getAdd_time() * 1000L;

                    // add_time is in seconds, so it is scaled to milliseconds before formatting:
                    // 1500000000 becomes 1500000000000. The long literal keeps the multiply in
                    // long arithmetic.
                    holderItem.tv_time.setText(BelialTimeUtil.millisToLifeString(aLong));


                    //标签
                    if (qub.getTags() != null && qub.getTags().size() > 0) {
                        // Old tag views are cleared first because the holder is recycled. Blank
                        // tags are skipped and the rest get two trailing spaces as separation, so
                        // a list holding only blank tags leaves the row empty rather than showing
                        // the placeholder.
                        holderItem.ll_tags.removeAllViews();
                        for (int i = 0; i < qub.getTags().size(); i++) {
                            TextView tag = new TextView(mContext);
                            if (qub.getTags().get(i).trim().length() > 0) {
                                tag.setText(qub.getTags().get(i) + "  ");
                                tag.setTextColor(ContextCompat.getColor(mContext, R.color.tv_username));
                                tag.setTextSize(10);
                                holderItem.ll_tags.addView(tag);
                            }
                        }
                    } else {
                        // With no tag list, a single placeholder tag is shown in the same style as
                        // real tags.
                        holderItem.ll_tags.removeAllViews();
                        TextView tag = new TextView(mContext);
                        tag.setText("暂无标签");
                        tag.setTextColor(ContextCompat.getColor(mContext, R.color.tv_username));
                        tag.setTextSize(10);
                        holderItem.ll_tags.addView(tag);
                    }

                    // A tap anywhere on the question body goes to the root listener with this
                    // row's position.
                    holderItem.rl_question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
							onRootListener.onRootView(position);
                        }
                    });

                    // Section headers: a question row of type 2 or 1 shows rl_tag only when it
                    // starts a run of that type, meaning it is first in the list or follows a
                    // different type. For types 3,1,1,2,2 the header appears at positions 1 and 3
                    // only. Type 0 rows never show a header.
                    if (getItem(position).getData_type() == 2) {

                        if (position == 0 || getItem(position - 1).getData_type() != 2) {

                            // The title joins the user's brand and series names with the
                            // related-question string; if no user is available, the title text is
                            // not set here.
                            usb = CarmasterApplication.getInstance().getUserBean();

                            if (usb != null) {
                                holderItem.tv_title.setText(usb.getBrand_name() + usb.getSeries_name() + getStringFromResource(R.string.relation_question));
                            }
                            holderItem.rl_tag.setVisibility(View.VISIBLE);
                        } else {
                            holderItem.rl_tag.setVisibility(View.GONE);
                        }
                    } else if (getItem(position).getData_type() == 1) {
                        if (position == 0 || getItem(position - 1).getData_type() != 1) {
                            holderItem.tv_title.setText(getStringFromResource(R.string.hot_question));
                            holderItem.rl_tag.setVisibility(View.VISIBLE);
                        } else {
                            holderItem.rl_tag.setVisibility(View.GONE);
                        }
                    } else {
                        holderItem.rl_tag.setVisibility(View.GONE);
                    }

                    // The header tap reports this row's position, which is the first row of its
                    // section when the header is visible.
                    holderItem.rl_tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTagListener.onTagView(position);
                        }
                    });
                }
                break;
            case 3:
                final ViewHolderCover holderCover = (ViewHolderCover) viewholder;
                // The banner is stretched to the full window width taken from the app session; its
                // height stays as the layout defines it.
                ViewGroup.LayoutParams params = holderCover.iv_bannar.getLayoutParams();
                params.width = AppSession.windowWidth;
                holderCover.iv_bannar.setLayoutParams(params);
                // The bundled banner image is requested first and the cover URL right after it for
                // the same view, so the cover is the last request for this banner.
                imageLoader.displayImage("drawable://" + R.drawable.banner3, holderCover.iv_bannar, options, animateFirstListener);
                imageLoader.displayImage(qub.getCover(), holderCover.iv_bannar, options, animateFirstListener);
                holderCover.iv_bannar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						onRootListener.onRootView(position);
                    }
                });
                break;
            case 4:
                final ViewHolderAdd holderAdd = (ViewHolderAdd) viewholder;
                // Add and search rows carry no data; they only report their position to the root
                // listener when tapped.
                holderAdd.ll_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						onRootListener.onRootView(position);
                    }
                });
                break;
            case 5:
                final ViewHolderSearch holderSearch = (ViewHolderSearch) viewholder;
                holderSearch.ll_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						onRootListener.onRootView(position);
                    }
                });
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        ViewHolder viewHolder = null;
        View itemView;
        switch (viewtype) {
            case 0:
            case 1:
            case 2:
                // attachToRoot is false because RecyclerView attaches the row itself; types 0 to 2
                // share the question row layout.
                itemView = inflater.inflate(R.layout.main_item_homelist_question, parent, false);//加載子ITEM
                viewHolder = new ViewHolderItem(itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.main_item_article, parent, false);//加載子ITEM
                viewHolder = new ViewHolderCover(itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.main_item_add, parent, false);//加載子ITEM
                viewHolder = new ViewHolderAdd(itemView);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.main_item_search, parent, false);//加載子ITEM
                viewHolder = new ViewHolderSearch(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Resolves a string resource through the context given to the constructor.
     */
    private String getStringFromResource(int resId) {
        return mContext.getResources().getString(resId);
    }

    /**
     * Holder for the type 3 banner row; ButterKnife fills its single image view from the view
     * passed in.
     */
    public static class ViewHolderCover extends ViewHolder {
        @InjectView( R.id.iv_bannar )
        protected ImageView iv_bannar;

        public ViewHolderCover( View view ) {
            super( view );
            ButterKnife.inject( this, view );
        }
    }

    public static class ViewHolderAdd extends ViewHolder {
        @InjectView( R.id.ll_add )
        protected LinearLayout ll_add;

        public ViewHolderAdd( View view ) {
            super( view );
            ButterKnife.inject( this, view );
        }
    }

    public static class ViewHolderSearch extends ViewHolder {
        @InjectView( R.id.ll_search )
        protected LinearLayout ll_search;

        public ViewHolderSearch( View view ) {
            super( view );
            ButterKnife.inject( this, view );
        }
    }

    /**
     * Holder for question rows of types 0, 1 and 2. The header block rl_tag, with tv_title, sits
     * inside the same row layout and is shown or hidden per position.
     */
    public static class ViewHolderItem extends ViewHolder {
        @InjectView(R.id.ll_tags)
        protected LinearLayout ll_tags;
        @InjectView(R.id.iv_user)
        protected CircleImageView iv_user;//用户头像
        @InjectView(R.id.tv_name)
        protected EmojiTextView tv_name;
        @InjectView(R.id.tv_time)
        protected TextView tv_time;//时间
        @InjectView(R.id.tv_content)
        protected EmojiTextView tv_content;//问题描述
        @InjectView(R.id.tv_answers)
        protected TextView tv_answers;//回答数
        @InjectView(R.id.ll_weather_anser)
        protected LinearLayout ll_weather_anser;//精彩回答线性布局
        @InjectView(R.id.iv_sex)
        protected ImageView iv_sex;//性别
        @InjectView(R.id.iv_logo)
        protected ImageView iv_logo;//图片
        @InjectView(R.id.iv_tab)
        protected ImageView iv_tab;
        @InjectView(R.id.user_image_lay)
        protected RelativeLayout user_image_lay;
        @InjectView(R.id.rl_question)
        protected RelativeLayout rl_question;
        @InjectView(R.id.rl_tag)
        protected RelativeLayout rl_tag;
        @InjectView(R.id.tv_title)
        protected TextView tv_title;
        @InjectView(R.id.tv_carmodel)
        protected TextView tv_carmodel;
        public ViewHolderItem( View view ) {
            super( view );
            ButterKnife.inject( this, view );
        }
    }
}
