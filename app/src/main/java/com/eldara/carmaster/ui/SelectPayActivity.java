/*
 * Shows the payment choices for a question's reward and starts the payment. initData reads scene,
 * question_reward, qid, isReward and show_result_page from the launching intent, derives the price
 * as question_reward / 10 less any chosen coupon, and enables the online methods or the balance
 * row from that price and the user's balance. Method taps go through setSelect, which keeps the
 * chosen code in order. The pay button hands qid, order and the coupon values to a
 * PayQuestionUtils whose success callback ends in askSuccessNext. Coupon and recharge screens
 * return through onActivityResult, which reruns initData to rebuild the screen from the fields.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UnionPayCode;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.payutil.PayQuestionUtils;
import com.eldara.carmaster.payutil.UnionPayUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectPayActivity extends BaseActivity implements UserCenterManager.UserCenterListener {

    /**
     * Starts the screen without show_result_page, so initData falls back to true and a successful
     * payment opens the result page.
     */
    public static void startPayActivity(Activity context, int scene,
                                        int question_reward, String qid, boolean isReward) {
        Intent intent = new Intent(context, SelectPayActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("question_reward", question_reward);
        intent.putExtra("qid", qid);
        intent.putExtra("isReward", isReward);
        context.startActivity(intent);
    }

    /**
     * Works like the other launcher but lets the caller choose, through resultPage, whether
     * askSuccessNext opens the result page or only shows a toast.
     */
    public static void startPayActivity(Activity context, int scene,
                                        int question_reward, String qid, boolean isReward,
                                        boolean resultPage) {
        Intent intent = new Intent(context, SelectPayActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("question_reward", question_reward);
        intent.putExtra("qid", qid);
        intent.putExtra("isReward", isReward);
        intent.putExtra("show_result_page", resultPage);
        context.startActivity(intent);
    }

    /**
     * Selects which coupon counts setCouponText adds up, with cases 1 to 5; it defaults to 1 when
     * the intent has none.
     */
    private int scene;
    /**
     * Reward amount from the intent. The displayed price is this value divided by ten, so 55 gives
     * 5.5.
     */
    private int question_reward;
    private String qid;
    /**
     * Amount still to pay after the coupon. initData recomputes it from question_reward on every
     * call, so the coupon is never subtracted twice.
     */
    private float mPrice;
    private boolean show_result_page;
    private boolean isReward;

    private AlertDialog alertDialog;
    private String couponId;
    private PayQuestionUtils utils;
    /**
     * The couponId that the current utils was created with. toPay compares it with couponId to
     * decide whether utils must be rebuilt.
     */
    private String utilsCouponId;
    private final int CODE_RQST_COUPON = 23;
    private final int CODE_RQST_DEPOSITE = 24;


    LinearLayout ll_pay_method_panel;
    RelativeLayout rl_coupon_tip;
    ImageView iv_coupon_tip;
    TextView tv_coupon_tip;
    ImageView iv_coupon_tip_go;
    TextView tv_coupon_num_tip;
    TextView tv_coupon_num_tip1;
    TextView tv_coupon_num;
    RelativeLayout rl_wechat_pay_btn;
    ImageView wechat_icon;
    TextView tv_wx_pay_tip;
    ImageView iv_wx_pay_selected;
    RelativeLayout rl_ali_pay_btn;
    ImageView alipay_icon;
    TextView tv_ali_pay_tip;
    ImageView iv_ali_pay_selected;
    RelativeLayout rl_balance_pay_btn;
    ImageView icon_balance;
    TextView tv_dlg_consult_balance_tip;
    TextView tv_dlg_consult_balance_num;
    ImageView iv_balance_pay_selected;
    TextView btn_recharge;
    TextView tv_recharge_text;
    ImageView iv_recharge_go;
    LinearLayout ll_back;
    TextView tv_title;
    TextView tv_cancel_coupon;
    ImageView iv_unionpay_selected;
    RelativeLayout rl_unionpay_btn;

    /**
     * Minimum spend of the chosen coupon. toPay compares it with question_reward / 10, which is
     * the price before the coupon.
     */
    private float question_coupon_limit;
    private float question_coupon = 0;
    /**
     * Chosen payment code, using the codes listed at setSelect. It starts at 0, so the first
     * method is preselected.
     */
    private int order = 0;
    /**
     * The pay button sets this to ignore further taps until initData or onResume clears it.
     */
    private boolean hasSubmit = false;

    /**
     * The user's balance as gold / 10, so 35 gold gives 3.5. It keeps its last value if the user
     * bean cannot be read.
     */
    private float balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        // ButterKnife.inject must follow setContentView, because it looks the views up in the
        // inflated layout. It must also come before initView and initData, which use those views.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // The row is hidden only here. initData later changes just its enabled state and its
        // marker, so the row stays hidden.
        rl_unionpay_btn.setVisibility(View.GONE);
        // mHandler must exist before any result reaches onActivityResult, which posts the
        // rl_unionpay_btn outcome to it.
        mHandler = new MyHandler(this);
        tv_title.setText("确认支付");
    }

    /**
     * Runs on create, again after every coupon or recharge return, and from clearCoupon. Each run
     * rereads the intent and the user, recomputes mPrice from question_reward, resets hasSubmit
     * and sets the listeners anew, so repeated calls do not stack discounts.
     */
    private void initData() {
        UserBean userBean = null;
        // If getUserBean returns null, getUid throws here and the catch swallows it. The later
        // gold read then also fails, and balance keeps its previous value.
        try {
            userBean = CarmasterApplication.getInstance().getUserBean();
            UserCenterManager.getInstance().addListener(this);
            UpdateProfile.updateProfileByWeb(userBean.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        hasSubmit = false;
        Intent intent = getIntent();
        scene = intent.getIntExtra("scene", 1);
        question_reward = intent.getIntExtra("question_reward", 0);
        qid = intent.getStringExtra("qid");
        show_result_page = intent.getBooleanExtra("show_result_page", true);
        isReward = intent.getBooleanExtra("isReward", true);

        // For example, question_reward 55 gives 5.5. BigDecimal with HALF_UP rounds the float's
        // exact binary value to two places, so 33 gives 3.3 rather than a long fraction.
        mPrice = ((float) question_reward / 10f);
        mPrice = new BigDecimal(mPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();

        //显示可获得优惠金额文本
        setCouponText(question_coupon, scene);

        // Because of the hasSubmit check, a quick second tap does nothing until initData or
        // onResume resets the flag.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasSubmit) {
                    hasSubmit = true;
                    toPay();
                }
            }
        });

        // After the coupon is applied, mPrice is either positive or exactly 0, so the else branch
        // shows a fixed zero label.
        if (mPrice > 0) {
            ViewContentHelper.setText(btn_recharge, "确认支付 ¥" + mPrice);
        } else {
            ViewContentHelper.setText(btn_recharge, "确认支付 ￥0");
        }

        // gold is divided by ten like the reward, so balance and mPrice are compared in the same
        // unit.
        try {
            balance = (float) userBean.getGold() / (float) (10);
        } catch (Exception e) {
            BCBLog.d("", e);
        }

        ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance
                + "元)");

        // Each method listener calls setSelect first and draws the marker only when the method
        // actually changed.
        rl_wechat_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信支付
                if (setSelect(0)) {
                    iv_wx_pay_selected
                            .setImageResource(R.drawable.list_select_icon);
                    order = 0;
                }
            }
        });

        rl_ali_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setSelect(1)) {
                    iv_ali_pay_selected
                            .setImageResource(R.drawable.list_select_icon);
                    order = 1;
                }
            }
        });

        rl_unionpay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setSelect(3)) {
                    iv_unionpay_selected
                            .setImageResource(R.drawable.list_select_icon);
                    order = 3;
                }
            }
        });

        // With nothing left to pay, the online methods are disabled. Balance is preselected when
        // it covers 0, which any non-negative balance does.
        if (mPrice <= 0) {
            iv_wx_pay_selected.setVisibility(View.GONE);
            rl_wechat_pay_btn.setEnabled(false);
            iv_ali_pay_selected.setVisibility(View.GONE);
            rl_ali_pay_btn.setEnabled(false);
            iv_unionpay_selected.setVisibility(View.GONE);
            rl_unionpay_btn.setEnabled(false);
            if (mPrice <= balance) {
                setSelect(2);
                iv_balance_pay_selected
                        .setImageResource(R.drawable.list_select_icon);
            }
        } else {
            iv_wx_pay_selected.setVisibility(View.VISIBLE);
            rl_wechat_pay_btn.setEnabled(true);
            iv_ali_pay_selected.setVisibility(View.VISIBLE);
            rl_ali_pay_btn.setEnabled(true);
            iv_unionpay_selected.setVisibility(View.VISIBLE);
            rl_unionpay_btn.setEnabled(true);
            // setSelect(0) returns false when order is already 0. The marker below is still set
            // unconditionally, so the default stays visible after initData reruns.
            setSelect(0);
            iv_wx_pay_selected.setImageResource(R.drawable.list_select_icon);
        }

        // 余额不足时禁用余额支付
        if (mPrice > balance) {
            // For example, mPrice 5.5 with a balance of 3.5 disables the balance row. Its click
            // listener is attached only in the else branch.
            iv_balance_pay_selected.setVisibility(View.GONE);
            rl_balance_pay_btn.setEnabled(false);
        } else {
            iv_balance_pay_selected.setVisibility(View.VISIBLE);
            rl_balance_pay_btn.setEnabled(true);
            rl_balance_pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setSelect(2)) {
                        iv_balance_pay_selected
                                .setImageResource(R.drawable.list_select_icon);
                        order = 2;
                    }
                }
            });
        }
    }

    /**
     * Does nothing when qid is empty, which leaves hasSubmit set until onResume or initData clears
     * it.
     */
    private void toPay() {
        if (!TextUtils.isEmpty(qid)) {
            // For example, question_reward 50 gives 5.0, so a coupon with limit 10 fails this
            // check. The coupon is dropped, and clearCoupon reruns initData, which also re-enables
            // the pay button.
            if (question_coupon_limit > question_reward / 10f) {
                question_coupon = 0;
                question_coupon_limit = 0;
                couponId = null;
                clearCoupon();
                ToastUtils.toast(this, "当前消费金额未达到优惠券最低限额,请重新选择优惠券");
            } else {
                // Created on the first tap and again whenever the coupon changes, because its
                // constructor keeps the couponId it was given. Later taps pass the current method
                // and coupon values through toIssue.
                if (utils == null || !TextUtils.equals(utilsCouponId, couponId)) {
                    utilsCouponId = couponId;
                    utils = new PayQuestionUtils(this, qid,
                            question_reward, couponId,
                            new PayQuestionUtils.PayStatusListener() {

                                @Override
                                public void paySuccess() {
                                    askSuccessNext();
                                }
                            });
                }
                utils.toIssue(qid, isReward, order, question_coupon,
                        question_coupon_limit);
            }
        }
    }

    /**
     * Acts only when qid is set. It either opens AskResultRnActivity for the question or shows a
     * toast, then finishes with the bottom-out animation. It is called from the PayQuestionUtils
     * callback and from MyHandler when rl_unionpay_btn succeeds.
     */
    public void askSuccessNext() {
        if (!TextUtils.isEmpty(qid)) {
            if (show_result_page) {
                AskResultRnActivity.start(this, qid);
            } else {
                ToastUtils.toast(this, "支付成功");
            }
            finish();
            overridePendingTransition(R.anim.push_bottom_out, R.anim.still);
        }
    }

    /**
     * 内部使用的支付方式：0微信,1支付宝,2金币,3银联
     *
     * @param num
     * @return true：更换支付方式 false：未更换支付方式
     */
    private boolean setSelect(int num) {

        // Choosing the method already in order returns false, so callers skip redrawing the
        // marker.
        if (num == order) {
            return false;
        }
        // Calls setImageResource(-1) on the marker of the method chosen before, then stores the
        // new code. An unknown old code touches no marker.
        switch (order) {
            case 0://微信
                iv_wx_pay_selected.setImageResource(-1);
                break;
            case 1://支付宝
                iv_ali_pay_selected.setImageResource(-1);
                break;
            case 2://金币
                iv_balance_pay_selected.setImageResource(-1);
                break;
            case 3://银联支付
                iv_unionpay_selected.setImageResource(-1);
                break;
            default:
                break;
        }
        order = num;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the pay button whenever the activity comes back to the foreground.
        hasSubmit = false;
    }

    /**
     * 打开优惠券选择页面
     */
    public void selectCoupon() {
        // Passes the price before any coupon, question_reward / 10, together with the current
        // couponId. The reply arrives in onActivityResult under CODE_RQST_COUPON.
        CouponActivity.startFromType(CODE_RQST_COUPON, this, scene,
                ((float) question_reward / 10f), couponId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // utils exists only after the first pay tap, so a restart before that has nothing to
        // forward.
        if (utils != null) {
            utils.onRestart();
        }
    }

    public void close() {
        // close and onBackPressed use the same dialog. Here the dialog's listener finishes the
        // activity, while onBackPressed's listener runs the default back handling.
        ShowDialog.showPayBackDialog("", this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void toRecharge() {
        // The deposit screen replies under CODE_RQST_DEPOSITE, and onActivityResult reruns
        // initData only on RESULT_OK.
        CmDepositActivity.startFromAsk(this, CODE_RQST_DEPOSITE);
    }

    /**
     * On any non-OK result it just reruns initData with the old coupon. On OK it reads a HashMap
     * from the values extra with the keys amount, id and limit. The finally block reruns initData
     * even when the method returns early on a null map.
     */
    private void couponResult(int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            initData();
        } else {
            try {
                HashMap<String, String> values = null;
                if (data.hasExtra("values")) {
                    try {
                        values = (HashMap<String, String>) data
                                .getSerializableExtra("values");
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    if (values == null)
                        return;
                    // The fields are updated one by one, so a missing or unparsable limit throws
                    // after amount and id are already stored. The catch logs it, and finally still
                    // reruns initData.
                    question_coupon = Float.parseFloat(values.get("amount"));
                    couponId = values.get("id");
                    question_coupon_limit = Float.parseFloat(values.get("limit"));
                    // The cancel label is shown only for a non-empty id, and clearCoupon hides it
                    // again.
                    if (!TextUtils.isEmpty(couponId)) {
                        tv_cancel_coupon.setVisibility(View.VISIBLE);
                        tv_cancel_coupon.setTextColor(getResources().getColor(
                                R.color.tv6));
                    }
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                initData();
            }
        }
    }

    /**
     * 初始化显示优惠券抵扣文本, 已使用优惠券的情况下显示优惠券金额
     *
     * @param scene
     */
    private void setCouponText(float couponMoney, int scene) {
        // 检查是否使用了优惠券
        if (couponMoney > 0.001) {
            // The 0.001 threshold treats float noise as no coupon. For example, mPrice 5.5 with a
            // coupon of 2 leaves 3.5, while a coupon of 6 floors it at 0 instead of going
            // negative. Because this mutates mPrice, initData must recompute mPrice before calling
            // here.
            tv_coupon_num.setVisibility(View.VISIBLE);
            ViewContentHelper.setText(tv_coupon_num, "- ¥" + couponMoney);
            if (couponMoney >= mPrice) {
                mPrice = 0;
            } else {
                mPrice -= couponMoney;
            }
            tv_coupon_num_tip.setVisibility(View.GONE);
            tv_coupon_num_tip1.setVisibility(View.GONE);
        } else {
            // 未使用优惠券的情况下显示可用优惠券个数
            int couponNum = 0;
            try {
                // Each scene adds getAllRoundCoupon and getPreFourCoupon to its own category
                // count. A scene outside 1 to 5, or a failure reading the coupon state, leaves
                // couponNum at 0, which hides the count.
                switch (scene) {
                    case 1:
                        // 发起问题
                        couponNum = CarmasterApplication.getInstance()
                                .getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getCreateQuesCoupon();
                        break;
                    case 2:
                        // 追加悬赏
                        couponNum = CarmasterApplication.getInstance()
                                .getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getAwardCoupon();
                        break;
                    case 3:
                        // 选择多人咨询
                        couponNum = CarmasterApplication.getInstance()
                                .getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getMultiCounselCoupon();
                        break;
                    case 4:
                        // 选择电话问答
                        couponNum = CarmasterApplication.getInstance()
                                .getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getTelCounselCoupon();
                        break;
                    case 5:
                        // 选择追问解锁
                        couponNum = CarmasterApplication.getInstance()
                                .getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance()
                                .getCouponState().getUnLockCoupon();
                        break;
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (couponNum <= 0) {
                tv_coupon_num.setVisibility(View.GONE);
                tv_coupon_num_tip.setVisibility(View.GONE);
                tv_coupon_num_tip1.setVisibility(View.GONE);
            } else {
                ViewContentHelper.setText(tv_coupon_num, "" + couponNum);
                tv_coupon_num.setVisibility(View.VISIBLE);
                tv_coupon_num_tip.setVisibility(View.VISIBLE);
                tv_coupon_num_tip1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        ShowDialog.showPayBackDialog("", this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SelectPayActivity.super is needed because a plain super inside the anonymous
                // listener would refer to the listener's own superclass.
                SelectPayActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Refreshes the coupon list through CouponTask before applying the result. initData
            // runs again after couponResult and gives the same screen, because it rebuilds from
            // the fields.
            if (CODE_RQST_COUPON == requestCode) {
                CouponTask.getCouponList();
                couponResult(resultCode, data);
                initData();
                return;
            }

            if (CODE_RQST_DEPOSITE == requestCode) {
                if (resultCode == RESULT_OK) {
                    initData();
                }
                return;
            }

            // 银联支付返回结果
            if (UnionPayUtils.UNION_PAY_REQUEST_CODE == requestCode) {
                if (RESULT_OK != resultCode)
                    return;
                if (null == data)
                    return;
                String result = data.getExtras().getString("pay_result");
                if (result.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        String result_data = data.getExtras().getString(
                                "result_data");
                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(result_data);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            // A result_data that is not valid JSON, or that lacks sign or data, is
                            // dropped without a message by the empty catch.
                            getPayResult(sign, dataOrg);
                        } catch (Exception e) {
                        }
                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_ERROR);
                } else if (result.equalsIgnoreCase("cancel")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_CANCEL);
                }
            }

        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Called from the cancel label and from toPay. It resets the coupon fields before initData, so
     * the price goes back to question_reward / 10.
     */
    public void clearCoupon() {
        question_coupon = 0;
        question_coupon_limit = 0;
        couponId = null;
        tv_cancel_coupon.setVisibility(View.GONE);
        tv_coupon_num.setTextColor(getResources().getColor(R.color.ff5638));
        initData();
    }

    @Override
    public void onUserUpdate(UserBean userBean) {
        try {
            balance = (float) userBean.getGold() / (float) (10);
            ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance
                    + "元)");
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    public void onUserLogin(UserBean userBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initData added, once the activity is being destroyed.
        UserCenterManager.getInstance().removeListener(this);
    }

    private MyHandler mHandler;

    /**
     * Runs only when sender is set. It shows a loading dialog, posts sign and data as
     * USER_GET_PAY_RESULT, and dismisses the dialog on every reply path. Code 0 posts
     * UNIONPAY_SUCCESS to mHandler, and any other code shows the server's message.
     */
    private void getPayResult(String sign, String dataOrg) {
        if (sender != null) {
            alertDialog = ShowDialog.showLoading(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sign", sign);
            params.put("data", dataOrg);
            try {
                sender.postWithTokenOnUI(this,
                        CMRequestType.USER_GET_PAY_RESULT, params,
                        "AdG2nkWKoYoz", new CMJsonCallback() {

                            @Override
                            public void onSuccess(String tag, Object obj,
                                                  Header[] headers) {
                                if (obj == null) {
                                    alertDialog.dismiss();
                                    ToastUtils.toast(SelectPayActivity.this,
                                            "未知错误，请联系客服");
                                } else {
                                    BaseEntity be = (BaseEntity) obj;
                                    int code = be.getCode();
                                    if (code == 0) {
                                        // Success goes through mHandler rather than a direct
                                        // askSuccessNext call, so it shares the handler path with
                                        // the fail and cancel outcomes.
                                        mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_SUCCESS);
                                    } else {
                                        ToastUtils.toast(SelectPayActivity.this,
                                                be.getMessage());
                                    }
                                    alertDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFail(String tag, int statusCode,
                                               String content,
                                               Header[] headers) {
                                alertDialog.dismiss();
                                ToastUtils.toast(SelectPayActivity.this, content);
                            }
                        });
            } catch (Exception e) {
                BCBLog.d("", e);
            }

        }
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a destroyed
     * activity alive. If the activity has been collected, get() returns null, and the catch logs
     * the exception from the calls below.
     */
    static class MyHandler extends Handler {
        private WeakReference<SelectPayActivity> ref;

        public MyHandler(SelectPayActivity context) {
            ref = new WeakReference<SelectPayActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref != null) {
                try {
                    SelectPayActivity activity = ref.get();
                    switch (msg.what) {
                        case UnionPayCode.UNIONPAY_SUCCESS:
                            ToastUtils.toast(activity, "支付成功");
                            activity.askSuccessNext();
                            break;
                        case UnionPayCode.UNIONPAY_ERROR:
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        case UnionPayCode.UNIONPAY_CANCEL:
                            Toast.makeText(activity, "您取消了本次订单的支付",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
        }
    }
}
