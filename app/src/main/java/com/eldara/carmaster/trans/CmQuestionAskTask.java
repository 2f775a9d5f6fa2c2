/*
 * Drives posting a question and paying for it. request uploads the photos one at a time, each
 * answer re-entering send, then posts the question with the joined photo URLs. setPayType posts
 * the chosen pay type; for WeChat, Alipay or UnionPay it then chains into createAskOrder and
 * startPay. startGetPayState polls the pay state on the main looper until the question is paid or
 * polling is stopped. Outcomes go to RequestQuesCallback, and destroy cancels everything and nulls
 * the callback, after which late answers are ignored.
 */
package com.eldara.carmaster.trans;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.payutil.TMPayEngine;
import com.eldara.carmaster.payutil.UnionPayUtils;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.UPYunEntity;
import com.loopj.http.entity.UnifyOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 提问任务: uploads the photos, then asks the question (question/ask); sets the pay type of an
 * asked question, creates its WeChat/Alipay order and polls its pay state until paid or stopped.
 */
public class CmQuestionAskTask implements CMJsonCallback {

    /**
     * Milliseconds to wait before the next pay-state poll after an unpaid answer.
     */
    private static final long POLL_INTERVAL = 3000;

    private Context mCtx;
    private Handler mHandler;
    private RequestQuesCallback mCallback;

    /**
     * This is the caller's map itself, which later receives the images entry before the question
     * is posted.
     */
    private HashMap<String, String> mComParams;
    /**
     * Comma-joined URLs of the photos that uploaded successfully.
     */
    private StringBuilder mBuilder;

    private List<String> mRawImgs;
    private int mImgTotal = 0;
    /**
     * mCurrItem is the index of the photo being uploaded and mUploadedNum counts the photos that
     * succeeded; the two differ when uploads fail.
     */
    private int mCurrItem = 0;
    private int mUploadedNum = 0;

    /**
     * One sender serves every request of the task, so destroy can cancel them all.
     */
    private CMHttpSender mSender;

    private AlertDialog mLoadingDlg;
    private TextView mUploadingText;

    /**
     * Set by the back key on the loading dialog; send stops at its next step.
     */
    private boolean isCancel = false;

    /**
     * Sent as coupon_id with the order; taken from the latest request or setPayType call.
     */
    private String mCouponId;

    private final Handler mPollHandler = new Handler(Looper.getMainLooper());
    private final HttpUtils mPollHttp = new HttpUtils();
    /**
     * The question being polled. Null means polling is stopped, and answers for any other id are
     * ignored.
     */
    private String mPollQid;

    public CmQuestionAskTask(Context ctx, RequestQuesCallback callback) {
        mCtx = ctx;
        mCallback = callback;
    }

    /**
     * handler receives the Alipay result (message 1) and, as AppSession.wxHandler, WeChat's
     * (message 2082).
     */
    public CmQuestionAskTask(Context ctx, Handler handler, RequestQuesCallback callback) {
        this(ctx, callback);
        mHandler = handler;
    }

    /**
     * Pending requests and polling stop, and the callback and context are dropped, so late
     * responses reach no caller.
     */
    public void destroy() {
        stopPoll();
        if (mSender != null) {
            mSender.cancelAll();
        }
        dismissLoading();
        // With these null, response, fail and the poll answers find no callback, and the poll
        // runnable returns at once.
        mCallback = null;
        mHandler = null;
        mCtx = null;
    }

    public void request(List<String> imgs, HashMap<String, String> params) {
        // Clears a cancel left from an earlier run, along with the counters, so the task can be
        // reused.
        isCancel = false;
        mRawImgs = imgs;
        mComParams = params;
        mCurrItem = 0;
        mUploadedNum = 0;
        mCouponId = params.get("coupon_id");

        if (imgs != null && imgs.size() > 0) {
            mImgTotal = imgs.size();
            mBuilder = new StringBuilder(mImgTotal);
            startLoading(true);
        } else {
            startLoading(false);
        }

        mSender = new CMHttpSender(mCtx);
        // Starts the chain: each photo's answer comes back to onSuccess or onFail, which advance
        // mCurrItem and call send again.
        send();
    }

    private void send() {
        if (isCancel) {
            return;
        }

        // While photos remain, the one at mCurrItem is uploaded. startLoading already shows the
        // first, so the text changes only from the second photo on, for example 2/3.
        if (mRawImgs != null && !mRawImgs.isEmpty()
                && mCurrItem < mRawImgs.size()) {
            if (mCurrItem != 0) {
                updateText(false);
            }
            try {
                mSender.postImgOnUi(mCtx, mRawImgs.get(mCurrItem), this);
            } catch (Exception e) {
                // A failed start ends the chain with a type 1 failure, and no question is posted.
                response(false, null, "请求失败", 1);
            }
        } else {
            updateText(true);
            // Images are added only when at least one photo uploaded; with none, the question goes
            // without images.
            if (mUploadedNum > 0 && mBuilder != null) {
                mComParams.put("images", mBuilder.toString());
            }
            try {
                mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_CREATE_QUESTION_ASK,
                        mComParams, "YOUR_API_KEY", new AskCallback(1));
            } catch (Exception e) {
                BCBLog.d("", e);
                response(false, null, "请求失败", 1);
            }
        }
    }

    /**
     * Sets how an asked question is paid (params: question_id, pay_type, gold, coupon_id).
     * Success reports the pay type as 0 WeChat, 1 Alipay, 2 balance, 3 UnionPay; a balance
     * payment is then done, and WeChat/Alipay/UnionPay go on to their order.
     */
    public void setPayType(HashMap<String, String> params) {
        String payType = params.get("pay_type");
        mCouponId = params.get("coupon_id");
        // setPayType may run on a task that never called request, so the sender is created here if
        // needed.
        if (mSender == null) {
            mSender = new CMHttpSender(mCtx);
        }
        try {
            mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_CREATE_QUESTION_SETPAYTYPE,
                    params, "YOUR_API_KEY", new AskCallback(payIndex(payType), params));
        } catch (Exception e) {
            BCBLog.d("", e);
            response(false, null, "请求失败", 0);
        }
    }

    private static int payIndex(String payType) {
        if ("wxpay".equals(payType)) return 0;
        if ("alipay".equals(payType)) return 1;
        if ("balance".equals(payType)) return 2;
        if ("unionpay".equals(payType)) return 3;
        // Any other pay type gives -1, which ends at onSuccess with no order and no onPaySuccess.
        return -1;
    }

    /** Answer of question/ask (type 1) or of setting the pay type (type = pay index). */
    private class AskCallback implements CMJsonCallback {
        private final int type;
        /**
         * Null for the question answer. For a pay-type answer it holds the sent pay params, which
         * select the order branch below.
         */
        private final HashMap<String, String> payParams;

        AskCallback(int type) {
            this(type, null);
        }

        AskCallback(int type, HashMap<String, String> payParams) {
            this.type = type;
            this.payParams = payParams;
        }

        @Override
        public void onSuccess(String tag, Object object, Header[] headers) {
            if (!(object instanceof AskEntity)) {
                response(false, null, "请求失败", type);
                return;
            }
            AskEntity entity = (AskEntity) object;
            // A non-zero code fails with the server's message.
            if (entity.getCode() != 0) {
                response(false, null, entity.getMessage(), type);
                return;
            }
            if (payParams == null) {
                response(true, entity, entity.getMessage(), type);
                return;
            }
            // The pay-type answer may leave out the question id and pay type: they are the ones sent.
            if (entity.getResult() == null) {
                entity.setResult(new AskEntity.AskResult());
            }
            if (TextUtils.isEmpty(entity.getResult().getQuestion_id())) {
                entity.getResult().setQuestion_id(payParams.get("question_id"));
            }
            if (TextUtils.isEmpty(entity.getResult().getPay_type())) {
                entity.getResult().setPay_type(payParams.get("pay_type"));
            }
            // The callback learns of success before any order is created or any payment is
            // reported.
            response(true, entity, entity.getMessage(), type);
            // Balance needs no order, so onPaySuccess follows straight away; types 0, 1 and 3 go
            // on to create an order.
            if (type == 2) {
                if (mCallback != null) mCallback.onPaySuccess();
            } else if (type == 0 || type == 1 || type == 3) {
                createAskOrder(entity);
            }
        }

        @Override
        public void onFail(String tag, int statusCode, String content, Header[] headers) {
            response(false, null, "请求失败", type);
        }
    }

    /**
     * Creates the WeChat, Alipay or UnionPay order of the asked question and opens the payment;
     * WeChat's answer goes to AppSession.wxHandler, Alipay's to the task's handler, UnionPay's
     * to the activity's onActivityResult.
     */
    public void createAskOrder(AskEntity askMsg) {
        // Expects getResult() to be non-null, which AskCallback ensures before calling.
        final String qid = askMsg.getResult().getQuestion_id();
        final String payType = askMsg.getResult().getPay_type();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("target_id", qid);
        params.put("module", "question");
        params.put("type", payType);
        params.put("client_type", "app");
        params.put("user_type", "user");
        // The coupon is sent only when one was given.
        if (!TextUtils.isEmpty(mCouponId)) {
            params.put("coupon_id", mCouponId);
        }
        if (mSender == null) {
            mSender = new CMHttpSender(mCtx);
        }
        try {
            mSender.postWithTokenOnUI(mCtx, CMRequestType.USER_CREATE_QUESTION_ORDER, params,
                    "AdG2nkWKoYoz", new CMJsonCallback() {
                        @Override
                        public void onSuccess(String tag, Object obj, Header[] headers) {
                            JSONObject args = null;
                            if (obj instanceof UnifyOrder && ((UnifyOrder) obj).getCode() == 0
                                    && ((UnifyOrder) obj).getResult() != null) {
                                args = ((UnifyOrder) obj).getResult().getParams();
                            }
                            // Payment needs an Activity. A missing order payload or a non-Activity
                            // context, including after destroy, ends in fail with the server's
                            // message if there is one.
                            if (args == null || !(mCtx instanceof Activity)) {
                                fail(obj instanceof UnifyOrder ? ((UnifyOrder) obj).getMessage() : null);
                                return;
                            }
                            startPay((Activity) mCtx, payType, args);
                        }

                        @Override
                        public void onFail(String tag, int statusCode, String content, Header[] headers) {
                            fail(null);
                        }
                    });
        } catch (Exception e) {
            BCBLog.d("", e);
            fail(null);
        }
    }

    private void startPay(Activity activity, String payType, JSONObject args) {
        if ("wxpay".equals(payType)) {
            PayReq req = new PayReq();
            req.partnerId = args.getString("partnerid");
            req.prepayId = args.getString("prepayid");
            req.nonceStr = args.getString("noncestr");
            req.sign = args.getString("sign");
            req.timeStamp = args.getString("timestamp");
            req.packageValue = args.getString("package");
            // Without a handler, the previously set AppSession.wxHandler stays in place.
            if (mHandler != null) {
                AppSession.wxHandler = mHandler;
            }
            // Back from WeChat without an answer, the caller resumes polling on this flag.
            SharedPreferencesUtils.setParam(activity, "pay_state_key", true);
            TMPayEngine.wxPay(activity, req);
        } else if ("unionpay".equals(payType)) {
            UnionPayUtils.getinstance(activity).invokeUnionPay(args.getString("tn"));
        } else {
            String name = args.getString("subject");
            TMPayEngine.aliPay(activity, name, name, args.getString("total_fee"),
                    args.getString("out_trade_no"), args.getString("notify_url"), mHandler);
        }
    }

    private void fail(String msg) {
        if (mCallback != null) {
            // An empty or null message falls back to 支付失败.
            mCallback.onFail(TextUtils.isEmpty(msg) ? "支付失败" : msg);
        }
    }

    /** Asks GET_PAY_STATE every few seconds until the question is paid or stopPoll is called. */
    public void startGetPayState(String qid) {
        // Stopping first keeps a single poll chain: the earlier chain's pending run is removed,
        // and its late answer no longer matches mPollQid.
        stopPoll();
        mPollQid = qid;
        // The first check runs on the main looper without waiting the interval.
        mPollHandler.post(mPollRunnable);
    }

    public void stopPoll() {
        mPollQid = null;
        mPollHandler.removeCallbacks(mPollRunnable);
    }

    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            final String qid = mPollQid;
            // Returns when polling was stopped or the task was destroyed, which ends the chain.
            if (qid == null || mCtx == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("question_id", qid);
            mPollHttp.getData("pay_state", AppConstants.GET_PAY_STATE, map, new HttpUtilInterFace() {
                @Override
                public void onSuccess(String result, String tag, Header[] headers) {
                    // An answer from a chain that was stopped or replaced is dropped, so it cannot
                    // reschedule itself.
                    if (!TextUtils.equals(qid, mPollQid)) {
                        return;
                    }
                    if (isPaid(result)) {
                        stopPoll();
                        if (mCtx != null) {
                            // Clears the flag that startPay set for WeChat, since the payment is
                            // now confirmed.
                            SharedPreferencesUtils.setParam(mCtx, "pay_state_key", false);
                        }
                        if (mCallback != null) {
                            mCallback.onPaySuccess();
                        }
                    } else {
                        // Unpaid, or an answer isPaid cannot read: ask again in 3 seconds.
                        mPollHandler.postDelayed(mPollRunnable, POLL_INTERVAL);
                    }
                }
            });
        }
    };

    /** {"code":0,"result":{"status":1}}: status 1 is paid. */
    private static boolean isPaid(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // A missing result object throws here and is caught, which counts as not paid.
            return json.getIntValue("code") == 0
                    && json.getJSONObject("result").getIntValue("status") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private void response(boolean isSuccess, AskEntity entity, String msg, int type) {
        // The loading dialog closes before the caller is told, on success and on failure alike.
        dismissLoading();
        if (mCallback != null) {
            if (isSuccess) {
                // mUploadedNum is the count from the latest request, or 0 on a task that only set
                // a pay type.
                mCallback.onSuccess(mUploadedNum, entity, type);
            } else {
                mCallback.onFail(msg);
            }
        }
    }

    /**
     * 初始化加载进度条
     *
     * @param isHaveImg 是否有图片需要上传
     */
    private void startLoading(boolean isHaveImg) {
        dismissLoading();
        mLoadingDlg = new AlertDialog.Builder(mCtx).create();
        // setContentView comes after show(), and the text view is looked up only after the layout
        // is set, so findViewById can find it.
        mLoadingDlg.show();
        mLoadingDlg.setCancelable(false);
        mLoadingDlg.setCanceledOnTouchOutside(false);
        mLoadingDlg.setContentView(R.layout.dlg_upload_ques);
        mLoadingDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // The dialog cannot be cancelled any other way. Back on key-up marks the task
                    // cancelled so send stops, while an upload already sent still gets its answer.
                    isCancel = true;
                    dismissLoading();
                    return true;
                }
                return false;
            }
        });
        Window win = mLoadingDlg.getWindow();
        win.setGravity(Gravity.CENTER);
        mUploadingText = (TextView) win.findViewById(R.id.tv_uploading_msg);
        if (isHaveImg) {
            // Starts at 1 of the total, for example 1/3, before the first upload answers.
            mUploadingText.setText("正在上传图片" + " 1/" + mImgTotal);
        } else {
            mUploadingText.setText("正在提交问题");
        }
    }

    private void updateText(boolean isCommitQues) {
        // Null before any loading dialog has been made.
        if (mUploadingText == null) {
            return;
        }
        if (isCommitQues) {
            mUploadingText.setText("正在提交问题");
        } else {
            mUploadingText.setText("正在上传图片" + (mCurrItem + 1) + "/" + mImgTotal);
        }
    }

    private void dismissLoading() {
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            // Does nothing when no dialog exists or it is already closed.
            mLoadingDlg.dismiss();
        }
    }

    /** One photo uploaded (or not): a failed photo is skipped and the question still goes. */
    @Override
    public void onSuccess(String tag, Object object, Header[] headers) {
        mCurrItem++;
        // Only UPYunEntity answers with code 200 add a URL, with a comma before every URL but the
        // first. For example, photos 1 ok, 2 failed and 3 ok give url1,url3 and mUploadedNum 2.
        if (object instanceof UPYunEntity) {
            UPYunEntity entity = (UPYunEntity) object;
            if (200 == entity.getCode()) {
                if (mUploadedNum > 0) {
                    mBuilder.append(",");
                }
                mBuilder.append(entity.getUrl());
                mUploadedNum++;
            }
        }
        send();
    }

    @Override
    public void onFail(String tag, int statusCode, String content, Header[] headers) {
        // Same step as on success, but no URL is added.
        mCurrItem++;
        send();
    }

    public interface RequestQuesCallback {
        /**
         * @param uploadedImgNum photos uploaded
         * @param type           1 after asking; after setPayType the pay type (0 WeChat, 1
         *                       Alipay, 2 balance, 3 UnionPay)
         */
        void onSuccess(int uploadedImgNum, AskEntity askMsg, int type);

        void onFail(String msg);

        /**
         * Fired after a balance pay-type answer, or when polling sees status 1.
         */
        void onPaySuccess();
    }
}
