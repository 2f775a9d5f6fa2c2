/*
 * Shows the signed-in user's profile page: avatar, name, gender, verification status, account
 * figures, order counters and the unread message badge. All of this comes from one
 * USER_MINE_DETAIL request started by getData, which runs on resume, when the fragment is shown
 * again, after a retry tap, and when a manager callback reports a change. ProfileCallback sends a
 * good response to parseData, which fills the views through setAccountInfo, setServiceInfo and
 * setAuthStatus. Any other outcome goes to doFail, which shows a toast for refreshes and the
 * network-error panel otherwise. The loading, unLoading and netError methods switch the overlay on
 * and off, and onClick maps each tapped view id to the screen it opens.
 */
package com.eldara.master.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.manager.BindCardManager;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.ui.AuthActivity;
import com.eldara.carmaster.ui.BalanceActivity;
import com.eldara.carmaster.ui.CarManagement;
import com.eldara.carmaster.ui.CouponActivity;
import com.eldara.carmaster.ui.FavouriteActivity;
import com.eldara.carmaster.ui.FocusMastersActivity;
import com.eldara.carmaster.ui.HotRecommendActivity;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.ManageCardActivity;
import com.eldara.carmaster.ui.NoticeActivity;
import com.eldara.carmaster.ui.SettingsActivity;
import com.eldara.carmaster.ui.UserInfoSettingActivity;
import com.eldara.carmaster.ui.UserQuestionAskListActivity;
import com.eldara.carmaster.ui.WxWebActivity;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.UserMineDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Registers itself with three singleton managers so their callbacks can refresh parts of the page;
 * onDestroy must remove every registration.
 */
public class MineFragment extends Fragment
        implements View.OnClickListener,
            BindCardManager.BindListener,
            NoticeCenterManager.NoticeCenterListener,
            UserCenterManager.UserCenterListener {
    /**
     * Host activity captured in onCreate; used for intents, analytics, toasts and unread-count
     * lookup, and returned by the getContext override.
     */
    private Context context;
    private TextView tv_mine_msg_num;
    protected HttpUtils httpUtils = new HttpUtils();
    /**
     * Shared image loader singleton; parseData uses it to load the avatar into iv_user.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .showImageForEmptyUri(R.drawable.icon_none) // 设置图片Uri为空时显示的图片
            .displayer(new RoundedBitmapDisplayer(0)) //设置圆角
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置拉伸
            .build() // 构建完成
    ;
    /**
     * Main content; netError makes it invisible and a successful response makes it visible again.
     */
    private ScrollView sv_mine;
    private CircleImageView iv_user;
    private ImageView ivVerifyFlag;
    private EmojiTextView tv_name;
    private ImageView iv_sex;
    private TextView tv_auth;
    /**
     * Overlay holding both the loading spinner and the network-failure panel; loading, unLoading
     * and netError toggle these three views together.
     */
    private RelativeLayout rl_loading_and_network;
    private ProgressBar pb_loading;
    private LinearLayout ll_net_fail;
    private TextView tv_net_fail;
    private RelativeLayout rl_auth;
    private RelativeLayout rl_msg;
    private RelativeLayout rl_user_info;
    private RelativeLayout rl_user_head_layout;

    /**
     * Value labels of the four account cells, filled by setAccountInfo.
     */
    private TextView tvBalanceNum;
    private TextView tvScoreNum;
    private TextView tvVoucher;
    private TextView tvBankcardNum;

    /**
     * The five order rows share one item layout, so each row's icon, badge and label are looked up
     * inside its own container view.
     */
    private View ordersView;
    private View notPayView;
    private View notServiceView;
    private View notCommentView;
    private View paybackView;
    private TextView tvSerOrders;
    private TextView tvSerNotPay;
    private TextView tvSerNotService;
    private TextView tvSerNotComment;
    private TextView tvSerPayback;

    private LinearLayout ll_mine_service;
    /**
     * Marker that setAuthStatus shows only for status 0.
     */
    private View view_not_commit_flag;
    /**
     * Kept as a field because setAccountInfo attaches the score click handler only once point data
     * has arrived.
     */
    private View scoreView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is stored before the listener is registered, so callbacks arriving later
        // already have a context.
        context = getActivity();
        UserCenterManager.getInstance().addListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_userinfo, container, false);

        // Notice and bank-card listeners are registered here with the view, while the user-center
        // listener is registered in onCreate.
        NoticeCenterManager.getInstance().addListener(this);
        BindCardManager.getInstance().addBankCardListener(this);

        initView(view);

        return view;
    }

    /**
     * With show and hide transactions, onResume does not run again, so the page reloads here each
     * time it becomes visible; false means a failure shows the error panel.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData(false);
        }
    }

    /**
     * Refresh requested by a manager callback; true keeps the current content on failure and only
     * shows a toast.
     */
    @Override
    public void update() {
        getData(true);
    }

    /**
     * Order matters here. tv_mine_msg_num must be bound before onTotalNum runs, and tv_auth,
     * view_not_commit_flag and rl_auth must be bound before setAuthStatus(0).
     */
    private void initView(View view) {
        sv_mine = (ScrollView)view.findViewById(R.id.sv_mine);

        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        ivVerifyFlag = (ImageView) view.findViewById(R.id.iv_user_head_verify_flag);

        rl_user_head_layout = (RelativeLayout) view.findViewById(R.id.rl_user_head_layout);
        tv_name = (EmojiTextView) view.findViewById(R.id.tv_name);

        rl_user_info = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        rl_msg = (RelativeLayout) view.findViewById(R.id.rl_mine_msg);
        tv_mine_msg_num = (TextView) view.findViewById(R.id.tv_mine_msg_num);
        onTotalNum();

        tv_auth = (TextView) view.findViewById(R.id.tv_auth);
        view_not_commit_flag = view.findViewById(R.id.view_not_commit_flag);

        initAccountText(view);
        initServiceText(view);

        rl_loading_and_network = (RelativeLayout) view.findViewById(R.id.rl_loading_and_network);
        pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);

        ll_net_fail = (LinearLayout) view.findViewById(R.id.ll_net_fail);
        tv_net_fail = (TextView) view.findViewById(R.id.tv_net_fail);
        tv_net_fail.setOnClickListener(this);

        view.findViewById(R.id.rl_ask).setOnClickListener(this);
        view.findViewById(R.id.rl_focus).setOnClickListener(this);
        view.findViewById(R.id.rl_favourite).setOnClickListener(this);
        view.findViewById(R.id.rl_mine_point).setOnClickListener(this);
        view.findViewById(R.id.rl_car).setOnClickListener(this);

        rl_auth = (RelativeLayout) view.findViewById(R.id.rl_auth);
        view.findViewById(R.id.rl_hot).setOnClickListener(this);

        view.findViewById(R.id.iv_mine_settings).setOnClickListener(this);

        rl_user_info.setOnClickListener(this);
        rl_user_head_layout.setOnClickListener(this);
        rl_msg.setOnClickListener(this);

        // Starts in the "not submitted" state, with the area clickable, until the server status
        // arrives in parseData.
        setAuthStatus(0);
    }

    /**
     * Sets each order row's icon and label once; every count badge starts hidden until
     * setServiceItem decides from the response.
     */
    private void initServiceText(View view) {
        ll_mine_service = (LinearLayout) view.findViewById(R.id.ll_mine_service);
        ordersView = view.findViewById(R.id.view_mine_service_orders);
        ((ImageView) ordersView.findViewById(R.id.item_mine_service_img)).setImageResource(R.drawable.icon_mine_order);
        tvSerOrders = (TextView) ordersView.findViewById(R.id.item_mine_service_num);
        tvSerOrders.setVisibility(View.GONE);
        TextView tvOrderTip = (TextView) ordersView.findViewById(R.id.item_mine_service_text);
        tvOrderTip.setText(getString(R.string.mine_order));
    
        notPayView = view.findViewById(R.id.view_mine_service_not_pay);
        ((ImageView) notPayView.findViewById(R.id.item_mine_service_img)).setImageResource(R.drawable.icon_mine_not_pay);
        tvSerNotPay = (TextView) notPayView.findViewById(R.id.item_mine_service_num);
        tvSerNotPay.setVisibility(View.GONE);
        TextView tvNotPayTip = (TextView) notPayView.findViewById(R.id.item_mine_service_text);
        tvNotPayTip.setText(getString(R.string.mine_not_pay_list));
    
        notServiceView = view.findViewById(R.id.view_mine_service_not_service);
        ((ImageView) notServiceView.findViewById(R.id.item_mine_service_img)).setImageResource(R.drawable.icon_mine_not_service);
        tvSerNotService = (TextView) notServiceView.findViewById(R.id.item_mine_service_num);
        tvSerNotService.setVisibility(View.GONE);
        TextView tvNotServiceTip = (TextView) notServiceView.findViewById(R.id.item_mine_service_text);
        tvNotServiceTip.setText(getString(R.string.mine_not_service));
    
        notCommentView = view.findViewById(R.id.view_mine_service_not_comment);
        ((ImageView) notCommentView.findViewById(R.id.item_mine_service_img)).setImageResource(R.drawable.icon_mine_comment);
        tvSerNotComment = (TextView) notCommentView.findViewById(R.id.item_mine_service_num);
        tvSerNotComment.setVisibility(View.GONE);
        TextView tvNotCommentTip = (TextView) notCommentView.findViewById(R.id.item_mine_service_text);
        tvNotCommentTip.setText(getString(R.string.mine_not_comment));
    
        paybackView = view.findViewById(R.id.view_mine_service_payback);
        ((ImageView) paybackView.findViewById(R.id.item_mine_service_img)).setImageResource(R.drawable.icon_mine_payback);
        tvSerPayback = (TextView) paybackView.findViewById(R.id.item_mine_service_num);
        tvSerPayback.setVisibility(View.GONE);
        TextView tvPayback = (TextView) paybackView.findViewById(R.id.item_mine_service_text);
        tvPayback.setText(getString(R.string.mine_payback));
    }

    /**
     * The four account cells share a layout with tv_info_num and tv_info_tip. Balance, voucher and
     * bank card get this fragment as their click listener here; the score cell gets its handler
     * later in setAccountInfo.
     */
    private void initAccountText(View view) {
        View balanceView = view.findViewById(R.id.view_mine_balance);
        tvBalanceNum = (TextView) balanceView.findViewById(R.id.tv_info_num);
        tvBalanceNum.setText("");
        TextView tvBalanceTip = (TextView) balanceView.findViewById(R.id.tv_info_tip);
        tvBalanceTip.setText(getString(R.string.mine_balance));
        balanceView.setOnClickListener(this);

        scoreView = view.findViewById(R.id.view_mine_score);
        tvScoreNum = (TextView) scoreView.findViewById(R.id.tv_info_num);
        tvScoreNum.setText("");
        TextView tvScoreTip = (TextView) scoreView.findViewById(R.id.tv_info_tip);
        tvScoreTip.setText(getString(R.string.mine_score));

        View voucherView = view.findViewById(R.id.view_mine_voucher);
        tvVoucher = (TextView) voucherView.findViewById(R.id.tv_info_num);
        // The voucher cell starts at a zero count with its unit suffix, while the other cells
        // start blank.
        tvVoucher.setText("0张");
        TextView tvVoucherTip = (TextView) voucherView.findViewById(R.id.tv_info_tip);
        tvVoucherTip.setText(getString(R.string.mine_voucher));
        voucherView.setOnClickListener(this);

        View bankcardView = view.findViewById(R.id.view_mine_bankcard);
        tvBankcardNum = (TextView) bankcardView.findViewById(R.id.tv_info_num);
        tvBankcardNum.setText("");
        TextView bankcardTip = (TextView) bankcardView.findViewById(R.id.tv_info_tip);
        bankcardTip.setText(getString(R.string.mine_bankcard));
        bankcardView.setOnClickListener(this);
    }

    /**
     * Maps the verification status from the response to a label and to whether rl_auth is
     * tappable. Statuses 0, -1 and any unknown value keep the area clickable. Statuses 1 and 2
     * remove the listener, so taps do nothing: for example, status 1 shows the pending label on a
     * dead row.
     */
    private void setAuthStatus(int authStatus) {
        // Reset first so that only case 0 leaves the marker visible, even when the status changes
        // between refreshes.
        view_not_commit_flag.setVisibility(View.INVISIBLE);
        switch (authStatus) {
            case 0:
                tv_auth.setText("认证后享优质服务");
                rl_auth.setOnClickListener(this);
                view_not_commit_flag.setVisibility(View.VISIBLE);
                break;

            case 1:
                tv_auth.setText("待审核");
                rl_auth.setOnClickListener(null);
                break;

            case 2:
                tv_auth.setText("通过");
                rl_auth.setOnClickListener(null);
                break;

            case -1:
                tv_auth.setText("未通过");
                rl_auth.setOnClickListener(this);
                break;

            default:
                tv_auth.setText("未认证");
                rl_auth.setOnClickListener(this);
                break;
        }
    }

    /**
     * Shows the spinner before sending; every outcome reaches ProfileCallback, whose unLoading
     * hides it again. isUpdate picks the failure presentation.
     */
    private void getData(boolean isUpdate) {
        loading();
        try {
            HashMap<String, String> param = new HashMap<>();
            // Requests the detail for the uid held by the application. An exception while building
            // or sending the request is logged and reported as a failure.
            param.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            // Each request gets its own callback holding isUpdate, so overlapping requests keep
            // their own failure behaviour.
            new CMHttpSender().getWithTokenOnUI(null, CMRequestType.USER_MINE_DETAIL, param, "AdG2nkWKoYoz",
                    new ProfileCallback(isUpdate));
        } catch (Exception e) {
            BCBLog.d("", e);
            // Runs the normal failure path directly, so the overlay is hidden and a toast or error
            // panel appears just as for a failed network call.
            new ProfileCallback(isUpdate).onFail(null, 0, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.rl_ask: {
                MobclickAgent.onEvent(context, "Mine_MyQestClick");
                Intent intent_ask = new Intent(context, UserQuestionAskListActivity.class);
                startActivity(intent_ask);
                break;
            }

            // The avatar area and the info row both open the profile settings screen.
            case R.id.rl_user_head_layout:
            case R.id.rl_user_info: {
                MobclickAgent.onEvent(context, "Mine_Setting");
                Intent intent = new Intent(context, UserInfoSettingActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.rl_mine_msg: {
                String uid = null;
                try {
                    // Any exception during the lookup leaves uid null, and the code below then
                    // treats the user as logged out.
                    uid = CarmasterApplication.getInstance().getUserBean().getUid();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                // a missing or "0" uid means nobody is logged in
                if (!TextUtils.isEmpty(uid) && !TextUtils.equals("0", uid)) {
                    Intent intent_notice = new Intent(context, NoticeActivity.class);
                    startActivity(intent_notice);
                    // Breaking inside the branch means the login screen opens only when the uid
                    // check fails.
                    break;
                }
                Intent intent_login = new Intent(context, LoginActivity.class);
                startActivity(intent_login);
                break;
            }

            case R.id.iv_mine_settings: {
                Intent toSettings = new Intent(context, SettingsActivity.class);
                context.startActivity(toSettings);
                break;
            }

            case R.id.view_mine_balance: {
                Intent toBalance = new Intent(context, BalanceActivity.class);
                context.startActivity(toBalance);
                break;
            }

            case R.id.view_mine_score: {
                MobclickAgent.onEvent(context, "Mine_Point");
                Intent navScore = new Intent(context, WxWebActivity.class);
                navScore.putExtra("where", "score");
                context.startActivity(navScore);
                break;
            }

            case R.id.view_mine_voucher:
                CouponActivity.startFromMine(context);
                break;

            case R.id.view_mine_bankcard: {
                Intent toManageCard = new Intent(context, ManageCardActivity.class);
                context.startActivity(toManageCard);
                break;
            }

            case R.id.rl_focus: {
                Intent toFocus = new Intent(context, FocusMastersActivity.class);
                context.startActivity(toFocus);
                break;
            }

            case R.id.rl_favourite: {
                Intent toFavourite = new Intent(context, FavouriteActivity.class);
                context.startActivity(toFavourite);
                break;
            }

            case R.id.rl_mine_point: {
                MobclickAgent.onEvent(context, "Mine_Point");
                Intent toScore = new Intent(context, WxWebActivity.class);
                toScore.putExtra("where", "score");
                context.startActivity(toScore);
                break;
            }

            case R.id.rl_auth: {
                MobclickAgent.onEvent(context, "Mine_VIP");
                Intent authIntent = new Intent(context, AuthActivity.class);
                // Started through the host activity with request code 1001, the same code that
                // onActivityResult below checks for.
                getActivity().startActivityForResult(authIntent, 1001);
                break;
            }

            case R.id.rl_hot: {
                MobclickAgent.onEvent(context, "Mine_Recommend");
                Intent hotIntent = new Intent(context, HotRecommendActivity.class);
                startActivity(hotIntent);
                break;
            }

            case R.id.rl_car: {
                MobclickAgent.onEvent(context, "Mine_MyCar");
                Intent intent_car = new Intent(context, CarManagement.class);
                startActivity(intent_car);
                break;
            }

            // Retry after a failure; false means another failure shows the error panel again.
            case R.id.tv_net_fail:
                getData(false);
                break;

            default:
                break;
        }
    }

    /**
     * Removes the listeners added in onCreate and onCreateView, so the managers stop calling back
     * into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        UserCenterManager.getInstance().removeListener(this);
        NoticeCenterManager.getInstance().removeListener(this);
        BindCardManager.getInstance().removeBankCardListener(this);
        super.onDestroy();
    }

    /**
     * Returns the activity captured in onCreate instead of the framework's own lookup; before
     * onCreate it is null.
     */
    @Override
    public Context getContext() {
        return this.context;
    }


    /**
     * One instance is made per request, and its isUpdate flag is fixed at construction.
     */
    class ProfileCallback implements CMJsonCallback {
        private boolean isUpdate;

        public ProfileCallback(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        @Override
        public void onSuccess(String url, Object response, Header headers[]) {
            // The overlay is hidden before the response is checked, so success and failure both
            // clear the spinner.
            unLoading();

            // Success requires a UserMineDetail with code 0. A null response, a different type or
            // a nonzero code all go to doFail.
            if (null != response && response instanceof UserMineDetail) {
                UserMineDetail profile = (UserMineDetail) response;

                if (0 == profile.getCode()) {
                    // Shown before parsing because an earlier netError may have hidden the
                    // content.
                    sv_mine.setVisibility(View.VISIBLE);
                    parseData(profile.getResult());
                } else {
                    doFail();
                }

            } else {
                doFail();
            }
        }

        @Override
        public void onFail(String url, int statusCode, String responseBody, Header headers[]) {
            unLoading();
            doFail();
        }

        /**
         * For a refresh (true), a toast appears and the current content stays. Otherwise the
         * content is hidden behind the error panel with its retry text.
         */
        private void doFail() {
            if (isUpdate) {
                ToastUtils.toast(context, "个人资料获取失败");
            } else {
                netError();
            }
        }

    }

    /**
     * A null result is ignored. Every step runs inside one try block, so an exception at any step
     * is logged and skips the remaining steps, while the steps already done stay applied.
     */
    public void parseData(UserMineDetail.UserDetailResult been) {
        if (null == been) {
            return;
        }

        try {
            // The avatar is loaded only for a non-empty URL; otherwise whatever image iv_user
            // already shows is kept.
            if(!been.getAvatar_file_small().equals("")){
                imageLoader.displayImage(been.getAvatar_file_small(),iv_user);
            }

            // The same car_verify_status field also drives setAuthStatus below; the badge appears
            // only at status 2.
            if (2 == been.getCar_verify_status()) {
                ivVerifyFlag.setVisibility(View.VISIBLE);
            } else {
                ivVerifyFlag.setVisibility(View.GONE);
            }

            String username = been.getUser_name();
            // Names longer than 16 characters are cut to 14 characters plus "...". A 20-character
            // name becomes 17 characters. The cut happens before demojizedText converts the text.
            if (username.length() > 16) {
                username = username.substring(0, 14) + "...";
            }
            tv_name.setText(EmojiParser.demojizedText(username));

            // Sex 1 sets the male icon, 2 sets the female icon, and any other value hides the
            // icon.
            int genderInt = been.getSex();
            if(1 == genderInt){
                iv_sex.setBackgroundResource(R.drawable.icon_man_index);
            }
            else if (2 == genderInt){
                iv_sex.setBackgroundResource(R.drawable.icon_woman_index);
            }
            else {
                iv_sex.setVisibility(View.GONE);
            }

            setAccountInfo(been);
            setServiceInfo(been);

            setAuthStatus(been.getCar_verify_status());

            // Copies the car count into the application's shared user bean so that other code
            // reading it sees the server value.
            CarmasterApplication.getInstance().getUserBean().setCar_count(been.getCar_count());

        } catch (Exception e) {
            BCBLog.d("", e);
        }
    
    }

    /**
     * A missing subscribe block hides the whole order section; otherwise each of the five rows is
     * updated. Only the "all orders" row passes false, so it never shows a count.
     */
    private void setServiceInfo(UserMineDetail.UserDetailResult been) {
        if (been.getSubscribe() == null) {
            ll_mine_service.setVisibility(View.GONE);
        } else {
            ll_mine_service.setVisibility(View.VISIBLE);
            UserMineDetail.ProfileSubscribe subscribe = been.getSubscribe();
            if (subscribe != null) {
                setServiceItem(context, subscribe.getAll(), ordersView, tvSerOrders, false);
                setServiceItem(context, subscribe.getPayment(), notPayView, tvSerNotPay, true);
                setServiceItem(context, subscribe.getServe(), notServiceView, tvSerNotService, true);
                setServiceItem(context, subscribe.getComment(), notCommentView, tvSerNotComment, true);
                setServiceItem(context, subscribe.getRefund(), paybackView, tvSerPayback, true);
            }
        }
    }
    
    /**
     * A null item hides the badge and removes the click handler. Otherwise, tapping the row opens
     * the item's link through MainCfgClicker. The badge shows only when showNum is set and the
     * count is positive: a count of 3 shows "3", while 0 hides it.
     */
    private void setServiceItem(Context context, 
            UserMineDetail.ProfileCfgItem item, View itemLayout, TextView itemText, boolean showNum) {
        if (item == null) {
            itemText.setVisibility(View.GONE);
            itemLayout.setOnClickListener(null);
            return;
        } else {
            itemLayout.setOnClickListener(new MainCfgClicker(item.getLink(), context));
            if (!showNum) {
                itemText.setVisibility(View.GONE);
            } else {
                if (item.getCount() > 0) {
                    itemText.setText("" + item.getCount());
                    itemText.setVisibility(View.VISIBLE);
                } else {
                    itemText.setVisibility(View.GONE);
                }
            }
        }
    }
    
    private void setAccountInfo(UserMineDetail.UserDetailResult been) {
        // Defaults to 0 when gold is missing or not positive, so those cases display "¥0.0".
        float balance = 0f;
        try {
            // The stored count is divided by 10 and rounded to one decimal place with half-down.
            // For example, a count of 125 gives 12.5, shown as "¥12.5".
            float gold = (float)been.getGold().getCount() / 10.0f;
            if (gold > 0f) {
                // new BigDecimal(float) holds the float's exact binary value, so rounding works on
                // that value: 12.3f is about 12.3000001907 and rounds to 12.3.
                BigDecimal bb = new BigDecimal(gold);
                balance = bb.setScale(1, BigDecimal.ROUND_HALF_DOWN).floatValue();
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        tvBalanceNum.setText("¥" + balance);

        // Point, coupon and bank-card figures update only when present; a missing block leaves the
        // previous text. The score cell becomes tappable only here, opening the link from the
        // response.
        if (been.getPoint() != null) {
            tvScoreNum.setText("" + been.getPoint().getCount());
            scoreView.setOnClickListener(new MainCfgClicker(
                    been.getPoint().getLink(), context));
        }

        if (been.getCoupon() != null) {
            tvVoucher.setText("" + been.getCoupon().getCount() + "张");
        }

        if (been.getBankcard() != null) {
            tvBankcardNum.setText("" + been.getBankcard().getCount() + "张");
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume with false, so a failure shows the error panel. Analytics
        // session tracking follows the lifecycle calls.
        getData(false);
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    /**
     * A change to the user's data triggers a refresh that only shows a toast if it fails.
     */
    @Override
    public void onUserUpdate(UserBean userBean) {
        getData(true);
    }

    @Override
    public void onUserLogin(UserBean userBean) {
        //do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled. The page refreshes only when the result carries a
        // true "needRefurbish" extra; a null intent or a missing extra leaves the page as it is.
        if (1001 == requestCode) {
            if (null != data) {
                if (data.getBooleanExtra("needRefurbish", false)) {
                    getData(true);
                }
            }
            return;
        }
    }

    @Override
    public void onSysNum() {
        //do nothing;
    }

    @Override
    public void onAskNum() {
        //do nothing;
    }

    /**
     * Reads the unread total from the application; an exception leaves it at 0. A total of 0 or
     * less hides the badge, 1 to 99 shows the number, and anything above 99 shows "..."; for
     * example, 150 shows "...". This runs both from initView and as a notice-center callback, so
     * tv_mine_msg_num must already be bound.
     */
    @Override
    public void onTotalNum() {
        int totalNum = 0;
        try {
            totalNum = CarmasterApplication.getUnReadBean(context).getTotalmsg();
        } catch (Exception e){
            BCBLog.d("", e);
        }

        if(0 >= totalNum) {
            tv_mine_msg_num.setVisibility(View.GONE);
        } else{
            tv_mine_msg_num.setVisibility(View.VISIBLE);
            if (99 < totalNum) {
                tv_mine_msg_num.setText("...");
            } else {
                tv_mine_msg_num.setText("" + totalNum);
            }
        }
    }

    private void netError() {
        // INVISIBLE keeps the content's layout space while the failure panel covers it; the
        // spinner is hidden so only the retry text shows.
        sv_mine.setVisibility(View.INVISIBLE);
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    private void loading() {
        // The content's visibility is left unchanged, so during a refresh the old data stays under
        // the spinner.
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    private void unLoading() {
        // Hides the overlay and spinner; ProfileCallback calls this before either the success or
        // the failure handling.
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

}
