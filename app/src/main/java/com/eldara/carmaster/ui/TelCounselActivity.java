/*
 * Shows a booking screen for a phone consultation with one mechanic, whose id arrives in the
 * launch intent under "mId". onCreate checks for a logged-in uid and that id, then looks up the
 * views and sends a detail request. The callback for that request builds the selectable price
 * tags, fills in the profile and the notices, and decides whether the booking button is enabled.
 * Tapping a price tag rewrites the shared price, telSpan and total_price fields. The booking
 * button posts telSpan as the duration, and a zero-code reply passes total_price and the order id
 * to the payment screen. One overlay switches between a progress bar and a retry view that resends
 * the detail request.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.dialog.TelDisableDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.Master;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.MasterGradeInfo;
import com.loopj.http.entity.OrderInfoBean;
import com.loopj.http.entity.TelCslDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 用户电话咨询
 */
public class TelCounselActivity extends BaseActivity implements View.OnClickListener {
    /* 前一个页面的intent数据 */
    private final static String INNTENT_CONTENT_MASTER_ID = "mId";

    /* 主界面控件 */
    private ImageView iv_tel_counsel_back;//返回
    private CircleImageView iv_tel_counsel_avatar;//头像
    private TextView tv_tel_counsel_master_name;//姓名
    private ImageView iv_question_master_title;//头衔
    private TextView tv_mend_brand;//维修品牌
    private AutoLineLinerLayout all_prices;//咨询价格
    private LinearLayout ll_user_notice;//用户须知
    private TextView tv_respond_time;//回复时间
    private Button btn_recharge;//充值

    /* 总价 */
    private TextView tv_total_cash; //总价

    /* 需要传递的信息 */
    private String masterId;//他人的id
    /**
     * Call length in minutes. It stays 5 until a detail response or a tapped price tag replaces
     * it, and requestCall sends it as "duration".
     */
    private int telSpan = 5;//初始通话时间
    /**
     * Per-minute price of the selected plan. It stays 0 until data arrives, so the total first
     * shows as ¥ 0.0.
     */
    private float price; //单价
    private float total_price; //总价

    /* 是否是在可以预约的时间内 */
    private boolean isRightTime = false;

    /* 临时订单信息bean */
    private OrderInfoBean entity;

    /* 加载loading和网络失败 */
    private RelativeLayout rl_loading_and_network;//网络加载的弹出框或者网络加载失败
    private ProgressBar pb_loading;//加载loading
    private LinearLayout ll_net_fail;//网络加载失败的内容
    private TextView tv_net_fail;//网络加载失败按钮

    /* 组装好的网络请求对象 */
    private CMHttpSender mSender;
    /* 电话咨询不可用弹窗 */
    private TelDisableDlg disableDlg;

    /**
     * 请求到的数据
     */
    private CMJsonCallback detailCallback = new CMJsonCallback() {

        // The overlay is hidden before any checks. Every failure path below either toasts the
        // message or calls netError, which shows the overlay again with the retry content.
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            //加载网络数据
            response(false);
            if (obj != null && obj instanceof TelCslDetail) {
                //获取到数据
                TelCslDetail data = (TelCslDetail) obj;
                // A non-zero code returns before initPrices runs. The button stays disabled as
                // initView left it, and the retry view is not shown.
                if (data.getCode() != 0) {
                    ToastUtils.toast(TelCounselActivity.this, data.getMessage() + "");
                    return;
                }
                // initPrices runs before the null-result check because it makes its own null check
                // and returns early.
                initPrices(data);
                TelCslDetail.TelCslDtlResult result = data.getResult();
                if (result == null) {
                    //数据为空
                    netError();
                    return;
                }
                List<TelCslDetail.PricesDetail> firstPrices = result.getPrices();
                if (firstPrices != null && !firstPrices.isEmpty()) {
                    // The first plan is preselected here, which matches the highlight initPrices
                    // gives index 0. For example, a price_per_minute of 2.0 and 10 minutes give a
                    // total_price of 20.0. With no plans, the previous price and telSpan stay in
                    // place.
                    price = firstPrices.get(0).getPrice_per_minute();
                    //默认选择第一个价格方案
                    telSpan = firstPrices.get(0).getMinutes();
                }
                // showPayDlg later hands this total_price to the payment screen.
                total_price = price * telSpan;
                //允许现在预约
                if (1 == result.getAllow_now()) {
                    // Only an allow_now of 1 allows booking now. The flag is kept in isRightTime
                    // so the is_enabled check below can apply it again.
                    isRightTime = true;
                    btn_recharge.setEnabled(true);
                } else {
                    isRightTime = false;
                    btn_recharge.setEnabled(false);
                }
                // This check runs after allow_now. is_enabled 0 disables the button even when
                // allow_now is 1, and any other value keeps the state that allow_now set.
                int isenabled = result.getIs_enabled();
                //是否允许此用户进行电联
                if (isenabled == 0) {
                    //不允许
                    btn_recharge.setEnabled(false);
                    // The disabled-reason dialog appears only when the server sends a reason.
                    // Otherwise the button is just disabled with no explanation.
                    TelCslDetail.disabledReason why_disabled = result.getWhy_disabled();
                    if (why_disabled != null) {
                        //拿到显示的原因数据
                        showDisabledDlg(why_disabled);
                    }
                } else {
                    btn_recharge.setEnabled(isRightTime);
                }
                Master master = result.getMechanic();
                // A missing mechanic shows the retry view even though the price tags and the
                // button state are already updated.
                if (master == null) {
                    //数据异常
                    netError();
                    return;
                }
                setCashText();
                //设置他人头像
                ViewContentHelper.setImgUrl(iv_tel_counsel_avatar, master.getAvatar_file(), R.drawable.icon_none);
                //设置他人的名字
                ViewContentHelper.setText(tv_tel_counsel_master_name, master.getRealname());
                MasterGradeInfo grade_info = master.getGrade_info();
                if (grade_info != null) {
                    //设置老师的头衔
                    if (!TextUtils.isEmpty(grade_info.getIcon())) {
                        ImageLoader.getInstance().displayImage(grade_info.getIcon(), iv_question_master_title, options);
                    }
                }
                String memStr = null;
                try {
                    // The comma-separated specialties are joined with "、" instead, so "A,B"
                    // becomes "A、B". An exception, for example from a null value, is caught and
                    // memStr becomes "", so the label reads "擅长: ".
                    memStr = master.getMem().replace(",", "、");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(memStr)) {
                    memStr = "";
                }
                //设置他人擅长的维修品牌
                ViewContentHelper.setText(tv_mend_brand, "擅长: " + memStr);
                //设置他人的回复时间
                ViewContentHelper.setText(tv_respond_time, "响应: " + master.getRespond_time());
                //设置用户须知
                setUserNotice(result.getInstructions());
            } else {
                //数据异常
                netError();
            }
        }

        // Any transport failure hides the loading overlay and then shows the retry view.
        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            //加载网络数据
            response(false);
            //数据异常
            netError();
        }
    };

    /**
     * 价格标签控件
     */
    private ArrayList<TextView> pricearray = null;

    /* 预约请求的回调 */
    private CMJsonCallback tellCallback = new CMJsonCallback() {

        // The button is enabled again whatever the outcome. The allow_now and is_enabled checks
        // from the detail callback are not applied again here.
        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {
            unLoading();
            btn_recharge.setEnabled(true);
            if (obj == null || !(obj instanceof BaseEntity)) {
                return;
            }
            // The reply is stored in a field because showPayDlg reads the order id from it after
            // this callback.
            entity = (OrderInfoBean) obj;
            if (entity.getCode() != 0) {
                try {
                    // When the booking is rejected, the user profile is refreshed from the server
                    // before the toast. An exception, such as a missing user bean, is swallowed.
                    UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //预约失败
                ToastUtils.toast(TelCounselActivity.this, entity.getMessage() + "");
                return;
            }
            showPayDlg();
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            unLoading();
            btn_recharge.setEnabled(true);
            //预约失败
            try {
                // The same profile refresh runs on a transport failure, with exceptions swallowed.
                UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtils.toast(TelCounselActivity.this, "请求失败!");
        }
    };

    /**
     * 开启当前页面
     *
     * @param activity ac
     * @param masterId 他人Id
     */
    public static void start(Activity activity, String masterId) {
        // The mechanic id is the only extra, and checkLegal reads it back under the same key.
        Intent toTelCsl = new Intent(activity, TelCounselActivity.class);
        toTelCsl.putExtra(INNTENT_CONTENT_MASTER_ID, masterId);
        activity.startActivity(toTelCsl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_counsel);
        // If the check fails, the screen finishes before any view is looked up, so no request or
        // callback runs.
        if (!checkLegal()) {
            finish();
        } else {
            // initView must run first because setListener, and the loading() call inside initData,
            // use the view fields it assigns.
            initView();
            setListener();
            initData();
            CouponTask.getCouponList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tel_counsel_back:
                //返回事件
                finish();
                break;
            case R.id.btn_recharge:
                //电话咨询事件
                callBtnAction();
                break;
            // The retry view resends the detail request through initData, which creates a new
            // sender.
            case R.id.tv_net_fail:
                //重新加载页面
                initData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * set按钮上面的文字
     */
    private void setCashText() {
        // Totals below 0.0001 are shown as 0.0. For example, before any data, 0 × 5 gives "¥ 0.0".
        float tempCash = price * telSpan;
        if (tempCash < 0.0001) {
            tempCash = 0.0f;
        }
        ViewContentHelper.setText(this.tv_total_cash, "¥ " + tempCash);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //配置网络请求
        mSender = new CMHttpSender(this);
        // A new sender is built on every call, so a retry replaces it, and requestCall uses the
        // newest one. An exception while sending, such as a missing user bean, hides the loading
        // state and shows the retry view.
        try {
            loading();
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            params.put("mechanic_uid", masterId);
            //发送请求
            mSender.getWithTokenOnUI(this, CMRequestType.USER_TEL_CSL_DETAIL, params, "AdG2nkWKoYoz", detailCallback);
        } catch (Exception e) {
            BCBLog.d("", e);
            unLoading();
            netError();
        }
        //检测用户手机是否已绑定
        try {
            // The profile refresh runs whether or not the detail request could be sent.
            UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * 初始化价格标签
     *
     * @param data
     */
    private void initPrices(TelCslDetail data) {
        // The tag list is recreated on each response, so click handlers only loop over the current
        // tags. The container is cleared only after a non-null result.
        pricearray = new ArrayList<TextView>();
        final TelCslDetail.TelCslDtlResult result = data.getResult();
        if (result == null) {
            return;
        }
        //获取到当前他人咨询所有课程
        List<TelCslDetail.PricesDetail> prices = result.getPrices();
        all_prices.removeAllViews();
        if (prices == null) {
            return;
        }
        View view;
        int i = 0;
        for (final TelCslDetail.PricesDetail detail : prices) {
            view = LayoutInflater.from(this).inflate(R.layout.item_select_bg, null);
            final TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
            pricearray.add(tv_item);
            // The label is name + "/" + per-minute price × minutes + "元". For example, 2.0 per
            // minute for 10 minutes gives "name/20.0元".
            tv_item.setText(detail.getName() + "/" + detail.getPrice_per_minute() * detail.getMinutes() + "元");
            // Only the first tag starts highlighted, which matches the first-plan defaults chosen
            // in the detail callback.
            if (i == 0) {
                //默认是第一个的选中状态
                tv_item.setBackgroundResource(R.drawable.rectangle_select);
                tv_item.setTextColor(getResources().getColor(R.color.ff4422));
            }
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tag is reset to the default style before the tapped one is
                    // highlighted, so only one tag appears selected.
                    for (TextView tv : pricearray) {
                        tv.setBackgroundResource(R.drawable.rectangle_default);
                        tv.setTextColor(getResources().getColor(R.color.tv6));
                    }
                    // These shared fields are what requestCall sends and what showPayDlg charges.
                    telSpan = detail.getMinutes();
                    price = detail.getPrice_per_minute();
                    //选中改变总价格
                    total_price = price * telSpan;
                    //选中当前价格
                    tv_item.setBackgroundResource(R.drawable.rectangle_select);
                    tv_item.setTextColor(getResources().getColor(R.color.ff4422));
                    // The total is written directly here, so the 0.0001 clamp in setCashText does
                    // not apply.
                    ViewContentHelper.setText(tv_total_cash, "¥ " + total_price);
                }
            });
            all_prices.addView(view);
            i++;
        }
    }

    /**
     * 显示不可预约理由弹窗
     */

    private void showDisabledDlg(TelCslDetail.disabledReason why_disabled) {
        // The dialog is created once and reused by later detail responses, such as one after a
        // retry.
        if (disableDlg == null) {
            disableDlg = new TelDisableDlg();
        }
        disableDlg.show(this, why_disabled.getTitle(), why_disabled.getDescription());
    }

    /**
     * 用户须知
     *
     * @param userNotice
     */
    private void setUserNotice(List<String> userNotice) {
        // A null or empty list hides the notice block completely.
        if (userNotice == null || userNotice.isEmpty()) {
            ll_user_notice.setVisibility(View.GONE);
        } else {
            ll_user_notice.setVisibility(View.VISIBLE);
            View notice;
            LinearLayout.LayoutParams params;
            TextView tv_notice_item;
            // The counter gives only the first notice a zero top margin. Each later notice gets a
            // px20 top margin.
            short first = 0;
            for (String entity : userNotice) {
                notice = LayoutInflater.from(this).inflate(R.layout.user_notice_layout, null);
                tv_notice_item = (TextView) notice.findViewById(R.id.tv_notice_item);
                ViewContentHelper.setText(tv_notice_item, entity);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (first == 0) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.px20), 0, 0);
                }
                first++;
                ll_user_notice.addView(notice, params);
            }
        }
    }

    /**
     * 提交立即预约请求
     */
    private void callBtnAction() {
        requestCall();
    }

    /**
     * 跳转支付页面
     */
    private void showPayDlg() {
        // The screen finishes after starting the payment screen, so going back does not return
        // here.
        SelectPhoneConsultPayActivity.startPayActivity(this, total_price, String.valueOf(entity.getResult().getOrder().getId()));
        finish();
    }

    /**
     * 点击预约后电联
     */
    private void requestCall() {
        try {
            //电话咨询尚未预约成功前 不能再次点击
            btn_recharge.setEnabled(false);
            loading();
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            param.put("mechanic_uid", masterId);
            param.put("duration", telSpan + "");
            mSender.postWithTokenOnUI(this, CMRequestType.USER_TELL_MASTER, param, "AdG2nkWKoYoz", tellCallback);
        } catch (Exception e) {
            // If sending throws, the button is enabled again, a toast is shown and the loading
            // overlay is hidden.
            btn_recharge.setEnabled(true);
            BCBLog.d("", e);
            ToastUtils.toast(this, "请求失败!");
            unLoading();
        }
    }

    /**
     * 检验合法性
     *
     * @return
     */
    private boolean checkLegal() {
        // Both a non-empty logged-in uid and a non-empty mechanic id are required. An exception
        // during either lookup counts as a missing value.
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            masterId = getIntent().getStringExtra(INNTENT_CONTENT_MASTER_ID);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(masterId)) {
            return false;
        }
        return true;
    }

    /**
     * 设置监听
     */
    private void setListener() {
        iv_tel_counsel_back.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //返回
        iv_tel_counsel_back = (ImageView) findViewById(R.id.iv_tel_counsel_back);
        //头像
        iv_tel_counsel_avatar = (CircleImageView) findViewById(R.id.iv_tel_counsel_avatar);
        //姓名
        tv_tel_counsel_master_name = (TextView) findViewById(R.id.tv_tel_counsel_master_name);
        //角色
        iv_question_master_title = (ImageView) findViewById(R.id.iv_question_master_title);
        //维修品牌
        tv_mend_brand = (TextView) findViewById(R.id.tv_mend_brand);
        //价格方案
        all_prices = (AutoLineLinerLayout) findViewById(R.id.all_prices);
        //用户须知
        ll_user_notice = (LinearLayout) findViewById(R.id.ll_user_notice);
        //响应时间
        tv_respond_time = (TextView) findViewById(R.id.tv_respond_time);
        //预约按钮
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        //先拒绝点击
        btn_recharge.setEnabled(false);
        //总价
        tv_total_cash = (TextView) findViewById(R.id.tv_total_cash);
        // At this point price is 0, so the total shows as ¥ 0.0.
        setCashText();
        //加载弹窗
        rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
        //加载进度条
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        //加载网络失败
        ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
        //重试
        tv_net_fail = (TextView) findViewById(R.id.tv_net_fail);
        // The retry view gets its listener here, not in setListener.
        tv_net_fail.setOnClickListener(this);
    }

    /**
     * 此页面加载网络数据有没有回调
     *
     * @param isLoadMore
     */
    private void response(boolean isLoadMore) {
        // Only a false argument changes anything, and both callers pass false.
        if (!isLoadMore) {
            rl_loading_and_network.setVisibility(View.GONE);
        }
    }

    /**
     * 网络数据加载失败
     */
    private void netError() {
        // The overlay stays visible with the failure content in place of the progress bar.
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        ll_net_fail.setVisibility(View.VISIBLE);
    }

    /**
     * 加载网络数据
     */
    private void loading() {
        rl_loading_and_network.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.VISIBLE);
        ll_net_fail.setVisibility(View.GONE);
    }

    /**
     * 取消加载窗口
     */
    private void unLoading() {
        // The failure view's visibility is left as it is, so callers that need it hidden use
        // loading() or response().
        rl_loading_and_network.setVisibility(View.GONE);
        pb_loading.setVisibility(View.GONE);
    }

}
