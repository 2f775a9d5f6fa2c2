/*
 * Runs the payment flow for a question. A pay-method dialog shows the reward minus any coupon, and
 * a coupon picked on another screen comes back through onActivityResult. A chosen method goes
 * through toIssue, which checks installed wallets, the coupon limit and the balance before handing
 * parameters to CmQuestionAskTask. Task results arrive as MakeQuesHandler messages, while a union
 * card result arrives in onActivityResult and is confirmed with the server in getPayResult;
 * confirmed success reaches the PayStatusListener. The host Activity is held weakly and mCtx is
 * refreshed from it at the entry points, so the host must forward onActivityResult and onRestart
 * for those steps to run.
 */
package com.eldara.carmaster.payutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.bean.UnionPayCode;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.dialog.AskRewardDlg;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.ui.CmDepositActivity;
import com.eldara.carmaster.ui.CouponActivity;
import com.eldara.carmaster.utils.PayPatternDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.BaseEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class PayQuestionUtils {
    /* 支付的方式
     * 0：微信支付
     * 1：支付宝支付
     * 2：余额支付
     * 3：银联支付
     * */
    private int mPayMethod;

    //方式的提交
    private Handler mHandler = new MakeQuesHandler();
    //提交问题页
    private CmQuestionAskTask mCommitTask;
    // 支付方式弹窗
    private PayPatternDlg mPatternDlg;
    /**
     * 问答金额
     */
    private int question_reward = 0;
    //使用优惠券
    private float question_coupon = 0;
    // 优惠券使用的限制金额 单位元
    private float question_coupon_limit = 0;

    /**
     * The question being paid for; toIssue, the dialog's submit and the Alipay success path all
     * stop when it is empty.
     */
    private String qid;

    /**
     * Strong copy taken from ref by showPayPattern, toIssue and onRestart; the other methods use
     * whatever it last held.
     */
    private Activity mCtx;
    private WeakReference<Activity> ref;
    private CMHttpSender mSender;
    private AlertDialog alertDialog;
    private CMHttpSender sender;
    /**
     * Request code for CouponActivity; onActivityResult matches it to read the chosen coupon.
     */
    private final int CODE_RQST_COUPON = 23;
    /**
     * Request code handed to the deposit screen opened from the dialog.
     */
    private final int CODE_RQST_DEPOSITE = 24;
    private AskRewardDlg dlgSelectMoney;
    /**
     * When true, toIssue sends the reward as gold; it is kept so that redrawing the dialog keeps
     * the same choice.
     */
    private boolean isReward = true;
    /**
     * Sent as coupon_id whenever it is non-empty; cleared when the coupon is removed or fails the
     * limit check.
     */
    private String couponId;
    private PayStatusListener payStatusListener;

    /**
     * Called on success from three paths: a union result the server accepts, handler message 2082
     * with arg1 1, and the task's onPaySuccess.
     */
    public interface PayStatusListener {
        void paySuccess();
    }


    /**
     * The Activity is kept only weakly; mCtx is still null at this point and is set by the first
     * showPayPattern or toIssue.
     */
    public PayQuestionUtils(Activity ctx, String qid, int question_reward,PayStatusListener payStatusListener) {
        this.question_reward = question_reward;
        this.qid = qid;
        ref = new WeakReference<Activity>(ctx);
        mSender = new CMHttpSender(mCtx);
        this.payStatusListener = payStatusListener;
    }

    public PayQuestionUtils(Activity ctx, String qid, int question_reward,String couponId,PayStatusListener payStatusListener) {
        this.question_reward = question_reward;
        this.qid = qid;
        ref = new WeakReference<Activity>(ctx);
        mSender = new CMHttpSender(mCtx);
        this.payStatusListener = payStatusListener;
        this.couponId = couponId;
    }



    /**
     * The dialog is created once and reused. It gets the amount left after the coupon, scaled by
     * 10 to reward units: reward 50 and coupon 2.0 give 30. Nothing shows if the Activity is gone.
     */
    public void showPayPattern(boolean isReward) {
        mCtx = ref.get();
        this.isReward = isReward;
        if (mCtx != null) {
            if (mPatternDlg == null) {
                mPatternDlg = new PayPatternDlg(patternCallback);
            }

            mPatternDlg.show(mCtx, this.question_reward - this.question_coupon * 10, this.question_coupon, 3);
        }
    }

    /**
     * Only the coupon and union pay request codes are handled; any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CODE_RQST_COUPON == requestCode) {
            couponResult(resultCode, data);
            // The dialog is shown again with the updated coupon values.
            showPayPattern(isReward);
        } else if (UnionPayUtils.UNION_PAY_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                // pay_result is compared without case against success, fail and cancel; any other
                // value does nothing.
                String str = data.getExtras().getString("pay_result");
                if (str.equalsIgnoreCase("success")) {
                    // 支付成功后，到您的应用服务端查询最终的支付结果
                    if (data.hasExtra("result_data")) {
                        String result_data = data.getExtras().getString("result_data");
                        try {
                            JSONObject resultJson = new JSONObject(result_data);
                            String sign = resultJson.getString("sign");
                            String dataOrg = resultJson.getString("data");
                            getPayResult(sign, dataOrg);
                        } catch (Exception e) {
                        }
                    }
                } else if (str.equalsIgnoreCase("fail")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_ERROR);// "支付失败!"
                } else if (str.equalsIgnoreCase("cancel")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_CANCEL);// "支付已经取消！"
                }
            }
        }
    }

    /**
     * A message is dropped if the Activity has been collected. Any exception is logged rather than
     * rethrown, and the base handler runs in finally.
     */
    class MakeQuesHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (ref == null) {
                    return;
                }
                Activity activity = ref.get();
                if (activity == null) {
                    return;
                }
                switch (msg.what) {
                    case UnionPayCode.UNIONPAY_SUCCESS:
                        ToastUtils.toast(activity, "支付成功");
                        if(payStatusListener!=null){
                            payStatusListener.paySuccess();
                        }
                        break;
                    case UnionPayCode.UNIONPAY_ERROR:// 支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case UnionPayCode.UNIONPAY_CANCEL:// 用户点击取消按钮
                        Toast.makeText(activity, "您取消了本次订单的支付", Toast.LENGTH_SHORT).show();
                        break;

                    // arg1 of 1 means paid; any other value clears pay_state_key and stops the
                    // task's polling, but only when the task exists.
                    case 2082: {
                        int success = msg.arg1;
                        if (success != 1) {
                            if (mCommitTask != null) {
                                SharedPreferencesUtils.setParam(activity, "pay_state_key", false);
                                mCommitTask.stopPoll();
                            }
                        } else {
                            ToastUtils.toast(activity, "支付成功");
                            if(payStatusListener!=null){
                                payStatusListener.paySuccess();
                            }
                        }
                    }
                    break;

                    case 1: {
                        // obj carries the raw Alipay result string, from which PayResult reads
                        // resultStatus.
                        PayResult payResult = new PayResult((String) msg.obj);

                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (TextUtils.isEmpty(qid)) {
                                return;
                            }

                            // No success is shown here; the task is asked to fetch the pay state
                            // for qid instead.
                            if (mCommitTask != null) {
                                mCommitTask.startGetPayState(qid);
                            }
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表"支付结果确认中"
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                    default:
                        break;

                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Bridges the pay-method dialog back into this object: each action submits, opens another
     * screen, or redraws the dialog.
     */
    private PayPatternDlg.PatternCallback patternCallback = new PayPatternDlg.PatternCallback() {
        @Override
        public void submit(int type) {
            // The chosen type is stored so that SelectPayTypeSuccess and onRestart can see it
            // later.
            mPayMethod = type;
            if (!TextUtils.isEmpty(qid)) {
                toIssue(qid, isReward, mPayMethod, question_coupon, question_coupon_limit);
            }
        }

        @Override
        public void selectCoupon() {
            // The reward is passed scaled by one tenth, e.g. 50 becomes 5.0, with the current
            // couponId; the pick comes back under CODE_RQST_COUPON.
            CouponActivity.startFromAsk(CODE_RQST_COUPON, mCtx, (float) question_reward / 10, couponId);
        }

        @Override
        public void toRecharge() {
            CmDepositActivity.startFromAsk(mCtx, CODE_RQST_DEPOSITE);
        }

        @Override
        public void clearCoupon() {
            // All coupon state is reset before redrawing, so the full reward is shown and toIssue
            // sends no coupon_id.
            question_coupon = 0;
            question_coupon_limit = 0;
            couponId = null;
            showPayPattern(isReward);
        }

    };

    /**
     * onSuccess acts only for pay type 2 and updates the cached gold, onFail shows the message,
     * and onPaySuccess goes straight to the listener.
     */
    private CmQuestionAskTask.RequestQuesCallback requestCallback = new CmQuestionAskTask.RequestQuesCallback() {
        public void onBackDialog() {

        }

        @Override
        public void onSuccess(int querstType, AskEntity askMsg, int selectPayType) {
            if (2 == selectPayType) {
                SelectPayTypeSuccess(askMsg);
            }
        }

        @Override
        public void onFail(String message) {
            ToastUtils.toast(mCtx, message);
        }

        @Override
        public void onPaySuccess() {
            if(payStatusListener!=null){
                payStatusListener.paySuccess();
            }
        }
    };

    /**
     * @param sign
     * @param dataOrg
     */
    private void getPayResult(String sign, String dataOrg) {
        // Does nothing without an Activity; the sender is created on the first call and reused
        // afterwards.
        if (mCtx != null) {
            if (sender == null) {
                sender = new CMHttpSender(mCtx);
            }
            // The loading dialog is dismissed on every callback path: a null result, any code, or
            // failure.
            alertDialog = ShowDialog.showLoading(mCtx);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sign", sign);
            params.put("data", dataOrg);

            try {
                sender.postWithTokenOnUI(mCtx, CMRequestType.USER_GET_PAY_RESULT, params, "AdG2nkWKoYoz", new CMJsonCallback() {
                    @Override
                    public void onSuccess(String tag, Object obj, Header[] headers) {
                        if (obj == null) {
                            alertDialog.dismiss();
                            ToastUtils.toast(mCtx, "未知错误，请联系客服");
                        } else {
                            BaseEntity entity = (BaseEntity) obj;
                            int code = entity.getCode();
                            // Code 0 means the server accepted the sign and data; success is then
                            // routed through mHandler so the toast and listener run as on the
                            // other paths, while any other code shows the server's message.
                            if (code == 0) {
                                // 验证成功
                                mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_SUCCESS);
                            } else {
                                ToastUtils.toast(mCtx, entity.getMessage());
                            }
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String tag, int errorCode, String msg, Header[] headers) {
                        alertDialog.dismiss();
                        ToastUtils.toast(mCtx, msg);
                    }
                });
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }

    }


    /**
     * 使用优惠券
     *
     * @param resultCode
     * @param data
     */
    private void couponResult(int resultCode, Intent data) {
        try {
            // Each early return still runs the finally block, so the dialog is redrawn even when
            // the coupon screen was cancelled.
            if (Activity.RESULT_OK != resultCode) return;
            if (!data.hasExtra("values")) return;
            HashMap<String, String> values = null;
            try {
                values = (HashMap<String, String>) data.getSerializableExtra("values");
            } catch (Exception e) {
                BCBLog.d("", e);
            }

            if (values == null) {
                return;
            }

            // values must hold amount, id and limit as numeric strings; e.g. amount "2" and limit
            // "5" give a 2.0 coupon that needs at least 5.0 of reward/10. A missing or non-numeric
            // value throws and is logged, and any fields already parsed keep their new values.
            question_coupon = Float.parseFloat(values.get("amount"));
            couponId = values.get("id");
            question_coupon_limit = Float.parseFloat(values.get("limit"));
        } catch (Exception e) {
            BCBLog.d("", e);
        } finally {
            showPayPattern(isReward);
        }
    }


    /**
     * 提交问题
     */

    public void toIssue(String qid, boolean isReward, int mPayMethod, float question_coupon, float question_coupon_limit) {
        // The given coupon values overwrite the fields first, so the checks below and
        // SelectPayTypeSuccess use them.
        this.question_coupon = question_coupon;
        this.question_coupon_limit = question_coupon_limit;
        mCtx = ref.get();
        this.mPayMethod = mPayMethod;
        this.isReward = isReward;
        if (mCtx != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            if (isReward) {
                // The reward is sent as a string, e.g. 50 becomes "50", and only when isReward is
                // true.
                params.put("gold", question_reward + "");
            }
            if (!TextUtils.isEmpty(couponId)) {
                params.put("coupon_id", couponId);
            }
            // Methods 0 to 3 map to pay_type wxpay, alipay, balance and unionpay, and any other
            // value sends no pay_type. WeChat and Alipay stop with a toast before any request when
            // the app is not installed.
            if (mPayMethod == 0) {
                params.put("pay_type", "wxpay");
                if (!TMPayEngine.hasInstallWxPay(mCtx)) {
                    ToastUtils.toast(mCtx, "您没有安装微信！");
                    return;
                }
            } else if (mPayMethod == 1) {
                params.put("pay_type", "alipay");
                if (!TMPayEngine.hasInstallAlipay(mCtx)) {
                    ToastUtils.toast(mCtx, "您没有安装支付宝！");
                    return;
                }
            } else if (mPayMethod == 2) {
                params.put("pay_type", "balance");
            } else if (mPayMethod == 3) {
                params.put("pay_type", "unionpay");
            }

            if (!TextUtils.isEmpty(qid)) {
                params.put("question_id", qid);

                // The coupon limit is compared with the reward scaled by one tenth. A reward of 30
                // gives 3.0, so a limit of 5 clears the coupon, and nothing is submitted until
                // another is picked.
                if (this.question_coupon_limit > (float) question_reward / 10) {
                    this.question_coupon = 0;
                    this.question_coupon_limit = 0;
                    couponId = null;
                    ToastUtils.toast(mCtx, "当前消费金额未达到优惠券最低限额,请重新选择优惠券");
                } else {
                    // Tasks get mHandler so WeChat, Alipay and union card results come back as handler
                    // messages. The task is created once and reused for later submissions.
                    if (mPayMethod == 0 || 1 == mPayMethod || 3 == mPayMethod) {
                        if (mCommitTask == null) {
                            mCommitTask = new CmQuestionAskTask(mCtx, mHandler, requestCallback);

                        }
                        mCommitTask.setPayType(params);

                    } else {
                        // Balance pay needs gold/10 plus the coupon to cover reward/10: gold 40
                        // and coupon 2 give 6.0 against 5.0 for reward 50, so the payment
                        // proceeds. A reward of 0 or less skips the check.
                        float balance = 0;

                        try {
                            balance = CarmasterApplication.getInstance().getUserBean().getGold();
                            balance = (float) balance / 10;
                            balance = balance + this.question_coupon;
                        } catch (Exception e) {
                            BCBLog.d("", e);
                        }
                        if ((question_reward <= 0) || balance >= (float) question_reward / 10) {
                            if (mCommitTask == null) {
                                mCommitTask = new CmQuestionAskTask(mCtx, mHandler, requestCallback);
                            }
                            mCommitTask.setPayType(params);

                        } else {
                            ToastUtils.toast(mCtx, "余额不足，请重新选择支付方式！");
                        }
                    }
                }
            } else {
                ToastUtils.toast(mCtx, "请确定此订单是否存在?");
            }
        }
    }

    /**
     * 选择支付方式成功
     *
     * @param askMsg
     */
    private void SelectPayTypeSuccess(AskEntity askMsg) {

        try {
            // Updates the cached gold for balance payments only. cash is the reward minus
            // coupon×10, truncated: reward 50 and coupon 2 take 30, so gold 40 becomes 10. A cash
            // of zero or less leaves gold unchanged.
            if (2 == mPayMethod && question_reward > 0) {
                try {
                    int gold = CarmasterApplication.getInstance().getUserBean().getGold();
                    int cash = (int) (question_reward - question_coupon * 10);
                    if (cash > 0) {
                        gold = gold - cash;
                    }
                    CarmasterApplication.getInstance().getUserBean().setGold(gold);
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }

        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    public void onRestart() {
        mCtx = ref.get();
        // Acts only when WeChat (0) was the chosen method and the Activity is alive. With no qid,
        // the pay_state_key flag is cleared; otherwise a true flag restarts the pay-state query,
        // if the task already exists.
        if (mPayMethod == 0 && mCtx != null) {
            if (TextUtils.isEmpty(qid)) {
                SharedPreferencesUtils.setParam(mCtx, "pay_state_key", false);
            } else {
                boolean state = (boolean) SharedPreferencesUtils.getParam(mCtx, "pay_state_key", false);
                if (state) {
                    if (mCommitTask != null) {
                        mCommitTask.startGetPayState(qid);
                    }
                }
            }
        }
    }

}
