/*
 * Confirms payment for a question: the user picks a reward amount, may apply a coupon, chooses
 * WeChat, Alipay or account balance, and submits the question with its images. onCreate reads the
 * question detail passed by startRewardPayActivity and showReward builds the reward options.
 * initData then recomputes the payable price and the enabled payment rows, and every later change
 * (another reward, a coupon picked or cleared, a deposit) runs initData again. toPay sends the
 * request through CmQuestionAskTask; a successful payment reported through MakeQuesHandler or
 * onActivityResult ends in askSuccessNext, which opens the chat screen. Gold amounts are tenths of
 * a yuan: 300 gold is shown as 30.0 yuan.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UnionPayCode;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.PayQuestionUtils;
import com.eldara.carmaster.payutil.TMPayEngine;
import com.eldara.carmaster.payutil.UnionPayUtils;
import com.eldara.carmaster.trans.CmQuestionAskTask;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.AutoLineLinerLayout;
import com.eldara.log.BCBLog;
import com.jakewharton.rxbinding2.view.RxView;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.AskAllowedGold;
import com.loopj.http.entity.AskEntity;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.MakeQuestionDetail;
import com.loopj.http.entity.MyCarListItemInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registers itself as a UserCenterListener in initData, so profile refreshes requested here redraw
 * the balance through onUserUpdate. onDestroy unregisters it.
 */
public class SelectRewardPayActivity extends BaseActivity implements UserCenterManager.UserCenterListener {

    /**
     * Created in initData and handed to CmQuestionAskTask and, for non-balance payments, to
     * AppSession.wxHandler, so asynchronous payment results arrive on this activity's handler.
     */
    private MakeQuesHandler mHandler;

    /**
     * Request codes for CouponActivity and CmDepositActivity. onActivityResult compares
     * requestCode with them to tell the two results apart.
     */
    private final int CODE_RQST_COUPON = 23;
    private final int CODE_RQST_DEPOSITE = 24;

    @InjectView(R.id.ll_pay_method_panel)
    LinearLayout ll_pay_method_panel;

    @InjectView(R.id.rl_coupon_tip)
    RelativeLayout rl_coupon_tip;
    @InjectView(R.id.iv_coupon_tip)
    ImageView iv_coupon_tip;
    @InjectView(R.id.tv_coupon_tip)
    TextView tv_coupon_tip;
    @InjectView(R.id.iv_coupon_tip_go)
    ImageView iv_coupon_tip_go;
    @InjectView(R.id.tv_coupon_num_tip)
    TextView tv_coupon_num_tip;
    @InjectView(R.id.tv_coupon_num_tip1)
    TextView tv_coupon_num_tip1;
    @InjectView(R.id.tv_coupon_num)
    TextView tv_coupon_num;

    @InjectView(R.id.rl_wechat_pay_btn)
    RelativeLayout rl_wechat_pay_btn;
    @InjectView(R.id.wechat_icon)
    ImageView wechat_icon;
    @InjectView(R.id.tv_wx_pay_tip)
    TextView tv_wx_pay_tip;
    @InjectView(R.id.iv_wx_pay_selected)
    ImageView iv_wx_pay_selected;
    @InjectView(R.id.iv_unionpay_selected)
    ImageView iv_unionpay_selected;

    @InjectView(R.id.rl_ali_pay_btn)
    RelativeLayout rl_ali_pay_btn;
    @InjectView(R.id.alipay_icon)
    ImageView alipay_icon;
    @InjectView(R.id.tv_ali_pay_tip)
    TextView tv_ali_pay_tip;
    @InjectView(R.id.iv_ali_pay_selected)
    ImageView iv_ali_pay_selected;

    @InjectView(R.id.rl_balance_pay_btn)
    RelativeLayout rl_balance_pay_btn;
    @InjectView(R.id.icon_balance)
    ImageView icon_balance;
    @InjectView(R.id.tv_dlg_consult_balance_tip)
    TextView tv_dlg_consult_balance_tip;
    @InjectView(R.id.tv_dlg_consult_balance_num)
    TextView tv_dlg_consult_balance_num;
    @InjectView(R.id.iv_balance_pay_selected)
    ImageView iv_balance_pay_selected;

    @InjectView(R.id.btn_recharge)
    TextView btn_recharge;
    @InjectView(R.id.tv_recharge_text)
    TextView tv_recharge_text;
    @InjectView(R.id.iv_recharge_go)
    ImageView iv_recharge_go;
    @InjectView(R.id.ll_back)
    LinearLayout ll_back;

    @InjectView(R.id.all_prices)
    AutoLineLinerLayout all_prices;

    /**
     * Chosen coupon state. question_coupon is the discount in yuan, question_coupon_limit the
     * minimum spend checked in toPay, and couponId is sent as coupon_id. clearCoupon and the limit
     * check in toPay reset all three together.
     */
    private float question_coupon = 0;
    private float question_coupon_limit;
    private String couponId;

    /**
     * Selected payment method: 0 WeChat, 1 Alipay, 2 balance, 3 UnionPay, matching the pay_type
     * values toPay sends. setSelect changes it and clears the previous row's check mark.
     */
    private int order = 0;
    /**
     * Reward in gold, parsed from gold by initPayStatus. toPay sends it as the gold parameter and
     * divides it by 10 for yuan comparisons.
     */
    private int question_reward;
    /**
     * Set when the pay button is tapped so a second tap cannot start another submission. initData,
     * onResume and the request's onFail clear it again.
     */
    private boolean hasSubmit = false;

    /**
     * Coupon scene passed to setCouponText and CouponActivity. This class never changes it from 1.
     */
    private int scene = 1;

    /**
     * Question id from the ask response. askSuccessNext does nothing while it is empty.
     */
    private String qid;
    private boolean show_result_page = true;

    private String gold;
    /**
     * Price to pay in yuan after the coupon. setCouponText subtracts the coupon from whatever this
     * holds, so callers set it to the undiscounted price before each initData.
     */
    private float mPrice;
    private HashMap<String ,String> quesParams;
    private List<String> imgs;
    /**
     * User balance in yuan (gold / 10). It is shown in the balance row and compared with mPrice in
     * initPayStatus.
     */
    private float balance = 0;

    private MakeQuestionDetail.DetailResult result;

    private AlertDialog alertDialog;

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.rl_car_info)
    RelativeLayout rl_car_info;

    @InjectView(R.id.rl_unionpay_btn)
    RelativeLayout rl_unionpay_btn;

    @InjectView(R.id.iv_car_icon)
    ImageView iv_car_icon;
    @InjectView(R.id.tv_car_info)
    TextView tv_car_info;

    @InjectView(R.id.tv_cancel_coupon)
    TextView tv_cancel_coupon;

    /**
     * The detail travels as the serializable "reward_options" extra, which initView reads back and
     * dereferences at once, so the extra must be present.
     */
    public static void startRewardPayActivity(Activity activity,MakeQuestionDetail.DetailResult result) {
        Intent intent = new Intent(activity,SelectRewardPayActivity.class);
        intent.putExtra("reward_options",result);
        activity.startActivity(intent);
    }

    private PayQuestionUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views must be injected before initView touches them, initView loads
        // the result that showReward reads, and showReward sets gold and mPrice before initData
        // parses gold.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        ButterKnife.inject(this);
        initView();
        showReward(result);
        initData();
    }

    /**
     * Sets the header and hides the UnionPay row, so only WeChat, Alipay and balance are offered.
     * It then loads the detail extra and shows its car brand icon plus year, brand and model text.
     */
    private void initView() {
        tv_title.setText("确认支付");
        rl_unionpay_btn.setVisibility(View.GONE);
        rl_car_info.setVisibility(View.VISIBLE);
        result = (MakeQuestionDetail.DetailResult) getIntent().getSerializableExtra("reward_options");
        ImageLoader.getInstance().displayImage(result.getBrandUrl(),iv_car_icon,options);
        tv_car_info.setText(result.getYear() +result.getBrands_name()+result.getModel_name());
        // throttleFirst passes the first tap and ignores further taps for 500 ms, so the car
        // picker opens once per burst. A returned car_info extra is applied in the resultCode 26
        // branch of onActivityResult.
        RxView.clicks(rl_car_info).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MakeQuestionSelectCarActivity.startFromReward(SelectRewardPayActivity.this);
            }
        });

    }

    /**
     * Recomputes everything that depends on price, coupon and balance, and runs again after each
     * change. It requests a profile refresh (answered through onUserUpdate), reads the current
     * balance, redraws the coupon row and discounted price through setCouponText, rebinds the
     * payment row listeners and finally calls initPayStatus. If the user bean cannot be read, both
     * try blocks swallow the failure and balance keeps its previous value.
     */
    private void initData() {
        UserBean userBean = null;
        try {
            userBean = CarmasterApplication.getInstance().getUserBean();
            UserCenterManager.getInstance().addListener(this);
            UpdateProfile.updateProfileByWeb(userBean.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasSubmit = false;

        mHandler = new MakeQuesHandler(this);

        try {
            balance = userBean.getGold() / 10f;
        } catch (Exception e) {
            BCBLog.d("", e);
        }

        ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance + "元)");
        imgs = result.getImages();

        // Must come before initPayStatus: it lowers mPrice by the coupon, and initPayStatus
        // chooses the enabled payment rows from that lowered price.
        setCouponText(question_coupon, scene);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap submits. The flag stays set until onFail, onResume or the
                // next initData clears it.
                if (!hasSubmit) {
                    hasSubmit = true;
                    toPay();
                }
            }
        });

        rl_wechat_pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setSelect returns false when this row is already selected, so tapping the
                // current method does nothing. Otherwise it clears the old mark and this listener
                // draws the new one.
                if (setSelect(0)) {
                    iv_wx_pay_selected.setImageResource(R.drawable.list_select_icon);
                    order = 0;
                }
            }
        });
        rl_ali_pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (setSelect(1)) {
                    iv_ali_pay_selected.setImageResource(R.drawable.list_select_icon);
                    order = 1;
                }
            }
        });
        rl_balance_pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (setSelect(2)) {
                    iv_balance_pay_selected.setImageResource(R.drawable.list_select_icon);
                    order = 2;
                }
            }
        });
        rl_unionpay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (setSelect(3)) {
                    iv_unionpay_selected.setImageResource(R.drawable.list_select_icon);
                    order = 3;
                }
            }
        });


        initPayStatus();
    }

    /**
     * Labels the pay button with mPrice and enables the payment rows to match it. Example: mPrice
     * 30.0 with balance 25.0 keeps WeChat and Alipay enabled, disables balance and moves a balance
     * selection to WeChat. mPrice 0 disables the external methods and selects balance whenever
     * balance is at least 0.
     */
    private void initPayStatus() {
        // gold must already hold a numeric string from showReward; a null or non-numeric value
        // throws here.
        question_reward = Integer.parseInt(gold);
        if (mPrice > 0) {
            ViewContentHelper.setText(btn_recharge, "确认支付 ¥" + mPrice);
        } else {
            ViewContentHelper.setText(btn_recharge, "确认支付 ￥" + 0);
        }
        // 优惠卷之后的价格为0时
        if (mPrice <= 0) {
            // 如果优惠卷余额大于回答价格时隐藏支付按钮
            iv_wx_pay_selected.setVisibility(View.GONE);
            rl_wechat_pay_btn.setEnabled(false);
            iv_ali_pay_selected.setVisibility(View.GONE);
            rl_ali_pay_btn.setEnabled(false);
            iv_unionpay_selected.setVisibility(View.GONE);
            rl_unionpay_btn.setEnabled(false);

            // 如果余额还够,选中余额支付
            if (mPrice <= balance) {
                // setSelect moves order to 2 and clears the previous mark; the balance check mark
                // itself is drawn on the next line.
                setSelect(2);
                iv_balance_pay_selected.setImageResource(R.drawable.list_select_icon);
            }
        } else {
            iv_wx_pay_selected.setVisibility(View.VISIBLE);
            rl_wechat_pay_btn.setEnabled(true);
            rl_unionpay_btn.setEnabled(true); // 银联支付
            iv_ali_pay_selected.setVisibility(View.VISIBLE);
            rl_ali_pay_btn.setEnabled(true);
        }
        // 余额不足时
        if (mPrice > balance) {
            iv_balance_pay_selected.setVisibility(View.GONE);
            rl_balance_pay_btn.setEnabled(false);

            // Moving to WeChat keeps a now-disabled balance choice from reaching toPay; setSelect
            // sets order to 0.
            if (order == 2) {
                // 如果上次选了零钱支付
                setSelect(0);
                iv_wx_pay_selected.setImageResource(R.drawable.list_select_icon);
            }
        } else {
            iv_balance_pay_selected.setVisibility(View.VISIBLE);
            rl_balance_pay_btn.setEnabled(true);
        }
    }

    /**
     * 显示提问金额
     *
     * @param result
     */
    private ArrayList<TextView> pricearray = null;
    private ArrayList<LinearLayout> bgarray = null;

    /**
     * Fills all_prices with one tappable card per reward option and makes the first card the
     * current selection, taking gold and mPrice from it. pricearray holds the three text views of
     * every card and bgarray every card root, so a tap can restyle all cards as unselected before
     * highlighting the tapped one. The option list must be non-empty, otherwise gold stays unset
     * and the parse in initPayStatus fails.
     */
    private void showReward(MakeQuestionDetail.DetailResult result) {
        all_prices.setVisibility(View.VISIBLE);
        all_prices.removeAllViews();
        pricearray = new ArrayList<>();
        bgarray = new ArrayList<>();
        List<AskAllowedGold> ask_allowed_options = result.getAsk_allowed_options();
        int i = 0;
        for (final AskAllowedGold goldinfo : ask_allowed_options) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_make_question_reward, null);
            final LinearLayout ll_root = (LinearLayout) (view.findViewById(R.id.ll_root));
            final TextView tv_money = (TextView) (view.findViewById(R.id.tv_money));
            final TextView tv_info1 = (TextView) (view.findViewById(R.id.tv_info1));
            final TextView tv_info2 = (TextView) (view.findViewById(R.id.tv_info2));
            pricearray.add(tv_money);
            pricearray.add(tv_info1);
            pricearray.add(tv_info2);
            bgarray.add(ll_root);
            if (i == 0) {
                ll_root.setBackgroundResource(R.drawable.shape_input_red_bg);
                tv_money.setTextColor(getResources().getColor(R.color.ff4422));
                tv_info1.setTextColor(getResources().getColor(R.color.ff4422));
                tv_info2.setTextColor(getResources().getColor(R.color.ff4422));
                gold = goldinfo.getGold();
                mPrice = Float.parseFloat(goldinfo.getMoney());
            }
            // Each listener captures its own option and views. A tap resets every card's style,
            // highlights this card and replaces gold and mPrice with this option's values.
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TextView tv : pricearray) {
                        tv.setTextColor(getResources().getColor(R.color.tv3));
                    }
                    for (LinearLayout layout : bgarray) {
                        layout.setBackgroundResource(R.drawable.shape_input_bg);
                    }
                    ll_root.setBackgroundResource(R.drawable.shape_input_red_bg);
                    tv_money.setTextColor(getResources().getColor(R.color.ff4422));
                    tv_info1.setTextColor(getResources().getColor(R.color.ff4422));
                    tv_info2.setTextColor(getResources().getColor(R.color.ff4422));
                    gold = goldinfo.getGold();
                    mPrice = Float.parseFloat(goldinfo.getMoney());
                    // mPrice was just set to the option's undiscounted money, so setCouponText
                    // inside initData applies the current coupon to the new price exactly once.
                    initData();
                }
            });
            tv_money.setText(goldinfo.getText());
            tv_info1.setText(goldinfo.getTitle());
            tv_info2.setText(goldinfo.getDescription());
            all_prices.addView(view);
            i++;
        }
    }

    /**
     * Builds the submission parameters and sends them unless a check rejects them. It copies the
     * detail's quesParams, adds gold and any coupon_id, and sets pay_type from order. It then
     * stops on a missing WeChat or Alipay app, on a coupon whose minimum exceeds the reward, or on
     * a balance payment that cannot cover the reward.
     */
    private void toPay() {
        quesParams = new HashMap<>();
        quesParams.putAll(result.getQuesParams());
        quesParams.put("gold",""+question_reward);

        if (!TextUtils.isEmpty(couponId))
            quesParams.put("coupon_id", couponId);

        // 微信支付
        if (order == 0) {
            quesParams.put("pay_type","wxpay");
            if (!TMPayEngine.hasInstallWxPay(this)) {
                ToastUtils.toast(this, "您没有安装微信！");
                return;
            }
        } else if (order == 1) {
            quesParams.put("pay_type","alipay");
            if (!TMPayEngine.hasInstallAlipay(this)) {
                ToastUtils.toast(this, "您没有安装支付宝！");
                return;
            }
        } else if (order == 2) {
            quesParams.put("pay_type","balance");
        } else if (order == 3) { // 银联支付
            quesParams.put("pay_type","unionpay");
        }

        //判断优惠券限额
        if (question_coupon_limit > question_reward / 10f) {
            // Example: a coupon with limit 50 against a 300-gold reward (30.0 yuan) fails, since
            // 50 > 30. All coupon fields are reset, and clearCoupon also recomputes the price
            // through initData before the user is asked to choose again.
            question_coupon = 0;
            question_coupon_limit = 0;
            couponId = null;
            clearCoupon();
            ToastUtils.toast(this, "当前消费金额未达到优惠券最低限额,请重新选择优惠券");
            return;
        }

        if (order == 2) {
            // Balance is read again into this local and the coupon is added to it. Example: 200
            // gold gives 20.0 yuan, plus a 5.0 coupon gives 25.0, which is below a 300-gold reward
            // (30.0), so submission stops. A reward of 0 skips the check.
            float balance = 0;
            try {
                balance = CarmasterApplication.getInstance().getUserBean().getGold() / 10f + question_coupon;
            } catch (Exception e) {
                BCBLog.d("", e);
            }

            if (question_reward > 0) {
                if (balance < question_reward / 10f) {
                    ToastUtils.toast(this, "余额不足，请重新选择支付方式！");
                    return;
                }
            }
        }


        // The task is created once and reused for later submissions, keeping the same handler and
        // callback.
        if (mCommitTask == null){
            mCommitTask = new CmQuestionAskTask(this, mHandler, requestCallback);
        }
        mCommitTask.request(imgs, quesParams);
    }

    private CmQuestionAskTask mCommitTask;

    /**
     * Receives the outcome of mCommitTask.request.
     */
    private CmQuestionAskTask.RequestQuesCallback requestCallback = new CmQuestionAskTask.RequestQuesCallback() {
        @Override
        public void onSuccess(int num, AskEntity askMsg, int type) {
            // Only responses of type 1 are handled. The question id is kept for askSuccessNext. A
            // balance payment goes straight to the chat screen; any other pay_type first puts
            // mHandler into AppSession.wxHandler and continues with createAskOrder on the same
            // response.
            if (type == 1) {
                String pay_type = askMsg.getResult().getPay_type();

                qid = askMsg.getResult().getQuestion_id();
                // 非余额支付
                if (!TextUtils.equals(pay_type, "balance")) {
                    AppSession.wxHandler = null;
                    AppSession.wxHandler = mHandler;

                    mCommitTask.createAskOrder(askMsg);
                } else {
                    askSuccessNext();
                }
            }
        }

        @Override
        public void onPaySuccess() {

        }

        @Override
        public void onFail(String message) {
            // Re-enables the pay button and refreshes the profile so onUserUpdate can redraw the
            // balance. An empty message falls back to a generic failure toast.
            hasSubmit = false;
            try {
                UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
            } catch (Exception e) {
                BCBLog.d("", e);
            }

            if (TextUtils.isEmpty(message)) {
                ToastUtils.toast(SelectRewardPayActivity.this, "请求失败");
            } else {
                ToastUtils.toast(SelectRewardPayActivity.this, message);
            }

        }
    };

    /**
     * 支付成功后进入问题会话页面
     */
    public void askSuccessNext() {
        // Runs only once a question id exists. It refreshes the profile, opens IMActivity with a
        // QuestionBean holding the user id and numeric question id, and finishes this screen. It
        // is reached from the balance path of requestCallback and from the success messages of
        // MakeQuesHandler, including the one posted by getPayResult.
        if (!TextUtils.isEmpty(qid)) {
            try {
                UpdateProfile.updateProfileByWeb(CarmasterApplication.getInstance().getUserBean().getUid());
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            Intent intent = new Intent(this, IMActivity.class);

            Bundle bundle = new Bundle();
            QuestionBean mQuestionBean = new QuestionBean();
            mQuestionBean.setUid(CarmasterApplication.getInstance().getUserBean().getUid());
            // qid must be a numeric string; Long.parseLong throws otherwise.
            mQuestionBean.setQuestion_id(Long.parseLong(qid));
            bundle.putSerializable("questionBean", mQuestionBean);
            intent.putExtras(bundle);

            startActivity(intent);

            finish();
        }
    }

    /**
     * Moves the selection to num and clears the check mark of the previously selected row,
     * returning true only when num differs from order; callers then draw the mark for num
     * themselves. Example: with order 0, setSelect(1) clears the WeChat mark, sets order to 1 and
     * returns true; a second setSelect(1) returns false and changes nothing.
     */
    private boolean setSelect(int num) {
        boolean result = false;
        if (num != order) {
            result = true;
            switch (order) {
                case 0:
                    iv_wx_pay_selected.setImageResource(-1);
                    break;
                case 1:
                    iv_ali_pay_selected.setImageResource(-1);
                    break;
                case 2:
                    iv_balance_pay_selected.setImageResource(-1);
                    break;
                case 3:
                    iv_unionpay_selected.setImageResource(-1);
                    break;
            }
            order = num;
        }
        return result;
    }

    /**
     * Static and holding the activity only through a WeakReference, so queued payment messages do
     * not keep a finished activity alive. Messages that arrive after the activity is collected are
     * dropped.
     */
    static class MakeQuesHandler extends Handler {

        private WeakReference<SelectRewardPayActivity> ref;

        public MakeQuesHandler(SelectRewardPayActivity activity) {
            ref = new WeakReference<SelectRewardPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (ref == null)
                    return;
                SelectRewardPayActivity activity = ref.get();
                if (activity == null)
                    return;
                // Message 2082 succeeds when arg1 is 1. Message 1 carries a result string parsed
                // by PayResult, where status "9000" counts as success and "8000" only shows a
                // pending toast. The UnionPay codes come from onActivityResult and getPayResult.
                // Any exception is logged rather than thrown.
                switch (msg.what) {
                    case 2082:
                        if (msg.arg1 == 1) {
                            activity.askSuccessNext();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 1:
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            activity.askSuccessNext();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case UnionPayCode.UNIONPAY_SUCCESS:
                        ToastUtils.toast(activity, "支付成功");
                        activity.askSuccessNext();
                        break;
                    case UnionPayCode.UNIONPAY_ERROR:
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case UnionPayCode.UNIONPAY_CANCEL:
                        Toast.makeText(activity, "您取消了本次订单的支付", Toast.LENGTH_SHORT).show();
                        break;
                }

            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                // The superclass call runs for every message, whether or not a case matched or an
                // exception was logged.
                super.handleMessage(msg);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from a payment app, re-enables the pay button.
        hasSubmit = false;
    }

    @OnClick(R.id.rl_coupon_tip)
    public void selectCoupon() {
        // Opens the coupon picker with the reward in yuan (question_reward / 10) and the current
        // couponId. The pick comes back under CODE_RQST_COUPON.
        CouponActivity.startFromType(CODE_RQST_COUPON, this, scene, question_reward / 10f, couponId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (utils != null) {
            utils.onRestart();
        }
    }

    @OnClick(R.id.ll_back)
    public void close() {
        finish();
    }

    @OnClick(R.id.rl_recharge_go)
    public void toRecharge() {
        // Opens the deposit screen. A RESULT_OK return under CODE_RQST_DEPOSITE recomputes the
        // price and payment rows.
        CmDepositActivity.startFromAsk(this, CODE_RQST_DEPOSITE);
    }

    /**
     * Copies the picked coupon from the "values" map (amount, id, limit) into the coupon fields.
     * Only a non-empty id shows the cancel link and resets mPrice to the full gold / 10 price. A
     * missing key or a failed parse throws into the outer catch, leaving any fields assigned
     * before it.
     */
    private void couponResult(int resultCode, Intent data) {
        try {
            if (RESULT_OK == resultCode && data.hasExtra("values")) {
                HashMap<String, String> values = null;
                try {
                    values = (HashMap<String, String>) data.getSerializableExtra("values");
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
                if (values != null) {
                    question_coupon = Float.parseFloat(values.get("amount"));
                    couponId = values.get("id");
                    question_coupon_limit = Float.parseFloat(values.get("limit"));
                    if(!TextUtils.isEmpty(couponId)){
                        tv_cancel_coupon.setVisibility(View.VISIBLE);
                        mPrice = Integer.parseInt(gold)/10.0f;
                        tv_coupon_num.setTextColor(getResources().getColor(R.color.tv6));
                    }
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * 设置coupon显示
     *
     * @param couponMoney 优惠卷金额
     * @param scene       情景
     */
    private void setCouponText(float couponMoney, int scene) {
        // Works in two modes. With a coupon above 0.001 yuan it shows the discount and lowers
        // mPrice, floored at 0: mPrice 30 with coupon 5 becomes 25, and with coupon 40 it becomes
        // 0. Without one it shows how many coupons apply to the scene, or hides the count when
        // there are none.
        if (couponMoney > 0.001) {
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
            // Each scene adds one scene-specific coupon count to getAllRoundCoupon and
            // getPreFourCoupon. An unknown scene or a failing coupon-state read leaves the count
            // at 0.
            int couponNum = 0;
            switch (scene) {
                case 1:
                    try {
                        couponNum = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getCreateQuesCoupon();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
                case 2:
                    try {
                        couponNum = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getAwardCoupon();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
                case 3:
                    try {
                        couponNum = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getMultiCounselCoupon();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
                case 4:
                    try {
                        couponNum = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getTelCounselCoupon();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
                case 5:
                    try {
                        couponNum = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getUnLockCoupon();
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    break;
            }
            if (couponNum <= 0) {
                tv_coupon_num.setVisibility(View.GONE);
                tv_coupon_num_tip.setVisibility(View.GONE);
                tv_coupon_num_tip1.setVisibility(View.GONE);
            } else {
                ViewContentHelper.setText(tv_coupon_num, "" + couponNum);
                tv_coupon_num_tip.setVisibility(View.VISIBLE);
                tv_coupon_num_tip1.setVisibility(View.VISIBLE);
                tv_coupon_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops the chosen coupon and recomputes from the full price. mPrice is reset to gold / 10
     * before initData, so setCouponText, now seeing no coupon, leaves the price undiscounted and
     * shows the available coupon count again.
     */
    @OnClick(R.id.tv_cancel_coupon)
    public void clearCoupon(){
        question_coupon = 0;
        question_coupon_limit = 0;
        couponId = null;
        tv_cancel_coupon.setVisibility(View.GONE);
        mPrice = Integer.parseInt(gold)/10.0f;
        tv_coupon_num.setTextColor(getResources().getColor(R.color.ff5638));
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // This branch runs for any resultCode. It refreshes the coupon list, applies the pick,
            // then resets mPrice to the full price so initData subtracts the new coupon once.
            // Example: gold "300" and a 5.0 coupon give mPrice 30.0, then 25.0 after initData.
            if (CODE_RQST_COUPON == requestCode) {
                CouponTask.getCouponList();

                couponResult(resultCode, data);
                mPrice = Integer.parseInt(gold)/10.0f;
                initData();
            } else if (CODE_RQST_DEPOSITE == requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    mPrice = Integer.parseInt(gold)/10.0f;
                    initData();
                }
            } else if (26 == resultCode){
                if (data != null){
                    Serializable obj = data.getSerializableExtra("car_info");
                    if (obj instanceof MyCarListItemInfo) {
                        MyCarListItemInfo car_info = (MyCarListItemInfo) obj;
                        MyCarListItemInfo.ModelBean model = car_info.getModel();
                        ImageLoader.getInstance().displayImage(car_info.getBrand().getLogo(), iv_car_icon,options);

                        // Writes into the detail's own parameter map: model_id only when a model
                        // was returned, series_id in every case. The next toPay copies both into
                        // the request.
                        HashMap<String ,String> quesParams = result.getQuesParams();
                        if (model == null){
                            tv_car_info.setText(""+ car_info.getBrand().getName());
                        }else {
                            tv_car_info.setText( car_info.getModel().getModel_year() + "款" + car_info.getBrand().getName() + car_info.getModel().getName());
                            quesParams.put("model_id", String.valueOf(car_info.getModel().getId()));
                        }

                        quesParams.put("series_id",String.valueOf(car_info.getSeries().getId()));
                        result.setQuesParams(quesParams);
                    }
                }
            } else if (UnionPayUtils.UNION_PAY_REQUEST_CODE == requestCode && RESULT_OK == resultCode && data != null) {// 支付插件返回的结果
                String payResultStatus = data.getExtras().getString("pay_result");

                // 支付成功
                if (payResultStatus.equalsIgnoreCase("success")) {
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
                }
                // 支付失败
                else if (payResultStatus.equalsIgnoreCase("fail")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_ERROR);
                }
                // 取消支付
                else if (payResultStatus.equalsIgnoreCase("cancel")) {
                    mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_CANCEL);
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }


    /**
     * Called after a profile refresh. It only redraws the balance text and leaves the payment row
     * states to the next initData.
     */
    @Override
    public void onUserUpdate(UserBean userBean) {
        try {
            balance = userBean.getGold() / 10f;
            ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance + "元)");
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
        // Unregisters the listener added in initData so the user center stops calling back into a
        // destroyed activity.
        UserCenterManager.getInstance().removeListener(this);
    }
    /**
     * 拿到支付后的结果后，去后台验证并确认结果
     *
     * @param sign    支付结果返回的sign签名串
     * @param dataOrg 支付结果返回的结果数据串
     */
    private void getPayResult(String sign, String dataOrg) {
        // Runs only when sender is non-null. It shows a loading dialog and posts sign and data as
        // USER_GET_PAY_RESULT, and every callback path dismisses the dialog. Code 0 posts
        // UNIONPAY_SUCCESS to mHandler, which toasts and calls askSuccessNext. Other codes toast
        // the server message, and a null response toasts a generic error.
        if (null != sender) {
            alertDialog = ShowDialog.showLoading(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("sign", sign);
            params.put("data", dataOrg);
            try {
                sender.postWithTokenOnUI(this, CMRequestType.USER_GET_PAY_RESULT,
                        params, "AdG2nkWKoYoz", new CMJsonCallback() {
                    @Override
                    public void onSuccess(String tag, Object obj, Header[] headers) {
                        if (null == obj) {
                            alertDialog.dismiss();
                            ToastUtils.toast(SelectRewardPayActivity.this,
                                    "未知错误，请联系客服");
                            return;
                        }

                        BaseEntity entity = (BaseEntity) obj;
                        int code = entity.getCode();
                        // 返回成功
                        if (code == 0) {
                            mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_SUCCESS);
                        } else {
                            ToastUtils.toast(SelectRewardPayActivity.this, entity.getMessage());
                        }

                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFail(String tag, int code, String message, Header[] headers) {
                        alertDialog.dismiss();
                        ToastUtils.toast(SelectRewardPayActivity.this, message);
                    }
                });
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    }

}
