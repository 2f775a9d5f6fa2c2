/*
 * Shows the result of a phone consultation order, identified by the order id passed in through
 * startToResult. onCreate and onRestart fetch the order detail, and a successful response is
 * stored in result. initView then picks one of three screens: consultation ended, number expired
 * with a refund, or paid with a relay number and a running countdown. The countdown runs on a
 * single daemon thread that decrements timers each second and posts to handler, which redraws the
 * time or, at zero, refetches and stops the timer. Tapping to call opens the dialer and sets
 * toDialing, which stops later refetches from replacing the calling screen.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.PhoneConsultOrderDetail;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.apache.http.Header;

//订单完成页面
public class PhoneOrderResultActivity extends BaseActivity {
    TextView tv_residue_time;
    TextView tv_order_explain;
    TextView tv_order_status;
    Button btn_dialing;
    LinearLayout ll_back;
    LinearLayout ll_pay_success;
    LinearLayout ll_lose_efficacy;
    LinearLayout ll_call;
    ImageView iv_to_call;
    ImageView iv_close_call;
    ImageView iv_call_status;
    private PhoneConsultOrderDetail.ResultBean result;
    /**
     * Seconds left on the relay number, seeded from expire_in by initView and decremented once per
     * tick by the timer thread.
     */
    private int timers;
    /**
     * Null whenever no countdown is running; every place that stops the executor also nulls it, so
     * initView can create a fresh one.
     */
    private ScheduledExecutorService executorService;
    /**
     * Created on the main thread, so timer ticks change views only through this handler. what 2
     * carries the remaining seconds to redraw. what 3 means the count reached zero: the order is
     * refetched so the screen can switch state, then the timer is stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    int time = (int) msg.obj;
                    showTime(time);
                    break;
                case 3:
                    initData();
                    if (executorService != null) {
                        executorService.shutdownNow();
                        executorService = null;
                    }
                    break;
            }
        }
    };
    private String order_id;
    /**
     * Set by toCall and never cleared in this class; while it is true, initView leaves every view
     * as toCall set it.
     */
    private boolean toDialing = false;

    /**
     * 页面跳转
     */
    public static void startToResult(Activity activity, String order_id) {
        Intent intent = new Intent(activity, PhoneOrderResultActivity.class);
        intent.putExtra("order_id", order_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_order_result);
        ButterKnife.inject(this);
        // Must run before initData, which reads order_id.
        initIntent();
        initData();
    }

    /**
     * 初始化前一页面带过来的参数
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getStringExtra("order_id");
        }
    }

    /**
     * 获取电话订单详情数据
     */
    private void initData() {
        // Reuses the inherited sender across refetches and creates it only on first use.
        if (sender == null) {
            sender = new CMHttpSender(this);
        }
        UserBean userBean = CarmasterApplication.getInstance().getUserBean();
        // With no logged-in user or no order id, no request is sent.
        if (userBean != null && !TextUtils.isEmpty(order_id)) {
            HashMap<String, String> params = new HashMap<>();
            //用户id
            params.put("uid", userBean.getUid());
            //订单ID
            params.put("order_id", order_id);
            try {
                sender.getWithTokenOnUI(this, CMRequestType.USER_PHONE_ORDER_DETAIL, params, "AdG2nkWKoYoz",
                        new CMJsonCallback() {
                            @Override
                            public void onSuccess(String tag, Object obj, Header[] headers) {
                                if (obj != null) {
                                    PhoneConsultOrderDetail data = (PhoneConsultOrderDetail) obj;
                                    // A non-zero code keeps the previous result and screen and
                                    // only shows the server message. onFail is empty, so a failed
                                    // refetch also leaves the screen unchanged.
                                    if (data.getCode() == 0) {
                                        result = data.getResult();
                                        initView();
                                    } else {
                                        ToastUtils.toast(PhoneOrderResultActivity.this, data.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFail(String tag, int code, String message, Header[] headers) {

                            }
                        });
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // After toCall has run, refetches still replace result but leave the calling screen alone.
        if (!toDialing) {
            //正常打开
            btn_dialing.setAlpha(1);
            btn_dialing.setEnabled(true);
            // Read before the branches because the second and third branches test it.
            timers = result.getOrder().getMiddle_number().getExpire_in();
            // Status 2 is checked first, so an ended consultation shows the ended screen even if
            // its number is still valid.
            if (result.getOrder().getStatus() == 2) {
                tv_residue_time.setText("您可以重新下单后拨打电话");
                tv_order_explain.setText("欢迎再次购买电话咨询服务");
                tv_order_status.setText("咨询结束");
                ll_lose_efficacy.setVisibility(View.VISIBLE);
                ll_pay_success.setVisibility(View.GONE);
                ll_call.setVisibility(View.GONE);
                iv_call_status.setImageResource(R.drawable.icon_ok);
            } else if (result.getOrder().getMiddle_number().getIs_valid() == 0 && timers <= 0) {
                //失效
                tv_residue_time.setText("您可以使用余额再次购买咨询");
                // Reached only when the number is invalid and no time is left; an invalid number
                // with time remaining matches no branch.
                tv_order_explain.setText("费用已经退还至余额");
                tv_order_status.setText("号码已经失效");
                ll_lose_efficacy.setVisibility(View.VISIBLE);
                ll_pay_success.setVisibility(View.GONE);
                ll_call.setVisibility(View.GONE);
                iv_call_status.setImageResource(R.drawable.icon_sad);
            } else if (result.getOrder().getMiddle_number().getIs_valid() == 1 && timers >= 0 && result.getOrder().getPayment().getIs_paid() == 1) {
                //生效
                tv_order_explain.setText("已为您生成隐私拨打号码");
                // Reached only for a valid, paid number with timers not negative. Any other
                // combination, such as a valid but unpaid number, falls through and changes no
                // text or visibility.
                tv_order_status.setText("支付成功！");
                ll_lose_efficacy.setVisibility(View.GONE);
                ll_pay_success.setVisibility(View.VISIBLE);
                ll_call.setVisibility(View.GONE);
                // 开始计时
                showTime(timers);
                // A single daemon thread, so a leftover timer cannot keep the process alive. The
                // first tick comes after one second, then one every second. Example: expire_in 3
                // shows 3 seconds at once, then ticks post what 2 with 2, what 2 with 1, and what
                // 3 with 0.
                executorService = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().namingPattern("timer").daemon(true).build());
                executorService.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // timers is written on this thread, while msg.obj carries a boxed copy of
                        // this tick's value to the main thread.
                        timers--;
                        Message msg = new Message();
                        // Zero or less ends the countdown; every other value just refreshes the
                        // display.
                        if (timers <= 0) {
                            msg.what = 3;
                        } else {
                            msg.what = 2;
                        }
                        msg.obj = timers;
                        handler.sendMessage(msg);
                    }
                }, 1, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * 显示时间格式
     */
    private void showTime(int second) {
        // Splits the seconds into minutes and seconds without zero padding; for example, 125 gives
        // 2 minutes and 5 seconds. The span starts at index 3, the length of the three-character
        // prefix, and covers time.length() characters, so only the time part is colored.
        int minute = second / 60;
        int residueSecond = second % 60;
        String time = minute + "分" + residueSecond + "秒";
        String str = "号码在" + time + "内有效";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff5638)), 3, time.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_residue_time.setText(ss);
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        // Stops the timer so no further tick posts to handler after the activity is destroyed.
        super.onDestroy();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * 页面恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches when the user comes back, for example from the dialer. Because onPause stopped
        // the timer, this restarts the countdown from the server's current expire_in instead of
        // the old local count, unless toDialing is set.
        initData();
    }

    @Override
    protected void onPause() {
        // 页面停顿关闭定时器
        super.onPause();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void back() {
        finish();
    }

    /**
     * 拨打电话
     */
    public void toCall() {
        // Does nothing before the first successful fetch, or when the order has no relay number.
        if (result != null) {
            String number = result.getOrder().getMiddle_number().getNumber();
            if (!TextUtils.isEmpty(number)) {
                Intent intent = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);

                // Switches to the calling screen and stops the countdown. toDialing keeps the
                // refetch from onRestart from replacing this screen.
                toDialing = true;
                iv_call_status.setImageResource(R.drawable.icon_dialing);
                ll_call.setVisibility(View.VISIBLE);
                ll_pay_success.setVisibility(View.GONE);
                ll_lose_efficacy.setVisibility(View.GONE);
                tv_order_status.setText("电话拨打中");
                tv_order_explain.setText("如果您电话没有接通");
                String data = "【我的】-【电话咨询】";
                String str = "可在" + data + "重新拨打";
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff5638)), 3, data.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_residue_time.setText(ss);
                if (executorService != null) {
                    executorService.shutdownNow();
                    executorService = null;
                }
            }
        }
    }

    /**
     * 不拨打
     */
    public void closeCall() {
        finish();
    }

    /**
     * 再次拨打
     */
    public void dialing() {
        // Ignored before the first successful fetch; otherwise it closes this screen and opens
        // TelCounselActivity for the order's mechanic.
        if (result != null) {
            finish();
            TelCounselActivity.start(this, result.getOrder().getMechanic_uid());
        }
    }
}
