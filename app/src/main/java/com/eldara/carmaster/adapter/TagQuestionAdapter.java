/*
 * Feeds a RecyclerView with QuestionBean rows whose data_type picks the layout: types 0 to 2 get a
 * question card and type 3 gets a full-width cover banner. onCreateViewHolder inflates the layout
 * for the type, the holder constructors bind their views through ButterKnife, and onBindViewHolder
 * fills the card with asker, car brand, question text, best answer, up to three thumbnails, time
 * and answer count. Taps on the asker open UserDetailActivity, while taps on the card go to the
 * OnRootListener, which must be set beforehand. Image load listeners keep static lists of shown
 * URIs so a fade-in plays once per URI.
 */
package com.eldara.carmaster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.QuestionBeanRespone;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.holder.HomeEliteHolder;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.utils.CenterImageSpan;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TagQuestionAdapter extends RecyclerArrayAdapter<QuestionBean, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * Receives the bound position when a question card is tapped; set it through setOnRootListener
     * before any card can be clicked, because the click handler calls it without a null check.
     */
    private OnRootListener onRootListener;

    /**
     * Used only for cover rows, where it sets the banner height from the bitmap's aspect ratio.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoadingListener animateFirstListenerImage = new AnimateFirstDisplayListenerImage();
    /**
     * Overwritten with the current item's user on every question bind; the asker click handler
     * reads the user from the item instead, so it does not depend on this field.
     */
    private UserBean user;
    private Context mContext;

    private QuestionBeanRespone mQuestionBeanRespone;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The loader and options given here serve only cover banners; avatars and thumbnails go
     * through ImageLoader.getInstance() with options built on each call.
     */
    public TagQuestionAdapter(Context context, QuestionBeanRespone questionBeanRespone, ImageLoader imageLoader, DisplayImageOptions options) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.mQuestionBeanRespone = questionBeanRespone;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's data_type is the view type, so getItem must return a non-null item here; 0, 1
        // and 2 share the question layout and 3 uses the cover layout.
        return getItem(position).getData_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuestionBean item = getItem(position);
        // Any other type matches neither case and binds nothing.
        switch (getItemViewType(position)) {
            case 0:
            case 1:
            case 2:
                // An exception thrown while filling the card is logged and dropped, so a bad item
                // leaves the row partly bound instead of crashing the list.
                try {
                    ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
                    if (null != item) {
                        user = item.getUser();
                        // Without a user the avatar is made INVISIBLE rather than GONE, so the row
                        // keeps its layout space; the name is cleared because a recycled holder
                        // may still show the previous row's text.
                        if (user == null) {
                            viewHolderItem.tv_asker_name.setText("");
                            viewHolderItem.iv_user.setVisibility(View.INVISIBLE);
                            viewHolderItem.tv_car_brand.setText("未知");
                        } else {
                            viewHolderItem.tv_asker_name.setText(user.getUser_name());

                            // Brand and series are joined with no separator, so brand A and series
                            // B give AB; the unknown label is shown only when the joined string is
                            // empty.
                            String brandStr = user.getBrand_name() + user.getSeries_name();

                            if (TextUtils.isEmpty(brandStr)) {
                                brandStr = "未知";
                            }
                            viewHolderItem.tv_car_brand.setText(brandStr);

                            viewHolderItem.iv_user.setVisibility(View.VISIBLE);

                            // Car verify status 2 picks the renzhenghou badge and every other
                            // value picks weirenzheng; because both branches set an image, a
                            // recycled row never keeps a stale badge.
                            if (2 == user.getCar_verify_status()) {
                                viewHolderItem.iv_user_verify.setImageResource(R.drawable.renzhenghou);
                            } else {
                                viewHolderItem.iv_user_verify.setImageResource(R.drawable.weirenzheng);
                            }

                            // Avatars load through the shared ImageLoader instance with memory and
                            // disc caching, using icon_none both as the placeholder and for an
                            // empty URI.
                            ImageLoader.getInstance().displayImage(
                                    user.getAvatar_file(),
                                    viewHolderItem.iv_user,
                                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.icon_none).showStubImage(R.drawable.icon_none)
                                            .displayer(new RoundedBitmapDisplayer(0)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build());
                        }

                        viewHolderItem.tv_question_content.setText(item.getQuestion_content());

                        // Rows without a best answer hide the whole block with GONE, so it takes
                        // no space.
                        if (null == item.getBest_answer_info()) {
                            viewHolderItem.rl_best_answer.setVisibility(View.GONE);
                        } else {
                            viewHolderItem.rl_best_answer.setVisibility(View.VISIBLE);

                            String title = "技师回答";
                            String content;
                            // Content type 2 shows an image placeholder text and 3 a voice
                            // placeholder; any other type shows the answer text itself.
                            if (2 == item.getBest_answer_info().getContent_type()) {
                                content = "[图片]";
                            } else if (3 == item.getBest_answer_info().getContent_type()) {
                                content = "[语音]";
                            } else {
                                content = item.getBest_answer_info().getAnswer_content();
                            }

                            // Two spaces separate the title from the content, so the
                            // four-character title fills indices 0 to 3 and the content starts at
                            // index 6.
                            SpannableStringBuilder sb = new SpannableStringBuilder(title + "  " + content);

                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.master_ask);
                            int width = mContext.getResources().getDimensionPixelSize(R.dimen.px84);
                            int height = mContext.getResources().getDimensionPixelSize(R.dimen.px24);
                            drawable.setBounds(0, 0, width, height);
                            // 用图标替换标题的前四个字

                            CenterImageSpan span = new CenterImageSpan(mContext, R.drawable.master_ask, 2);
                            // The span covers indices 0 to 4, exactly the title, so the icon
                            // replaces the title while the spaces and content stay text; a title
                            // of another length would need this range changed too.
                            sb.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            viewHolderItem.tv_best_answer_content.setText(sb);
                        }


                        // has_attach of 0 hides the thumbnail strip; otherwise setItemImg decides,
                        // and it hides the strip again when the small attachment list is null or
                        // empty.
                        if (0 == item.getHas_attach()) {
                            viewHolderItem.ll_ques_img.setVisibility(View.GONE);
                        } else {
                            viewHolderItem.ll_ques_img.setVisibility(View.VISIBLE);
                            setItemImg(viewHolderItem, item, null, mContext);
                        }

                        viewHolderItem.tv_time.setText(TimeUtil.ToTime(item.getAdd_time() + ""));
                        // The answer block is shown in both branches; when answer_users is 0 the
                        // count reads 0, otherwise all_answer_count is shown.
                        if (item.getAnswer_users() == 0) {
                            viewHolderItem.ll_answer.setVisibility(View.VISIBLE);
                            viewHolderItem.tv_answer_num.setText("0");
                        } else {
                            viewHolderItem.ll_answer.setVisibility(View.VISIBLE);
                            viewHolderItem.tv_answer_num.setText(item.getAll_answer_count() + "");
                        }


                        // Each bind sets a new listener, replacing the one left from the row's
                        // previous item.
                        viewHolderItem.rl_user_info.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The user is read from the captured item at click time, and a
                                // missing user makes the tap do nothing.
                                UserBean user = item.getUser();
                                if (user == null) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("uid", String.valueOf(user.getId()));

                                // User types 0 and 1 set the type extra and log a profile visit
                                // event; any other type starts the activity with only the uid
                                // extra.
                                if (user.getUser_type() == 0) {
                                    // 普通用户
                                    intent.putExtra("type", 0);
                                    // 统计
                                    MobclickAgent.onEvent(mContext, "UserProfileVisit");
                                } else if (user.getUser_type() == 1) {
                                    // 技师
                                    intent.putExtra("type", 1);
                                    // 统计
                                    MobclickAgent.onEvent(mContext, "MasterProfileVisit");
                                }
                                intent.setClass(mContext, UserDetailActivity.class);
                                // mContext must be an Activity, because the transition call below
                                // casts it.
                                mContext.startActivity(intent);
                                ((Activity) mContext).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                            }
                        });

                        viewHolderItem.ll_question_item.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // position is the value captured at bind time and is passed on
                                // unchanged.
                                onRootListener.onRootView(position);
                            }
                        });

                        // The browse-more block is hidden for every question card.
                        viewHolderItem.rl_browse_more_relative.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                break;
            case 3:
                // Cover banners are stretched to AppSession.windowWidth before loading, because
                // animateFirstListener derives the height from that width once the bitmap arrives.
                ViewHolderCover viewHolderCover = (ViewHolderCover) holder;
                ViewGroup.LayoutParams para;
                para = viewHolderCover.iv_bannar.getLayoutParams();
                para.width = AppSession.windowWidth;
                viewHolderCover.iv_bannar.setLayoutParams(para);
                imageLoader.displayImage(item.getCover(), viewHolderCover.iv_bannar, options, animateFirstListener);
                break;
        }
    }


    /**
     * 设置单个图片,多张图片
     */
    private void setItemImg(final ViewHolderItem holder, final QuestionBean item, ImageLoadingListener imageLoadingListener, Context ctx) {
        // Thumbnails come from attachs_small, while a tap opens the matching index of attachs_big.
        List<String> img_list = item.getAttachs_small();
        if (null != img_list && img_list.size() >= 1) {
            holder.ll_ques_img.setVisibility(View.VISIBLE);
            int num = img_list.size();

            // At most three thumbnails fit the three slots, so five attachments show only the
            // first three.
            if (num > 3) {
                num = 3;
            }

            for (int i = 0; i < num; i++) {

                ImageView iv_question_image = null;

                switch (i) {
                    case 0:
                        iv_question_image = holder.iv_question_image1;
                        break;
                    case 1:
                        iv_question_image = holder.iv_question_image2;
                        break;
                    case 2:
                        iv_question_image = holder.iv_question_image3;
                        break;
                }

                if (null != iv_question_image) {
                    iv_question_image.setVisibility(View.VISIBLE);
                    iv_question_image.setTag(img_list.get(i));
                    // The listener passed in goes straight to the loader; onBindViewHolder passes
                    // null.
                    ImageLoader.getInstance().displayImage(
                            img_list.get(i),
                            iv_question_image,
                            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.screenshot_default)
                                    .showStubImage(R.drawable.screenshot_default).displayer(new RoundedBitmapDisplayer(0)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(),
                            imageLoadingListener);

                    // BrowseSeriesImg receives the tapped index and the full big-image list, so
                    // small image i pairs with big image i.
                    iv_question_image.setOnClickListener(new HomeEliteHolder.BrowseSeriesImg(i, item.getAttachs_big(),ctx));
                }

            }
            // Slots past the shown count are hidden, so one attachment hides slots 2 and 3; slot 1
            // needs no case because num is at least 1 here.
            for (int i = num; i < 3; i++) {
                switch (i) {
                    case 1:
                        holder.iv_question_image2.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.iv_question_image3.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            holder.ll_ques_img.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // View types outside 0 to 3 leave this null.
        RecyclerView.ViewHolder reh = null;
        View itemView;
        switch (viewtype) {
            case 0:
            case 1:
            case 2:
                TagQuestionAdapter.ViewHolderItem viewHolderItem;
                itemView = inflater.inflate(R.layout.home_related_question_item, parent, false);
                viewHolderItem = new ViewHolderItem(itemView);
                reh = viewHolderItem;
                break;
            case 3:
                TagQuestionAdapter.ViewHolderCover viewHolderCover;
                itemView = inflater.inflate(R.layout.main_item_article, parent, false);
                viewHolderCover = new ViewHolderCover(itemView);
                reh = viewHolderCover;
                break;
        }
        return reh;
    }

    public void setOnRootListener(OnRootListener onRootListener) {
        this.onRootListener = onRootListener;
    }


    // 保存已经显示的图片集合
    private static class AnimateFirstDisplayListenerImage extends SimpleImageLoadingListener {

        /**
         * Because the list is static, every instance shares the record of shown URIs for the life
         * of the process; the synchronized wrapper lets callbacks on any thread use it, and
         * entries are only ever added.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;

                ViewGroup.LayoutParams para;
                para = imageView.getLayoutParams();
                // Width follows the bitmap's aspect ratio at the view's current height: height 200
                // with a 300 by 150 bitmap gives 200 * 300 / 150 = 400, and multiplying before
                // dividing keeps integer precision.
                para.width = para.height * loadedImage.getWidth() / loadedImage.getHeight();

                imageView.setLayoutParams(para);
                // 是否第一次显示
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // Only a URI's first load fades in, over 100 ms; later loads of the same URI
                // appear at once.
                if (firstDisplay) {
                    // 图片淡入效果
                    FadeInBitmapDisplayer.animate(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    // 保存已经显示的图片集合
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list is separate from the thumbnail listener's, so a URI already shown by one still
         * fades in under the other.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;

                ViewGroup.LayoutParams para;
                para = imageView.getLayoutParams();
                // Height follows the aspect ratio at the fixed width: width 1080 with an 800 by
                // 400 bitmap gives 1080 * 400 / 800 = 540.
                para.height = para.width * loadedImage.getHeight() / loadedImage.getWidth();

                imageView.setLayoutParams(para);
                // 是否第一次显示
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // The cover fade lasts 500 ms and plays only on a URI's first load.
                if (firstDisplay) {
                    // 图片淡入效果
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * No view type creates this holder in onCreateViewHolder.
     */
    public static class ViewHolderSearch extends RecyclerView.ViewHolder {
        protected LinearLayout ll_search;


        protected ViewHolderSearch() {
            super(null);
        }

    }

    /**
     * Holder for type 3 rows; ButterKnife.inject in the constructor fills its banner field.
     */
    public static class ViewHolderCover extends RecyclerView.ViewHolder {
        protected ImageView iv_bannar;


        public ViewHolderCover(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for types 0 to 2; ButterKnife.inject sets all its public fields, so the layout must
     * contain every bound id or construction fails.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        public LinearLayout ll_question_item;
        public CircleImageView iv_user;
        public TextView tv_asker_name;
        public TextView tv_car_brand;
        public TextView tv_question_content;
        public LinearLayout ll_ques_img;
        public ImageView iv_question_image1;
        public ImageView iv_question_image2;
        public ImageView iv_question_image3;
        public RelativeLayout rl_user_info;
        public RelativeLayout rl_best_answer;
        public TextView tv_best_answer_content;
        public TextView tv_time;
        // 回答数
        public LinearLayout ll_answer;
        public TextView tv_answer_num;
        // 是否认证
        public ImageView iv_user_verify;
        public RelativeLayout rl_browse_more_relative;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

}
