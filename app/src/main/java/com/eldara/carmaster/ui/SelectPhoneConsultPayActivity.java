/*
 * Shows the payment screen for a phone consultation order, where the user picks WeChat, Alipay,
 * UnionPay or account balance and may apply a coupon before paying. The launching intent supplies
 * the price and order id. initData works out the discounted amount and redraws the choices, and it
 * runs again whenever a coupon or recharge result comes back. WeChat and Alipay payments run
 * through CmThirdPay and report to the static MsgHandler, while UnionPay results arrive in
 * onActivityResult and are checked by the server first. The balance choice and each success branch
 * in the handler end in toEndPay, which posts the order and coupon and opens the result screen.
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
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.CmThirdPay;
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

/**
 * Implements UserCenterListener so the balance text follows profile updates; the listener is added
 * in initData and removed in onDestroy.
 */
public class SelectPhoneConsultPayActivity extends BaseActivity implements UserCenterManager.UserCenterListener {

    /**
     * Request codes that onActivityResult uses to tell the coupon picker's result from the
     * recharge screen's.
     */
    private final int CODE_RQST_COUPON =23;
    private final int CODE_RQST_DEPOSITE=24;
    private UserBean userBean;
    private AlertDialog alertDialog;
    LinearLayout ll_pay_method_panel;
    RelativeLayout rl_coupon_tip;
    ImageView iv_coupon_tip;
    TextView tv_coupon_tip;
    ImageView iv_coupon_tip_go;
    TextView tv_coupon_num_tip;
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
    TextView tv_pay_money;
    TextView tv_clear_coupon;
    ImageView iv_unionpay_selected;
    RelativeLayout rl_unionpay_btn;

    /**
     * Amount, minimum spend and id of the chosen coupon. Zero and null mean no coupon, and
     * clearCoupon and toPay reset all three together.
     */
    private float question_coupon=0f;
    private float question_coupon_limit;
    private String couponId;
    /**
     * mPrice is the shown amount: the intent price rounded to cents, minus the coupon, floored at
     * zero. payPrice is the raw intent price, used for the coupon minimum check and, minus the
     * coupon, as the third-party charge.
     */
    private float mPrice;
    private float payPrice;
    /**
     * Selected method code: 0 WeChat, 1 Alipay, 2 balance, 3 UnionPay. setSelect keeps it in step
     * with the check marks.
     */
    private int order=0;
    private CmThirdPay mThirdPay;
    /**
     * Static, and replaced on every initData; MsgHandler holds the activity only weakly, so a late
     * message after the screen is gone is dropped.
     */
    private static Handler mHandler=null;
    /**
     * Stops repeat taps on the pay button. It is set on tap and cleared by onResume and by either
     * toEndPay callback, so a tap that never reaches the server stays blocked until the screen
     * resumes.
     */
    private boolean hasSubmit=false;
    private String order_id;
    /**
     * Account balance in yuan, derived from the user's gold as gold / 10.
     */
    private float balance=0;

    /**
     * Puts the price and order id in the extras that initView and initData read back under the
     * same keys.
     */
    public static void startPayActivity(Activity act,float price,String order_id) {
        Intent toPayIntent=new Intent(act,SelectPhoneConsultPayActivity.class);
        toPayIntent.putExtra("price", price);
        toPayIntent.putExtra("order_id", order_id);
        act.startActivity(toPayIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_phone_consult_pay);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Hides the UnionPay row and keeps the raw price in payPrice; payPrice is not rounded or
     * discounted later.
     */
    private void initView() {
        rl_unionpay_btn.setVisibility(View.GONE);
        tv_title.setText("确认支付");
        payPrice = getIntent().getFloatExtra("price", 0);
    }

    /**
     * Runs on create and again after coupon, clear and recharge results. It re-reads the price
     * from the intent each time before setCouponText subtracts the coupon, so repeated calls never
     * stack discounts.
     */
    private void initData() {
        try {
            // If the app holds no user, the uid lookup throws, the catch swallows it, and the null
            // check below skips the whole screen setup.
            userBean= CarmasterApplication.getInstance().getUserBean();
            UserCenterManager.getInstance().addListener(this);
            UpdateProfile.updateProfileByWeb(userBean.getUid());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (userBean!=null) {
            hasSubmit = false;
            mHandler=new MsgHandler(this);
            mPrice = getIntent().getFloatExtra("price", 0);
            order_id = getIntent().getStringExtra("order_id");
            // Rounds half up to cents through BigDecimal, e.g. 19.999 becomes 20.0; a float whose
            // binary value sits just under a half-cent can round down.
            mPrice = new BigDecimal(mPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Must run before the price texts are set, because it subtracts the coupon from
            // mPrice; 4 selects the phone-consult coupon count.
            setCouponText(question_coupon,4);
            tv_pay_money.setText("¥" + mPrice);
            // The pay button sets hasSubmit before toPay, so a second tap while a payment is
            // pending does nothing.
            btn_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasSubmit) {
                        hasSubmit = true;
                        toPay();
                    }
                }
            });
            if(mPrice>0.00f){
                ViewContentHelper.setText(btn_recharge, "确认支付"+" ¥" + mPrice);
            }else{
                ViewContentHelper.setText(btn_recharge, "确认支付"+" ￥0");
            }
            try {
                // Example: 155 gold gives a balance of 15.5 yuan. If reading gold fails, the last
                // balance value stays.
                balance = ((float) userBean.getGold()) / 10f;
            }catch (Exception e){
                BCBLog.d("",e);
            }
            ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance + "元)");
            // setSelect returns false when the row is already chosen, so tapping the current
            // method again changes nothing.
            rl_wechat_pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setSelect(0)){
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
            rl_unionpay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setSelect(3)) {
                        iv_unionpay_selected.setImageResource(R.drawable.list_select_icon);
                        order = 3;
                    }
                }
            });
            // A fully discounted order can't go to a third party, so those rows are disabled, and
            // the balance becomes the choice when it covers the amount.
            if (mPrice <= 0f) {
                iv_wx_pay_selected.setVisibility(View.GONE);
                rl_wechat_pay_btn.setEnabled(false);
                iv_ali_pay_selected.setVisibility(View.GONE);
                rl_ali_pay_btn.setEnabled(false);
                iv_unionpay_selected.setVisibility(View.GONE);
                rl_unionpay_btn.setEnabled(false);
                if(mPrice<=balance) {
                    setSelect(2);
                    iv_balance_pay_selected.setImageResource(R.drawable.list_select_icon);
                }
            } else {
                // setSelect(0) returns false when WeChat is already the choice, so the check mark
                // is set here directly rather than inside the if.
                setSelect(0);
                iv_wx_pay_selected.setImageResource(R.drawable.list_select_icon);
                iv_wx_pay_selected.setVisibility(View.VISIBLE);
                rl_wechat_pay_btn.setEnabled(true);
                iv_ali_pay_selected.setVisibility(View.VISIBLE);
                rl_ali_pay_btn.setEnabled(true);
                iv_unionpay_selected.setVisibility(View.VISIBLE);
                rl_unionpay_btn.setEnabled(true);
            }
            // When the balance can't cover the amount the balance row is disabled; a previous
            // balance choice falls back to WeChat. The balance click listener is only attached in
            // the else branch.
            if(mPrice>balance){
                iv_balance_pay_selected.setVisibility(View.GONE);
                rl_balance_pay_btn.setEnabled(false);
               if(order==2){
                   if (setSelect(0)){
                       iv_wx_pay_selected.setImageResource(R.drawable.list_select_icon);
                       order = 0;
                   }
               }
            }else {
                iv_balance_pay_selected.setVisibility(View.VISIBLE);
                rl_balance_pay_btn.setEnabled(true);
                rl_balance_pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setSelect(2)) {
                            iv_balance_pay_selected.setImageResource(R.drawable.list_select_icon);
                            order = 2;
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing without an order id. The coupon minimum is checked against the undiscounted
     * payPrice, e.g. price 30 with a 50 minimum clears the coupon and asks the user to choose
     * again.
     */
    private void toPay(){
        if(!TextUtils.isEmpty(order_id)){
            if(question_coupon_limit>payPrice){
                question_coupon=0f;
                question_coupon_limit=0f;
                couponId=null;
                ToastUtils.toast(this,"当前消费金额未达到优惠券最低限额,请重新选择优惠券");
            }else {
                // Balance pays straight through the server; any other code becomes a CmThirdPay
                // pattern, and unknown codes default to WeChat.
                if (order == 2) {
                    toEndPay();
                } else {
                    CmThirdPay.PayPattern requestWay;
                    if (order == 0) {
                        requestWay = CmThirdPay.PayPattern.PAY_BY_WX;
                    } else if (1 == order) {
                        requestWay = CmThirdPay.PayPattern.PAY_BY_ALI;
                    } else if (3 == order) {
                        requestWay = CmThirdPay.PayPattern.PAY_BY_UNION;
                    } else {
                        requestWay = CmThirdPay.PayPattern.PAY_BY_WX;
                    }
                    if (mThirdPay == null) {
                        mThirdPay = new CmThirdPay(mHandler, this);
                    }
                    // The charge is payPrice minus the coupon, e.g. 30 - 5 = 25. The result comes
                    // back as a message to mHandler.
                    mThirdPay.startPay(payPrice - question_coupon, 6, requestWay, mHandler);
                }
            }
        }


    }

    /**
     * Settles the order on the server: uid, order id and coupon id are posted, and code 0 shows a
     * toast, opens the result screen and closes this one. Any other code shows the server's
     * message.
     */
    private void toEndPay(){
        UserBean userBean= CarmasterApplication.getInstance().getUserBean();
        if (userBean!=null){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", userBean.getUid());
            params.put("order_id",order_id);
            // couponId is null when no coupon is chosen, and it is put in the map as is.
            params.put("coupon_id",couponId);
            try {
                sender.postWithTokenOnUI(this, CMRequestType.USER_PHONE_ORDER_PAY, params, "AdG2nkWKoYoz", new CMJsonCallback() {
                    @Override
                    public void onSuccess(String tag, Object obj, Header[] headers) {
                        hasSubmit = false;
                        if(obj!=null){
                            BaseEntity baseEntity=(BaseEntity)obj;
                            if(baseEntity.getCode()==0){
                                ToastUtils.toast(SelectPhoneConsultPayActivity.this,"完成支付!");
                                PhoneOrderResultActivity.startToResult(SelectPhoneConsultPayActivity.this,String.valueOf(order_id));
                                SelectPhoneConsultPayActivity.this.finish();
                            }else{
                                ToastUtils.toast(SelectPhoneConsultPayActivity.this,baseEntity.getMessage());
                            }
                        }
                    }


                    @Override
                    public void onFail(String requestTag, int code,String message, Header[] headers) {
                        // A failed request only re-enables the pay button; no message is shown.
                        hasSubmit = false;
                    }
                });
            } catch (Exception e) {
                BCBLog.d("",e);
            }
        }
    }

    /**
     * Drops the coupon, hides the clear button and rebuilds the screen so the full price and
     * coupon count show again.
     */
    public void clearCoupon() {
        question_coupon=0f;
        question_coupon_limit=0f;
        couponId=null;
        tv_clear_coupon.setVisibility(View.GONE);
        tv_clear_coupon.setTextColor(getResources().getColor(R.color.ff5638));
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenterManager.getInstance().removeListener(this);
    }

    /**
     * Clears the check mark of the current method and records the new code. It returns false
     * without changes when num is already the choice; callers then set the new check mark
     * themselves.
     */
    private boolean setSelect(int num){
        if(num==order){
            return false;
        }else{
            switch (order){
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
            order=num;
            return true;
        }
    }

    /**
     * Re-enables the pay button when the user comes back, for example from a third-party payment
     * app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hasSubmit=false;
    }

    public void selectCoupon() {
        // Opens the coupon picker with type 4, the raw price and the current coupon id; the result
        // comes back through couponResult.
        CouponActivity.startFromType(CODE_RQST_COUPON,this, 4, payPrice, couponId);
    }

    /**
     * Asks for confirmation first; the dialog text says payment can be finished later under phone
     * consult, and only the confirm click runs the default back action.
     */
    @Override
    public void onBackPressed() {
        ShowDialog.showPayBackDialog("您可以在“电话咨询”完成支付", SelectPhoneConsultPayActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhoneConsultPayActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Same confirmation dialog as back, but the confirm click finishes the activity directly.
     */
    public void close(){
        ShowDialog.showPayBackDialog("您可以在“电话咨询”完成支付", SelectPhoneConsultPayActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void toRecharge(){
        // After a successful recharge, onActivityResult reruns initData so the balance and row
        // states are recomputed.
        CmDepositActivity.startFromCounsel(this, CODE_RQST_DEPOSITE);
    }



    /**
     * Expects a serializable map with amount, id and limit. The early returns inside try still
     * pass through finally, so the screen is always redrawn; a null data throws, is logged and is
     * also followed by initData.
     */
    private void couponResult(int resultCode,Intent data){
        if(RESULT_OK==resultCode){
            try {
                if(!data.hasExtra("values")){
                    return;
                }
                HashMap<String, String> values = null;
                try {
                    values = (HashMap<String, String>)data.getSerializableExtra("values");
                }catch (Exception e){
                    BCBLog.d("",e);
                }
                if (values==null){
                    return;
                }
                // A missing or non-numeric value throws from parseFloat and is caught, but fields
                // assigned before it keep their new values.
                question_coupon=Float.parseFloat(values.get("amount"));
                couponId= values.get("id");
                question_coupon_limit=Float.parseFloat(values.get("limit"));
                // The clear button is shown only when the picker returned a non-empty coupon id.
                if(!TextUtils.isEmpty(couponId)){
                    tv_clear_coupon.setVisibility(View.VISIBLE);
                    tv_clear_coupon.setTextColor(getResources().getColor(R.color.tv6));
                }
            }catch(Exception e){
                BCBLog.d("",e);
            }finally {
                initData();
            }
        }else {
            initData();
        }
    }

    /**
     * With a coupon amount above 0.001 it shows the discount and subtracts it from mPrice, floored
     * at zero: mPrice 3 with a 5 coupon gives 0, mPrice 30 gives 25. Otherwise it shows how many
     * coupons are available for the given state.
     */
    private void setCouponText(float money ,int state){
        if (money>0.001) {
            tv_coupon_num.setVisibility(View.VISIBLE);
            ViewContentHelper.setText(tv_coupon_num, "- ¥" + money);
            if(money>=mPrice){
                mPrice=0f;
            }else{
                mPrice-=money;
            }
            tv_coupon_num_tip.setVisibility(View.GONE);
        } else {
            // Each state adds the two counts common to all cases plus one state-specific count; an
            // unmatched state or a failed lookup leaves num at 0.
            int num = 0;
            try {
                switch (state){
                    case 1:
                        num = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getCreateQuesCoupon();
                        break;
                    case 5:
                        // 解锁服务
                        num = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getUnLockCoupon();
                        break;
                    case 2:
                        // 悬赏
                        num = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getAwardCoupon();
                        break;
                    case 3:
                        num = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getMultiCounselCoupon();
                        break;
                    case 4:
                        // 电话
                        num = CarmasterApplication.getInstance().getCouponState().getAllRoundCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getPreFourCoupon()
                                + CarmasterApplication.getInstance().getCouponState().getTelCounselCoupon();
                        break;
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            // With no usable coupons both the count and its tip are hidden.
            if (num <= 0) {
                tv_coupon_num.setVisibility(View.GONE);
                tv_coupon_num_tip.setVisibility(View.GONE);
            } else {
                tv_coupon_num.setVisibility(View.VISIBLE);
                ViewContentHelper.setText(tv_coupon_num, num + "");
                tv_coupon_num_tip.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Routes results by request code: coupon picker, recharge, or the UnionPay payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if(CODE_RQST_COUPON==requestCode){
                couponResult(resultCode,data);
            }else if(CODE_RQST_DEPOSITE==requestCode) {
                if(resultCode==RESULT_OK) {
                    initData();
                }
            }else if(UnionPayUtils.UNION_PAY_REQUEST_CODE == requestCode){
                if (RESULT_OK == resultCode && data != null) {
                    // pay_result is success, fail or cancel. Success with result_data is checked
                    // by the server through getPayResult before settling; fail and cancel only
                    // post messages that show a toast.
                    String ret = data.getExtras().getString("pay_result");
                    if (ret.equalsIgnoreCase("success")) {
                        if(data.hasExtra("result_data")){
                           String result_data= data.getExtras().getString("result_data");
                            try {
                                // result_data is JSON holding sign and data; if parsing fails the
                                // payment is silently not checked.
                                JSONObject retJson=new JSONObject(result_data);
                                String sign=retJson.getString("sign");
                                String dataOrg=retJson.getString("data");
                                getPayResult(sign,dataOrg);
                            }catch (Exception e){
                            }
                        }
                    } else if (ret.equalsIgnoreCase("fail")) {
                        mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_ERROR);
                    } else if (ret.equalsIgnoreCase("cancel")) {
                        mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_CANCEL);
                    }
                }
            }
        }catch (Exception e){
            BCBLog.d("", e);
        }
    }

    /**
     * Shows a loading dialog, posts sign and data to the server, and on code 0 posts
     * UNIONPAY_SUCCESS, which settles the order. Every branch of both callbacks dismisses the
     * dialog.
     */
    private void getPayResult(final String sign, final String dataOrg) {
        if (sender != null) {
            alertDialog = ShowDialog.showLoading(this);
            HashMap<String, String> params = new HashMap<String,String>();
            params.put("sign",sign);
            params.put("data",dataOrg);
            try{
                sender.postWithTokenOnUI(this, CMRequestType.USER_GET_PAY_RESULT, params, "AdG2nkWKoYoz", new CMJsonCallback() {
                    @Override
                    public void onSuccess(String requestTag, Object obj, Header[] headers) {
                       if(obj==null){
                           alertDialog.dismiss();
                           ToastUtils.toast(SelectPhoneConsultPayActivity.this,"未知错误，请联系客服");
                       }else {
                           BaseEntity responseEntity = (BaseEntity) obj;
                           int code = responseEntity.getCode();
                           if (code == 0) {
                               mHandler.sendEmptyMessage(UnionPayCode.UNIONPAY_SUCCESS);
                           } else {
                               ToastUtils.toast(SelectPhoneConsultPayActivity.this, responseEntity.getMessage());
                           }
                           alertDialog.dismiss();
                       }
                    }

                    @Override
                    public void onFail(String requestTag, int code,String message, Header[] headers) {
                        alertDialog.dismiss();
                        ToastUtils.toast(SelectPhoneConsultPayActivity.this,message);
                    }
                });
            }catch (Exception e){
                BCBLog.d("",e);
            }
        }
    }

    /**
     * Receives payment results. It holds the activity through a WeakReference and ignores messages
     * once the activity is gone.
     */
    static class MsgHandler extends Handler {
        private  WeakReference<SelectPhoneConsultPayActivity> mRef;
        public MsgHandler(SelectPhoneConsultPayActivity act) {
            mRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {

            if(mRef==null||mRef.get()==null){
                return;
            }
            SelectPhoneConsultPayActivity act = mRef.get();
            try {
                switch (msg.what) {
                    // Settles the order only when arg1 is 1; other values are ignored.
                    case 2082:
                        if(msg.arg1==1){
                            act.toEndPay();
                        }
                        break;
                    case 1:
                        // msg.obj is the result string parsed by PayResult. Status "9000" settles
                        // the order, "8000" shows a toast that the result is being confirmed, and
                        // anything else shows a failure toast.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            act.toEndPay();
                        } else{
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(act, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else{
                                Toast.makeText(act, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Reached after the server has verified the UnionPay result in getPayResult.
                    case UnionPayCode.UNIONPAY_SUCCESS:
                        ToastUtils.toast(act, "支付成功");
                        act.toEndPay();
                        break;
                    case UnionPayCode.UNIONPAY_ERROR:
                        Toast.makeText(act, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case UnionPayCode.UNIONPAY_CANCEL:
                        Toast.makeText(act, "您取消了本次订单的支付", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                BCBLog.d("",e);
            }finally {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onUserUpdate(UserBean userBean) {
        try {
                balance = ((float) userBean.getGold()) / 10f;
            ViewContentHelper.setText(tv_dlg_consult_balance_num, "(剩余" + balance + "元)");
        }catch (Exception e){
            BCBLog.d("",e);
        }
    }

    @Override
    public void onUserLogin(UserBean userBean) {
    }
}
