/*
 * Binds the rows of the home feed's RecyclerView: a header built from one configuration result, a
 * single-image ad row and question rows, plus the click listeners they share. The header holder's
 * setData passes the configuration to one setter per section. Each setter inflates or creates
 * child views, hides its section when the data is missing, and attaches listeners that start
 * activities or hand a link to MainCfgClicker. Question rows fill in the asker, the best answer,
 * up to three attachment thumbnails and counters, and open a gallery through BrowseSeriesImg. Most
 * clicks log a MobclickAgent event whose name depends on login state before they navigate, and the
 * banner reports its visible height to a VisibleListener during layout.
 */
package com.eldara.carmaster.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.ui.CarManagement;
import com.eldara.carmaster.ui.CmGalleryActivity;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.RelateMoreInfoActivity;
import com.eldara.carmaster.ui.HotQuestionActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.AlignTextView;
import com.eldara.carmaster.utils.CenterImageSpan;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.ViewPagerLayout;
import com.eldara.log.BCBLog;
import com.loopj.http.data.CommentData;
import com.loopj.http.data.MasterAdItem;
import com.loopj.http.data.Question;
import com.loopj.http.data.ToutiaoData;
import com.loopj.http.data.User;
import com.loopj.http.entity.BaichebaoB2BStore;
import com.loopj.http.entity.MainFragmentCfg;
import com.loopj.http.entity.MainQuestionAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import m.framework.utils.Utils;

/**
 * Holds only static nested types and one static helper, so the outer class keeps no state of its
 * own. Each holder caches its row's views once and is then rebound through its setData.
 */
public class HomeNewEliteHolder {

    /**
     * Header row of the home list. Views are looked up once in init and kept in fields. Sections
     * that add child views clear their container before adding, so rebinding the same recycled
     * holder does not stack duplicate children.
     */
    public static class MainFrgmtHeadHolder extends RecyclerView.ViewHolder {
        private Animation anim_topic_in, anim_topic_out;
        private ViewPagerLayout vpl_banner;

        private LinearLayout ll_main_fragment_service, ll_main_evaluate;
        private BannerLayoutListener layoutListener;
        private RelativeLayout rl_main_fragment_not_focus, rl_main_topic;
        private ImageView iv_add_care_type;
        private RelativeLayout rl_main_fragment_focus;
        private ImageView iv_free_icon, iv_oto_icon;
        private TextView tv_focus_brand_text, tv_focus_brand_tip, tv_free_title, tv_free_content, tv_oto_title, tv_oto_content;
        private RelativeLayout rl_free_make_question, rl_oto_advisory;
        private RelativeLayout rl_main_evaluate;
        private TextView tv_main_evaluate_title;
        private LinearLayout ll_main_topic;
        private int topicIndex = 0;


        private LinearLayout ll_b2bstores;
        private HorizontalScrollView hsv_b2bstore;
        private RelativeLayout rl_b2bstore_ad;

        /**
         * The listener may be null; BannerLayoutListener then does nothing on layout.
         */
        public MainFrgmtHeadHolder(View itemView, Context context, VisibleListener listener) {
            super(itemView);
            init(itemView, context, listener);
        }

        /**
         * Runs from the constructor and must finish before any setData call, because every setter
         * writes to the fields filled here. The layout listener is registered last, after both the
         * banner view and the listener object exist.
         */
        private void init(View view, Context context, VisibleListener listener) {
            vpl_banner = (ViewPagerLayout) view.findViewById(R.id.vpl_banner);
            anim_topic_in = AnimationUtils.loadAnimation(context, R.anim.anim_topic_marquee_in);
            anim_topic_out = AnimationUtils.loadAnimation(context, R.anim.anim_topic_marquee_out);

            ll_main_fragment_service = (LinearLayout) view.findViewById(R.id.ll_main_fragment_service);
            ll_main_evaluate = (LinearLayout) view.findViewById(R.id.ll_main_evaluate);

            rl_main_fragment_not_focus = (RelativeLayout) view.findViewById(R.id.rl_main_fragment_not_focus);
            rl_main_topic = (RelativeLayout) view.findViewById(R.id.rl_main_topic);
            iv_add_care_type = (ImageView) view.findViewById(R.id.iv_add_care_type);

            rl_main_fragment_focus = (RelativeLayout) view.findViewById(R.id.rl_main_fragment_focus);
            tv_focus_brand_text = (TextView) view.findViewById(R.id.tv_focus_brand_text);
            tv_focus_brand_tip = (TextView) view.findViewById(R.id.tv_focus_brand_tip);

            iv_free_icon = (ImageView) view.findViewById(R.id.iv_free_icon);
            iv_oto_icon = (ImageView) view.findViewById(R.id.iv_oto_icon);
            tv_free_title = (TextView) view.findViewById(R.id.tv_free_title);
            tv_oto_title = (TextView) view.findViewById(R.id.tv_oto_title);
            tv_free_content = (TextView) view.findViewById(R.id.tv_free_content);
            tv_oto_content = (TextView) view.findViewById(R.id.tv_oto_content);
            rl_free_make_question = (RelativeLayout) view.findViewById(R.id.rl_free_make_question);
            rl_oto_advisory = (RelativeLayout) view.findViewById(R.id.rl_oto_advisory);


            rl_main_evaluate = (RelativeLayout) view.findViewById(R.id.rl_main_evaluate);
            tv_main_evaluate_title = (TextView) view.findViewById(R.id.tv_main_evaluate_title);


            ll_b2bstores = (LinearLayout) view.findViewById(R.id.ll_b2bstores);
            hsv_b2bstore = (HorizontalScrollView) view.findViewById(R.id.hsv_b2bstore);
            rl_b2bstore_ad = (RelativeLayout) view.findViewById(R.id.rl_b2bstore_ad);


            layoutListener = new BannerLayoutListener(listener);
            ll_main_topic = (LinearLayout) view.findViewById(R.id.ll_main_topic);
            // Once registered on the banner's view tree, the callback fires on each global layout
            // pass until BannerLayoutListener removes itself after the banner becomes tall enough
            // on screen.
            vpl_banner.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        }

        /**
         * A null result leaves every section as it was. All setters share one try block in a fixed
         * order, so an exception in an early setter is logged and skips every setter after it, and
         * those sections keep whatever they showed before. For example, a null store list only
         * affects the last step, but an exception in setBannerData also leaves the services,
         * topics, focus tip, evaluations, both tiles and stores unchanged.
         */
        public void setData(Context context, MainFragmentCfg.MainCfgResult dataList, ViewPagerLayout.ImageCycleViewListener adCycleViewListener, int screenWidth) {
            if (dataList != null) {
                try {
                    setBannerData(screenWidth, dataList.getSlides(), context, adCycleViewListener);
                    setServiceData(context, dataList.getServices(), screenWidth);

                    setTopicData(context, dataList.getToutiao());
                    //关注车型提示
                    setFocusTip(dataList.getQuestion_type(), context);
                    //用户评价的数据
                    setUserEvaluate(context, dataList.getComment());

                    setTopP2pData(context, dataList.getP2p_consult());
                    setFreeAskData(context, dataList.getFree_ask());

                    setB2BStoreData(context, dataList.getBaichebao(), screenWidth);
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
        }

        /**
         * Fills the store strip with one inflated card per store, in list order. An empty list
         * hides the strip. A null list throws here and is caught in setData. Each card shows an
         * avatar, the dealer and contact names, brand chips, colored tags, an optional call button
         * and a root click that follows the store's url.
         */
        private void setB2BStoreData(Context context, List<BaichebaoB2BStore> baichebao, int screenWidth) {


            if (baichebao.size() <= 0) {
                rl_b2bstore_ad.setVisibility(View.GONE);
            } else {

                rl_b2bstore_ad.setVisibility(View.VISIBLE);
                // The strip is cleared before refilling, so rebinding does not append a second set
                // of cards after the old ones.
                ll_b2bstores.removeAllViews();

                for (BaichebaoB2BStore storeinfo : baichebao) {
                    View view = LayoutInflater.from(context).inflate(R.layout.main_item_baichebao_b2bstore, null);
                    CircleImageView civ_avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
                    AlignTextView tv_storename = (AlignTextView) view.findViewById(R.id.tv_storename);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Card width depends on the number of stores. One store gets screenWidth - 30
                    // and several get screenWidth - 90 each. On a 1080 px screen that is 1050 px
                    // or 990 px per card, so two or more cards together are already wider than the
                    // screen.
                    if (baichebao.size() == 1) {
                        params.width = screenWidth - 30;
                    } else {
                        params.width = screenWidth - 90;
                    }
                    view.setLayoutParams(params);
                    LinearLayout ll_cars = (LinearLayout) view.findViewById(R.id.ll_cars);
                    LinearLayout ll_tel_to_store = (LinearLayout) view.findViewById(R.id.ll_tel_to_store);
                    LinearLayout ll_tags = (LinearLayout) view.findViewById(R.id.ll_tags);
                    LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
                    // The options are rebuilt for every card. Avatars are cached in memory and on
                    // disk, and icon_none is shown for an empty URL and while the image loads.
                    DisplayImageOptions headImgOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .showImageForEmptyUri(R.drawable.icon_none)
                            .showStubImage(R.drawable.icon_none)
                            .displayer(new RoundedBitmapDisplayer(0))
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .build();
                    // ImageLoader fills the avatar asynchronously, so the card is added to the
                    // strip before its image arrives.
                    ImageLoader.getInstance().displayImage(storeinfo.getAvatar(), civ_avatar, headImgOptions);

                    tv_storename.setText(storeinfo.getDealer_name());
                    tv_name.setText(storeinfo.getName());

                    // The brand and tag containers are cleared only when the store has entries, so
                    // a store without brands or tags keeps whatever the inflated layout itself
                    // holds there.
                    if (storeinfo.getBrands() != null && storeinfo.getBrands().size() > 0) {
                        ll_cars.removeAllViews();
                        for (BaichebaoB2BStore.BrandsBean brand : storeinfo.getBrands()) {
                            // Brand chips get a fixed text color and an outline-only background:
                            // setShape receives an empty fill string, so no fill color is set.
                            // Padding is 5 dp on the sides and 1 dp above and below, converted
                            // with Utils.dipToPx.
                            TextView tv_car = new TextView(context);
                            tv_car.setTextColor(context.getResources().getColor(R.color.ff5638));
                            tv_car.setBackground(setShape(context, "#FF5638", ""));
                            tv_car.setText(brand.getName());
                            tv_car.setTextSize(10);
                            tv_car.setMaxLines(1);
                            tv_car.setPadding(Utils.dipToPx(context, 5), Utils.dipToPx(context, 1), Utils.dipToPx(context, 5), Utils.dipToPx(context, 1));
                            ll_cars.addView(tv_car);
                        }
                    }
                    if (storeinfo.getTags() != null && storeinfo.getTags().size() > 0) {
                        ll_tags.removeAllViews();
                        for (BaichebaoB2BStore.TagsBean tags : storeinfo.getTags()) {

                            // White is the fallback when the tag's color string is missing or
                            // cannot be parsed. Color.parseColor throws in both cases, the
                            // exception is logged, and the tag is still added with the default
                            // color.
                            int color = Color.parseColor("#FFFFFF");
                            try {
                                color = Color.parseColor(tags.getColor());
                            } catch (Exception e) {
                                BCBLog.d("", e);
                            }
                            TextView tv_tag = new TextView(context);
                            tv_tag.setText(tags.getTag());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Tags sit 7 dp apart through the right margin. Their text is capped
                            // at one line and ellipsized at the end, so long tags cannot wrap the
                            // row.
                            layoutParams.rightMargin = Utils.dipToPx(context, 7);
                            tv_tag.setPadding(Utils.dipToPx(context, 7), Utils.dipToPx(context, 3), Utils.dipToPx(context, 7), Utils.dipToPx(context, 3));
                            // The same tag color string drives both the text color and the
                            // outline, and the tag's own background string is used as the fill. If
                            // that fill string is empty, the background stays unfilled.
                            tv_tag.setBackground(setShape(context, tags.getColor(), tags.getBackgroud_color()));
                            tv_tag.setTextSize(13);
                            tv_tag.setMaxLines(1);
                            tv_tag.setEllipsize(TextUtils.TruncateAt.END);
                            tv_tag.setTextColor(color);
                            tv_tag.setLayoutParams(layoutParams);
                            ll_tags.addView(tv_tag);
                        }
                    }

                    // The number is captured as final for the click listener. An empty number
                    // hides the call button, but the listener is still attached to the hidden
                    // view.
                    final String tel_x = storeinfo.getTel_x();
                    if (TextUtils.isEmpty(tel_x)) {
                        ll_tel_to_store.setVisibility(View.GONE);
                    } else {
                        ll_tel_to_store.setVisibility(View.VISIBLE);
                    }

                    ll_tel_to_store.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTel(context, tel_x);
                        }
                    });

                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new MainCfgClicker is built on each tap and given the tapped view,
                            // so how the store url is routed is left entirely to that class.
                            new MainCfgClicker(storeinfo.getUrl(), context).onClick(v);
                        }
                    });
                    ll_b2bstores.addView(view);

                }
            }

        }

        /**
         * Shows a two-button call dialog. show() runs before the window's content is replaced, so
         * the dialog has already built its own content and the custom layout set afterwards takes
         * its place; the findViewById lookups below then search that custom layout. Cancel only
         * dismisses. Confirm starts ACTION_DIAL with a tel: URI, which opens the dialer with the
         * number filled in rather than placing the call, and then dismisses.
         */
        public void showTel(final Context context, final String tel) {
            final AlertDialog ad = new AlertDialog.Builder(context).create();
            ad.show();

            Window window = ad.getWindow();
            //装载xml布局文件
            window.setContentView(R.layout.activity_dialog_tel);
            //设置window背景

            window.setBackgroundDrawableResource(R.color.transparent);
            TextView tv_tel = (TextView) window.findViewById(R.id.tv_tel);
            RelativeLayout rl_ensure = (RelativeLayout) window.findViewById(R.id.rl_ensure);
            RelativeLayout rl_cancle = (RelativeLayout) window.findViewById(R.id.rl_cancle);
            tv_tel.setText(tel);
            rl_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.dismiss();
                }
            });
            rl_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in2 = new Intent();
                    in2.setAction(Intent.ACTION_DIAL);
                    in2.setData(Uri.parse("tel:" + tel));
                    context.startActivity(in2);
                    ad.dismiss();
                }
            });
        }

        /**
         * Builds a rounded rectangle with a stroke and an optional fill. The colors are parsed in
         * order, stroke first and then fill. If the fill string fails, the stroke keeps its parsed
         * value and the fill keeps its default. If the stroke string fails, neither string is
         * parsed and both defaults remain. For example, setShape(ctx, "#FF5638", "") parses the
         * stroke, throws on the empty fill, and then skips setColor because the fill string is
         * empty, which gives an outline only. Returns null only if building the drawable itself
         * throws.
         */
        private GradientDrawable setShape(Context context, String color, String backgroudcolor) {
            int parsebgColor = Color.parseColor("#FF5638");
            int parseColor = Color.parseColor("#FFFFFF");
            try {
                parseColor = Color.parseColor(color);
                parsebgColor = Color.parseColor(backgroudcolor);
            } catch (Exception e) {
                BCBLog.d("");
            }
            GradientDrawable drawable = null;
            try {
                drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                if (!TextUtils.isEmpty(backgroudcolor)) {
                    drawable.setColor(parsebgColor);
                }

                // The corner radius and stroke width come from dimension resources, converted to
                // whole pixels by getDimensionPixelOffset.
                drawable.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.px4));
                drawable.setStroke(context.getResources().getDimensionPixelOffset(R.dimen.px2), parseColor);
            } catch (Exception e) {
                BCBLog.d("", e);
                drawable = null;
            }
            return drawable;
        }


        /**
         * Fills the one-to-one consult tile from a single config item. A null item hides the tile.
         * Otherwise the title, subtitle and icon are set, with image_none as the icon fallback,
         * and a tap on the tile goes to MainCfgClicker with the item's link.
         */
        private void setTopP2pData(Context context, MainFragmentCfg.MainTopClickItem dataItem) {

            if (dataItem == null) {
                rl_oto_advisory.setVisibility(View.GONE);
            } else {
                tv_oto_title.setText(dataItem.getTitle());
                tv_oto_content.setText(dataItem.getSubtitle());

                ViewContentHelper.setImgUrl(iv_oto_icon, dataItem.getIcon(), R.drawable.image_none);
                rl_oto_advisory.setOnClickListener(new MainCfgClicker(dataItem.getLink(), context));
            }

        }

        /**
         * Same pattern as setTopP2pData, applied to the free-question tile and its own views.
         */
        private void setFreeAskData(Context context, MainFragmentCfg.MainTopClickItem dataItem) {

            if (dataItem == null) {
                rl_free_make_question.setVisibility(View.GONE);
            } else {
                tv_free_title.setText(dataItem.getTitle());
                tv_free_content.setText(dataItem.getSubtitle());

                ViewContentHelper.setImgUrl(iv_free_icon, dataItem.getIcon(), R.drawable.image_none);
                rl_free_make_question.setOnClickListener(new MainCfgClicker(dataItem.getLink(), context));
            }
        }

        /**
         * Shows up to three thank-you entries written by users. An empty item list hides the
         * section but still clears the container and sets the title. A null wrapper or null list
         * hides it and returns before touching the container. An entry is left out silently unless
         * it has a nonzero numeric question id, a mechanic and a user, plus a non-empty mechanic
         * name, user name and reward text.
         */
        private void setUserEvaluate(Context context, MainFragmentCfg.TitleList<CommentData> dataList) {

            if (dataList == null || dataList.getItems() == null || dataList.getItems().size() <= 0) {
                rl_main_evaluate.setVisibility(View.GONE);
                if (dataList == null || dataList.getItems() == null) {
                    return;
                }
            }

            ll_main_evaluate.removeAllViews();

            String title = dataList.getTitle();

            ViewContentHelper.setText(tv_main_evaluate_title, title);
            List<CommentData> temDataList = dataList.getItems();
            // subList is a view of the first three comments; for example, five comments leave
            // indices 0 to 2. Entries filtered out below are not replaced by later comments, so
            // fewer than three rows may appear.
            if (temDataList.size() > 3) {
                temDataList = temDataList.subList(0, 3);
            }

            for (int i = 0; i < temDataList.size(); i++) {
                final CommentData data = temDataList.get(i);
                String comment_content = null;
                AnswerBean master = null;
                UserBean user_info = null;
                String reward_money_string = null;
                long questionid = 0;
                // The id is parsed first inside the try. A non-numeric id throws before the other
                // getters run, which leaves all of them null and questionid at 0, so the check
                // below drops the entry.
                try {
                    questionid = Long.parseLong(data.getQuestion_id());
                    comment_content = data.getComment();
                    master = data.getMechanic_info();
                    reward_money_string = data.getReward_money_string();
                    user_info = data.getUser_info();

                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                // A zero id covers both a real zero and a failed parse; either way the entry is
                // skipped.
                if (master != null && user_info != null && questionid != 0) {
                    String master_name = master.getUser_name();
                    String user_name = user_info.getUser_name();

                    View view = View.inflate(context, R.layout.item_good_evaluate, null);
                    TextView tvTemp = (TextView) view.findViewById(R.id.tv_content);

                    CircleImageView civ_avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);

                    TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                    // The avatar is loaded before the text checks, but the inflated view is added
                    // to the section only when those checks pass.
                    ViewContentHelper.setImgUrl(civ_avatar, user_info.getAvatar_file_small(), R.drawable.image_none);

                    if (!TextUtils.isEmpty(master_name) && !TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(reward_money_string)) {
                        // The heading is the fixed prefix 感谢了 followed by the mechanic's name, and
                        // the comment body is wrapped in curly quotes further down.
                        String name = "感谢了" + master_name;

                        tv_money.setText(reward_money_string);
                        TextView tv_comment_title = (TextView) view.findViewById(R.id.tv_comment_title);
                        tv_comment_title.setText(name);

                        View line = new View(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);

                        line.setBackgroundResource(R.color.bgcolor);
                        line.setLayoutParams(params);
                        ViewContentHelper.setText(tvTemp, "“" + comment_content + "”");
                        ll_main_evaluate.addView(view);
                        // These copies exist for the anonymous listener: master and user_info are
                        // reassigned inside the try above, so they are not effectively final and
                        // cannot be captured directly.
                        final AnswerBean finalMaster = master;
                        final UserBean finalUser_info = user_info;
                        // A tap logs an event chosen by login state at tap time, then opens
                        // IMActivity. The mechanic goes under "answerBean", and a minimal
                        // QuestionBean holding only the asker's uid and the question id string
                        // goes under "questionBean".
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //答主私信页面
                                if (CarmasterApplication.getInstance().getUserBean() != null) {
                                    MobclickAgent.onEvent(context, "new_main_good_reputation_click");
                                } else {
                                    MobclickAgent.onEvent(context, "new_unlogin_main_good_reputation_click");
                                }
                                Intent intent = new Intent(context, IMActivity.class);
                                Bundle bundle = new Bundle();
                                QuestionBean question = new QuestionBean();
                                question.setUid(finalUser_info.getUid());
                                question.setQuestion_id(data.getQuestion_id());
                                bundle.putSerializable("answerBean", finalMaster);
                                bundle.putSerializable("questionBean", question);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Sizes the banner to a quarter of the screen width (1080 px gives a height of 270 px) and
         * passes at most ten image URLs to the pager. Ads without extra data or with an empty
         * source are skipped and not replaced, so twelve ads with one empty source among the first
         * ten yield nine images.
         */
        private void setBannerData(int screenWidth, MainFragmentCfg.MainFragmentAd adAll, Context context, ViewPagerLayout.ImageCycleViewListener adclick) {
            if (adAll == null || adAll.getAds() == null || adAll.getAds().size() < 1) {
                vpl_banner.setVisibility(View.GONE);
            } else {
                vpl_banner.setVisibility(View.VISIBLE);
                int rootHeight = (int) (screenWidth * 0.25f);

                ViewGroup.LayoutParams layoutParams = vpl_banner.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = rootHeight;
                vpl_banner.setLayoutParams(layoutParams);
                int size = adAll.getAds().size();
                List<String> rowImg = new ArrayList<>();
                List<MasterAdItem> temDataList;
                // subList is a view over the first ten ads; the original list is left unchanged.
                if (size > 10) {
                    temDataList = adAll.getAds().subList(0, 10);
                } else {
                    temDataList = adAll.getAds();
                }
                for (MasterAdItem adItem : temDataList) {
                    if (adItem.getExtra() != null
                            && !TextUtils.isEmpty(adItem.getExtra().getSource())) {
                        rowImg.add(adItem.getExtra().getSource());
                    }
                }
                // Only the collected URLs reach the pager, so image positions follow the filtered
                // list rather than the ad list.
                vpl_banner.setImageResources(rowImg, adclick);
            }
        }

        /**
         * Chooses between the two focus-tip rows using the question type string and login state.
         * An empty type hides both rows. The value "related" shows only the focus row, with the
         * tip for questions about followed car models, and a tap opens RelateMoreInfoActivity. Any
         * other value makes the focus row open HotQuestionActivity and show the hot-questions tip
         * with the brand text hidden. A logged-in user also sees the not-focus row, whose add
         * button opens CarManagement.
         */
        private void setFocusTip(String quesTypeStr, final Context context) {
            if (TextUtils.isEmpty(quesTypeStr)) {
                rl_main_fragment_not_focus.setVisibility(View.GONE);
                rl_main_fragment_focus.setVisibility(View.GONE);
            } else {
                String uid = null;
                String brand_name = null;
                // A missing user bean throws inside this try and leaves uid null, which the branch
                // below treats as logged out.
                try {
                    uid = CarmasterApplication.getInstance().getUserBean().getUid();
                    brand_name = CarmasterApplication.getInstance().getUserBean().getBrand_name() + "." + CarmasterApplication.getInstance().getUserBean().getSeries_name();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                // An exact match against the literal related; any other non-empty value takes the
                // hot-questions branch.
                if (TextUtils.equals("related", quesTypeStr)) {
                    rl_main_fragment_not_focus.setVisibility(View.GONE);
                    rl_main_fragment_focus.setVisibility(View.VISIBLE);

                    tv_focus_brand_tip.setText("关注车型的问题");
                    rl_main_fragment_focus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //更多相关问题
                            Intent intent = new Intent(context, RelateMoreInfoActivity.class);
                            context.startActivity(intent);

                        }
                    });
                } else {
                    // This click target is set regardless of login state, because the focus row is
                    // shown in both cases below.
                    rl_main_fragment_focus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到全部的相关问题页
                            Intent intent = new Intent(context, HotQuestionActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // An empty uid counts as not logged in, and only in that case is the not-focus
                    // row hidden.
                    if (TextUtils.isEmpty(uid)) {

                        //用户未登录
                        rl_main_fragment_not_focus.setVisibility(View.GONE);
                        rl_main_fragment_focus.setVisibility(View.VISIBLE);
                        tv_focus_brand_tip.setText("热门问题");
                        tv_focus_brand_text.setVisibility(View.GONE);
                    } else {
                        //用户登陆但没有选车型
                        rl_main_fragment_not_focus.setVisibility(View.VISIBLE);
                        iv_add_care_type.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent addCareType = new Intent(context, CarManagement.class);
                                context.startActivity(addCareType);
                            }
                        });
                        rl_main_fragment_focus.setVisibility(View.VISIBLE);
                        tv_focus_brand_tip.setText("热门问题");
                        tv_focus_brand_text.setVisibility(View.GONE);
                    }
                }

            }
        }

        /**
         * Shows up to two headline rows. Getter failures leave the fields null, and a row with a
         * null or empty link is not inflated. The first item in the list is always reported as
         * position 1 and the second as position 2, even when an earlier item was skipped.
         */
        private void setTopicData(final Context context, MainFragmentCfg.TitleList<ToutiaoData> adAll) {
            if (adAll == null || adAll.getItems() == null || adAll.getItems().size() < 1) {
                rl_main_topic.setVisibility(View.GONE);
            } else {
                ll_main_topic.removeAllViews();
                String title = adAll.getTitle();
                List<ToutiaoData> temDataList = adAll.getItems();
                if (temDataList.size() > 2) {
                    temDataList = temDataList.subList(0, 2);
                }

                for (int i = 0; i < temDataList.size(); i++) {
                    String adText = null;
                    ToutiaoData adItem = temDataList.get(i);
                    String bottomLine = null;
                    String link = null;
                    String photo = null;
                    String photo_type = null;
                    String photo_type_icon = null;
                    int views = 0;
                    try {
                        link = adItem.getLink();
                        adText = adItem.getTitle();
                        views = adItem.getComment_count();
                        bottomLine = adItem.getPublish_at_friendly();
                        photo = adItem.getPic();
                        photo_type = adItem.getTag();
                        photo_type_icon = adItem.getIco();

                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    if (!TextUtils.isEmpty(link)) {
                        View view = View.inflate(context, R.layout.item_home_headlines, null);
                        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);

                        ViewContentHelper.setText(tv_content, adText);
                        ViewContentHelper.setText(tv_type, photo_type);
                        // The comment count is shown as plain text, and it is 0 when the getter
                        // failed.
                        ViewContentHelper.setText(tv_num, String.valueOf(views));
                        ViewContentHelper.setImgUrl(iv_image, photo, R.drawable.image_none);
                        ViewContentHelper.setImgUrl(iv_icon, photo_type_icon, R.drawable.icon_answer_bold);
                        // i + 1 makes the position 1-based. It counts items in the capped list,
                        // not rows actually added.
                        view.setOnClickListener(new AdClicker(link, context, i + 1));
                        ll_main_topic.addView(view);
                    }
                }
            }
        }

        /**
         * Builds a single horizontal row of up to five service cells. The container is cleared
         * before the null check, so missing data leaves it empty as well as hidden. Each cell is
         * screenWidth / 5 wide (216 px on a 1080 px screen), with an icon sized by the px48
         * dimension above a caption.
         */
        private void setServiceData(Context context, MainFragmentCfg.MainFragmentAd adAll, int screenWidth) {
            ll_main_fragment_service.removeAllViews();

            if (adAll == null || adAll.getAds() == null || adAll.getAds().size() < 1) {
                ll_main_fragment_service.setVisibility(View.GONE);
                return;
            }
            int textMargin = context.getResources().getDimensionPixelSize(R.dimen.px12);
            List<MasterAdItem> ads = adAll.getAds();
            int size = ads.size();
            if (size > 5) {
                size = 5;
            }

            LinearLayout firstLayout = new LinearLayout(context);
            firstLayout.setOrientation(LinearLayout.HORIZONTAL);
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams firstParam = new LinearLayout.LayoutParams(-1, -2);
            firstLayout.setLayoutParams(firstParam);

            for (int i = 0; i < size; i++) {
                LinearLayout itemLayout = new LinearLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(screenWidth / 5, -2);

                ImageView adImg = new ImageView(context);
                int imgSize = context.getResources().getDimensionPixelSize(R.dimen.px48);
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(imgSize, imgSize);
                imgParam.gravity = Gravity.CENTER_HORIZONTAL;
                adImg.setLayoutParams(imgParam);
                itemLayout.addView(adImg);

                String url = null;
                String text = null;
                String link = null;
                int needs_authorized = 0;
                // Any failure while reading the item, such as a null extra, is logged. It leaves
                // url, text and link null, and the cell is still added.
                try {
                    MasterAdItem adItem = ads.get(i);
                    url = adItem.getExtra().getSource();
                    needs_authorized = adItem.getNeeds_authorized();
                    text = adItem.getName();
                    link = adItem.getLink();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
                textParams.setMargins(0, textMargin, 0, 0);
                textParams.gravity = Gravity.CENTER_HORIZONTAL;
                TextView textView = new TextView(context);
                // The text size is given in raw pixels from the px20 dimension, so it does not
                // follow the system font-scale setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.px20));
                textView.setTextColor(ContextCompat.getColor(context, R.color.tv5));
                textView.setLayoutParams(textParams);
                itemLayout.addView(textView);
                ViewContentHelper.setImgUrl(adImg, url, R.drawable.image_none);
                ViewContentHelper.setText(textView, text);
                // The analytics key embeds the 1-based slot and depends on needs_authorized, not
                // on the current login. A value of 0 at slot 3 gives new_main_service_btn3_click,
                // and any other value gives new_unlogin_main_service_btn3_click. The same flag is
                // passed to setLoginFlag.
                itemLayout.setOnClickListener(new MainCfgClicker(link, context,
                        needs_authorized == 0 ? "new_main_service_btn" + (i + 1) + "_click" : "new_unlogin_main_service_btn" + (i + 1) + "_click",
                        i + 1).setLoginFlag(needs_authorized));
                firstLayout.addView(itemLayout, subParams);
            }
            ll_main_fragment_service.addView(firstLayout);
        }


        /**
         * Reports the banner's visible on-screen height to the VisibleListener on each global
         * layout pass. Once that height exceeds 100 px the listener unregisters itself, but change
         * still runs for that last pass. A banner that stays at 100 px or less keeps reporting on
         * every layout.
         */
        class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
            private VisibleListener listener;

            public BannerLayoutListener(VisibleListener listener) {
                this.listener = listener;
            }

            @Override
            public void onGlobalLayout() {
                // Does nothing when no listener was given or the banner view was not found.
                if (listener != null && vpl_banner != null) {
                    //获得可视范围
                    Rect rect = new Rect();
                    // 返回view在屏幕中显示的坐标（getLocalVisibleRect是相对与父布局显示的矩形）
                    vpl_banner.getGlobalVisibleRect(rect);

                    if (rect.height() > 100) {
                        // Removes the holder's layoutListener field, which is this same instance
                        // as registered in init.
                        vpl_banner.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }

                    listener.change(rect.height());
                }
            }
        }
    }

    /**
     * Headline click handler. Every tap sends Main_clockBtn and then a second event whose name
     * embeds the position and a login prefix; for example, position 2 while logged out gives
     * new_unlogin_main_headline2_click. The tap then opens the link in WebViewActivity under the
     * "url" extra.
     */
    public static class AdClicker implements View.OnClickListener {
        private String mUrl;
        private Context ctx;
        private int postion;

        public AdClicker(String url, Context context, int postion) {
            this.mUrl = url;
            this.ctx = context;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(ctx, "Main_clockBtn");
            // Login state is read when the tap happens, not when the listener was created.
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                MobclickAgent.onEvent(ctx, "new_main_headline" + postion + "_click");
            } else {
                MobclickAgent.onEvent(ctx, "new_unlogin_main_headline" + postion + "_click");
            }
            Intent intent = new Intent(ctx, WebViewActivity.class);
            intent.putExtra("url", mUrl);
            ctx.startActivity(intent);
        }
    }

    /**
     * Single-image ad row that shows only the first ad of a question banner.
     */
    public static class StAdHolder extends RecyclerView.ViewHolder {
        private ImageView iv_ad_image;
        private LinearLayout ll_home_elite_ad_root;

        public StAdHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            iv_ad_image = (ImageView) view.findViewById(R.id.iv_main_qus_ad);
            ll_home_elite_ad_root = (LinearLayout) view.findViewById(R.id.ll_home_elite_ad_root);
        }

        /**
         * A null banner leaves the row unchanged, while a non-null banner must have a non-null ad
         * list. An empty list hides the root. Otherwise the first ad's image loads only when its
         * source is non-empty. The MainCfgClicker click, which carries the ad's login flag, is
         * attached whenever that ad has extra data.
         */
        public void setData(Context ctx, MainFragmentCfg.QuestionBanner bottomAd, ImageLoadingListener attachImgListener) {

            if (bottomAd != null) {
                ArrayList<MainQuestionAd> ads = bottomAd.getAds();
                if (ads.size() < 1) {
                    ll_home_elite_ad_root.setVisibility(View.GONE);
                } else {
                    // Only index 0 is used; any later ads in the list are ignored.
                    MainQuestionAd data = ads.get(0);
                    if (data != null && data.getExtra() != null) {
                        if (!TextUtils.isEmpty(data.getExtra().getSource())) {
                            ImageLoader.getInstance().displayImage(data.getExtra().getSource(), iv_ad_image, attachImgListener);
                        }
                        iv_ad_image.setOnClickListener(new MainCfgClicker(data.getLink(), ctx).setLoginFlag(data.getNeeds_authorized()));
                    }
                }
            }
        }
    }

    /**
     * Question row with the asker header, question text, an optional best answer, up to three
     * attachment thumbnails, the time, the answer count and an optional browse-more footer.
     */
    public static class QuestionHolder extends RecyclerView.ViewHolder {

        private TextView tv_asker_name, tv_car_brand, tv_question_content, tv_best_answer_content, tv_answer_num, tv_time;
        private CircleImageView iv_user;
        private RelativeLayout rl_best_answer, rl_user_info, rl_browse_more_relative;
        private ImageView iv_user_verify;
        LinearLayout ll_question_item;
        private LinearLayout ll_ques_img;
        private ImageView iv_question_image1, iv_question_image2, iv_question_image3;
        private LinearLayout ll_answer;
        private int mQuesImgSize;

        /**
         * initSize must run before init, because init sizes the three thumbnails from
         * mQuesImgSize; in the other order they would be sized to 0.
         */
        public QuestionHolder(View itemView, Context ctx) {
            super(itemView);
            initSize(ctx);
            init(itemView);
        }

        /**
         * Splits the screen width into three square thumbnails. With a 1080 px screen and the
         * dimensions resolving to 112, 24 and 24 px, the size is (1080 - 112 - 24 - 48) / 3 = 298
         * px after integer division.
         */
        private void initSize(Context ctx) {
            int marginLeft = ctx.getResources().getDimensionPixelSize(R.dimen.px112);
            int marginRight = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
            int monitorWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            int conditionSpace = ctx.getResources().getDimensionPixelOffset(R.dimen.px24);
            //每行三张图，扣除左右边距和两处图片间隔
            mQuesImgSize = (monitorWidth - marginLeft - marginRight - conditionSpace * 2) / 3;
        }

        private void init(View convertView) {

            ll_question_item = (LinearLayout) convertView.findViewById(R.id.ll_question_item);
            ll_ques_img = (LinearLayout) convertView.findViewById(R.id.ll_ques_img);

            iv_question_image1 = (ImageView) convertView.findViewById(R.id.iv_question_image1);
            iv_question_image2 = (ImageView) convertView.findViewById(R.id.iv_question_image2);
            iv_question_image3 = (ImageView) convertView.findViewById(R.id.iv_question_image3);
            setLayoutForImg(iv_question_image1, mQuesImgSize);
            setLayoutForImg(iv_question_image2, mQuesImgSize);
            setLayoutForImg(iv_question_image3, mQuesImgSize);

            iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);

            tv_asker_name = (TextView) convertView.findViewById(R.id.tv_asker_name);
            tv_car_brand = (TextView) convertView.findViewById(R.id.tv_car_brand);
            tv_question_content = (TextView) convertView.findViewById(R.id.tv_question_content);

            rl_best_answer = (RelativeLayout) convertView.findViewById(R.id.rl_best_answer);
            tv_best_answer_content = (TextView) convertView.findViewById(R.id.tv_best_answer_content);

            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            ll_answer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
            tv_answer_num = (TextView) convertView.findViewById(R.id.tv_answer_num);
            rl_user_info = (RelativeLayout) convertView.findViewById(R.id.rl_user_info);

            iv_user_verify = (ImageView) convertView.findViewById(R.id.iv_user_head_verify_flag);

            rl_browse_more_relative = (RelativeLayout) convertView.findViewById(R.id.rl_browse_more_relative);
        }

        /**
         * Overwrites both the width and height of the existing params. The cast requires the
         * view's parent to be a LinearLayout.
         */
        private void setLayoutForImg(View view, int size) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.height = size;
            lp.width = size;
            view.setLayoutParams(lp);
        }


        /**
         * Binds one question; the question must be non-null. A null asker blanks the name and
         * brand and makes the avatar invisible while it keeps its space. quesPos only feeds the
         * analytics event names, and isRelativeEnd decides whether this row carries the
         * browse-more footer.
         */
        public void setData(boolean isRelativeEnd, final Question question, final User user, final User tUser, final Context ctx, final int quesPos) {
            if (user == null) {
                tv_asker_name.setText("");
                iv_user.setVisibility(View.INVISIBLE);
                tv_car_brand.setText("");
            } else {

                tv_asker_name.setText(user.getUser_name());
                // Brand and series are joined with no separator and shown after a middle dot; a
                // brand AB and series C display as · ABC.
                String brandStr = user.getBrand_name() + user.getSeries_name();
                if (TextUtils.isEmpty(brandStr)) {
                    brandStr = "";
                }
                tv_car_brand.setText(" · " + brandStr);
                iv_user.setVisibility(View.VISIBLE);
                // The avatar options are rebuilt on each bind, and icon_none is shown for an empty
                // URL and while the avatar loads.
                DisplayImageOptions headImgOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .showImageForEmptyUri(R.drawable.icon_none)
                        .showStubImage(R.drawable.icon_none)
                        .displayer(new RoundedBitmapDisplayer(0))
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .build();
                ImageLoader.getInstance().displayImage(user.getAvatar_file(), iv_user, headImgOptions);
            }
            tv_question_content.setText(question.getQuestion_content());
            if (question.getBest_answer() == null) {
                rl_best_answer.setVisibility(View.GONE);
            } else {
                rl_best_answer.setVisibility(View.VISIBLE);
                String title = "技师回答";
                String content = "";
                // Content type 2 shows an image label, type 3 a voice label, and any other type
                // shows the answer text itself.
                if (question.getBest_answer().getContent_type() == 2) {
                    content = "[图片]";
                } else if (question.getBest_answer().getContent_type() == 3) {
                    content = "[语音]";
                } else {
                    question.getBest_answer().getAnswer_content();
                    content = question.getBest_answer().getAnswer_content();
                }
                // The fixed title 技师回答 is four characters long, exactly the range 0 to 4 that the
                // image span covers. The row therefore shows the master_ask icon in place of the
                // title, followed by two spaces and the content.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title + "  " + content);
                Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.master_ask);
                //设置显示的规则和size
                int width = ctx.getResources().getDimensionPixelSize(R.dimen.px84);
                int height = ctx.getResources().getDimensionPixelSize(R.dimen.px24);
                drawable.setBounds(0, 0, width, height);
                //用图标替换标题的前4个字
                CenterImageSpan imageSpan = new CenterImageSpan(ctx, R.drawable.master_ask, 2);
                stringBuilder.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_best_answer_content.setText(stringBuilder);
            }

            // A missing or "0" attachment flag hides the thumbnails. Any other value loads them
            // without a loading listener.
            if (TextUtils.isEmpty(question.getHas_attach()) ||
                    TextUtils.equals("0", question.getHas_attach())) {
                ll_ques_img.setVisibility(View.GONE);
            } else {
                ll_ques_img.setVisibility(View.VISIBLE);
                setItemImg(question, null, ctx);
            }
            // add_time is converted to a string and passed to TimeUtil.ToTime for display.
            tv_time.setText(TimeUtil.ToTime(question.getAdd_time() + ""));

            // Both branches make the answer area visible. The count shows 0 when answer_users is
            // empty or "0", and all_answer_count otherwise.
            if (TextUtils.isEmpty(question.getAnswer_users()) || TextUtils.equals(question.getAnswer_users(), "0")) {
                ll_answer.setVisibility(View.VISIBLE);
                tv_answer_num.setText(0 + "");
            } else {
                ll_answer.setVisibility(View.VISIBLE);
                tv_answer_num.setText(question.getAll_answer_count() + "");
            }
            // Tapping the asker does nothing for a null user. User type 0 or 1 adds a matching
            // type extra and event, and other types pass only the uid. The cast after
            // startActivity requires ctx to be an Activity.
            rl_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("uid", String.valueOf(user.getId()));
                    if (user.getUser_type() == 0) {
                        intent.putExtra("type", 0);
                        MobclickAgent.onEvent(ctx, "UserProfileVisit");
                    } else if (user.getUser_type() == 1) {
                        intent.putExtra("type", 1);
                        MobclickAgent.onEvent(ctx, "MasterProfileVisit");
                    }

                    // quesPos is embedded as given; for example, 4 while logged in gives
                    // new_main_question4_click.
                    if (CarmasterApplication.getInstance().getUserBean() != null) {
                        MobclickAgent.onEvent(ctx, "new_main_question" + (quesPos) + "_click");
                    } else {
                        MobclickAgent.onEvent(ctx, "new_unlogin_main_question" + (quesPos) + "_click");
                    }
                    intent.setClass(ctx, UserDetailActivity.class);
                    ctx.startActivity(intent);
                    ((Activity) ctx).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                }
            });
            // Opening the detail page sends RelateList_DetailPV on every tap, along with an event
            // chosen by login state, and passes the question id as "qid".
            ll_question_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CarmasterApplication.getInstance().getUserBean() != null)//已登录
                        MobclickAgent.onEvent(ctx, "Main_DetailClick");
                    else
                        MobclickAgent.onEvent(ctx, "Nlogin_Main_DetailClick");
                    MobclickAgent.onEvent(ctx, "RelateList_DetailPV");
                    Intent intent = new Intent(ctx, QuestionDetialActivity.class);
                    intent.putExtra("qid", question.getQuestion_id());
                    ctx.startActivity(intent);
                }
            });

            // The footer is explicitly hidden on the other rows because holders are recycled and
            // may still show it from an earlier bind.
            if (!isRelativeEnd) {
                rl_browse_more_relative.setVisibility(View.GONE);
            } else {
                rl_browse_more_relative.setVisibility(View.VISIBLE);
                rl_browse_more_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到更多相关问题页
                        Intent intent = new Intent(ctx, RelateMoreInfoActivity.class);
                        ctx.startActivity(intent);
                    }
                });
            }
        }


        /**
         * Fills the three fixed thumbnail slots from the small attachment URLs, at most three.
         * Each filled slot is made visible and gets a click that opens the large-image list at the
         * same index. Slots past the count are hidden; two images hide only the third slot. The
         * first slot is never hidden here, because an empty list returns early after hiding the
         * whole strip.
         */
        private void setItemImg(Question question, ImageLoadingListener attachImgListener, Context ctx) {
            List<String> images = question.getAttachs_small();
            if (images == null || images.size() < 1) {
                ll_ques_img.setVisibility(View.GONE);
                return;
            }
            ll_ques_img.setVisibility(View.VISIBLE);
            int end = images.size();
            if (end > 3) {
                end = 3;
            }
            for (int i = 0; i < end; i++) {
                ImageView iv_question_image = null;
                switch (i) {
                    case 0:
                        iv_question_image = iv_question_image1;
                        break;
                    case 1:
                        iv_question_image = iv_question_image2;
                        break;
                    case 2:
                        iv_question_image = iv_question_image3;
                        break;
                }
                if (iv_question_image != null) {
                    iv_question_image.setVisibility(View.VISIBLE);
                    // The tag holds this slot's small-image URL.
                    iv_question_image.setTag(images.get(i));

                    DisplayImageOptions attachImgOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .showImageForEmptyUri(R.drawable.screenshot_default)
                            .showStubImage(R.drawable.screenshot_default)
                            .displayer(new RoundedBitmapDisplayer(0))
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .build();
                    ImageLoader.getInstance().displayImage(images.get(i), iv_question_image, attachImgOptions, attachImgListener);
                    // The listener receives the large-image list with the slot index, so the small
                    // and large lists must be in the same order for the gallery to open on the
                    // tapped picture.
                    iv_question_image.setOnClickListener(new BrowseSeriesImg(i, question.getAttachs_big(), ctx));
                }
            }
            for (int i = end; i < 3; i++) {
                switch (i) {
                    case 1:
                        iv_question_image2.setVisibility(View.GONE);
                        break;
                    case 2:
                        iv_question_image3.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * Opens the gallery at mIndex. Does nothing when the context is null or the list is null or
     * empty. An ArrayList is passed through unchanged, and any other List is first copied in order
     * into a new ArrayList, because CmGalleryActivity.start is called with an ArrayList.
     */
    public static class BrowseSeriesImg implements View.OnClickListener {

        private int mIndex;
        private List<String> mData;
        private Context mCtx;

        public BrowseSeriesImg(int index, List<String> data, Context ctx) {
            this.mIndex = index;
            this.mData = data;
            this.mCtx = ctx;
        }

        @Override
        public void onClick(View v) {
            if (mCtx == null || mData == null || mData.size() < 1) {
                return;
            }
            if (mData instanceof ArrayList) {
                CmGalleryActivity.start(mCtx, (ArrayList) mData, mIndex); //查看大图
            } else {
                ArrayList<String> tempData = new ArrayList<>();
                for (String str : mData) {
                    tempData.add(str);
                }
                CmGalleryActivity.start(mCtx, tempData, mIndex); //查看大图
            }
        }
    }

    /**
     * Linear scan that returns the first user whose id equals uid. Returns null when uid is empty,
     * the list is null, or nothing matches.
     */
    public static User getUserById(String uid, List<User> users) {
        if (!TextUtils.isEmpty(uid) && users != null) {
            for (User user : users) {
                // TextUtils.equals also handles an entry whose id is null, treating it as no
                // match.
                if (TextUtils.equals(uid, user.getId())) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Receives the banner's visible height in pixels from BannerLayoutListener, possibly many
     * times while layout settles.
     */
    public interface VisibleListener {
        void change(int heigh);
    }
}
