/*
 * Lets the user pick a reward amount for a mechanic, pay it from the gold balance or through a
 * third-party payment, and post the reward for a question. initRewardView builds the amount
 * buttons from config, and tapping one sets payMoney. btn_ok then leads to showPayMethod, whose
 * PayPatternDlg callback either calls startReward for a balance payment or starts CmThirdPay,
 * whose result returns through WxPayHandler. Coupons come back from CouponsSelectedActivity in
 * onActivityResult. sendRequest posts the reward, and onSuccess settles the gold balance and
 * closes the screen. All steps share payMoney (gold, where 10 gold is ¥1), discountMoney and
 * couponLimit (¥), couponId, mPayMethod and isPayResult.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.CmThirdPay;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.ui.coupon.CouponsSelectedActivity;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.PayPatternDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterRewardActivity extends BaseActivity implements HttpUtilInterFace,
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	private LinearLayout ll_back;
	private CircleImageView rl_user_image;
	private TextView rl_user_name;
	private LinearLayout evaluate_radio_group;
	private RadioButton preSelectedBtn;
	private Button btn_ok;

	/**
	 * Request codes that onActivityResult uses to tell a deposit return from a coupon-selection
	 * return; CODE_FOR_COUPON is passed to CouponsSelectedActivity in selectCoupon.
	 */
	private final int CODE_FOR_DEPOSIT = 101;
	private final int CODE_FOR_COUPON = 102;

	private RelativeLayout rl_progress;
	private ProgressBar progressBar;

	private String mechanic_uid = "0";
	private String uname = "-";
	private String avatar_url = "";
	private String question_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_master_reward);

		initView();

		initData();

		CouponTask.getCouponList();
	}

	@Override
	protected void onDestroy() {
		// Dropping queued payment messages here keeps WxPayHandler from running startReward or
		// showing toasts for an activity that is being destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		super.onDestroy();
	}

	private HttpUtils httpUtils = new HttpUtils();

	private void initData() {
		// Any of these extras may be absent; an empty question_id is caught later in onClick
		// before any payment starts.
		mechanic_uid = getIntent().getStringExtra("mechanic_uid");
		uname = getIntent().getStringExtra("uname");
		avatar_url = getIntent().getStringExtra("avatar_url");
		question_id = getIntent().getStringExtra("question_id");
		
		fillMasterInfo(uname, avatar_url);

		mHandler = new WxPayHandler(this);
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_user_image = (CircleImageView) findViewById(R.id.rl_user_image);
		rl_user_name = (TextView) findViewById(R.id.rl_user_name);
		evaluate_radio_group = (LinearLayout) findViewById(R.id.evaluate_radio_group);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		ll_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		initRewardView();
	}

	/**
	 * Minimum spend of the chosen coupon in ¥. It is multiplied by 10 wherever it is compared with
	 * payMoney, which is in gold.
	 */
	private float couponLimit;

	private void initRewardView() {
		List<String> reward_allowed_gold = CarmasterApplication
				.getConfig(this).getReward_allowed_gold();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int font_size = getResources().getDimensionPixelSize(
				R.dimen.ollie_text_size) / 2;
		int spacing = getResources().getDimensionPixelSize(R.dimen.rader_space_large);
		int space = getResources().getDimensionPixelSize(R.dimen.ollie_text_size);
		// Four buttons share the width after two outer margins and three gaps between buttons. For
		// example, 1080 px wide, spacing 40 and space 30 give (1080 - 80 - 90) / 4 = 227 px per
		// button.
		int hSize = (dm.widthPixels - spacing * 2 - space * 3) / 4;

		// four buttons per row
		int lists = reward_allowed_gold.size() / 4 + 1;
		List<LinearLayout> lines = new ArrayList<LinearLayout>();
		for (int i = 0; i < lists; i++) {
			LinearLayout line = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			line.setLayoutParams(params);
			if (i == 0) {
				params.setMargins(0, 0, 0, 0);
			} else {
				params.setMargins(0, spacing, 0, 0);
			}
			lines.add(line);
		}

		for (int i = 0; i < reward_allowed_gold.size(); i++) {
			LinearLayout linearLayout = lines
					.get(i / 4);
			String str = reward_allowed_gold.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					hSize,
					getResources().getDimensionPixelSize(R.dimen.navi_height));
			RadioButton radio_check = new RadioButton(this);
			// The first button in a row gets the outer margin, and the rest get the smaller gap,
			// which matches the hSize arithmetic.
			if (i % 4 == 0) {
				params.setMargins(spacing, 0, 0, 0);
			} else {
				params.setMargins(space, 0, 0, 0);
			}

			// An empty StateListDrawable hides the radio circle, so only the text and background
			// show.
			radio_check.setButtonDrawable(new StateListDrawable());
			radio_check.setLayoutParams(params);
			radio_check.setTextColor(ContextCompat.getColor(this, R.color.white));

			float ret = 0.00f;
			try {
				ret = Float.valueOf(str);
				BigDecimal b = new BigDecimal(ret);
				// The label shows the amount in ¥, one tenth of the gold value. A tag of "50"
				// displays as "¥5.0". An unparsable string is logged and shows as "¥0.0".
				ret = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			} catch (Exception e) {
				BCBLog.d("", e);
			}

			radio_check.setText("¥" + ret / 10);

			// The raw config string is kept as the tag, and OnRadioChangedListener parses it into
			// payMoney, so payMoney is in gold and not ¥.
			radio_check.setTag(str);
			radio_check.setGravity(Gravity.CENTER);
			radio_check
					.setBackgroundResource(R.drawable.shape_item_normal);
			radio_check.setTextSize(font_size);
			linearLayout.addView(radio_check);

			radio_check.setTextColor(ContextCompat.getColor(this,
					R.color.morange));
			radio_check.setEnabled(true);
			radio_check.setOnClickListener(new OnRadioChangedListener());

		}

		for (LinearLayout line : lines) {
			evaluate_radio_group.addView(line);
		}
	}

	private Handler mHandler;

	private CmThirdPay mThirdPay;

	/**
	 * Holds the activity weakly so a pending payment message can't keep a finished activity alive;
	 * messages that arrive after it is collected are ignored.
	 */
	static class WxPayHandler extends Handler {
		private WeakReference mRef;

		public WxPayHandler(MasterRewardActivity appCompatActivity) {
			super();
			mRef = new WeakReference(appCompatActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (null == mRef || null == mRef.get()) {
				return;
			}

			MasterRewardActivity activity = (MasterRewardActivity) mRef.get();
			switch (msg.what) {
			// The PayResult status decides the outcome: "9000" marks the payment done and posts
			// the reward, and any other status only shows a toast and leaves isPayResult false.
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					// Setting isPayResult before startReward makes it skip the balance check and
					// go straight to sendRequest.
					activity.isPayResult = true;
					activity.startReward(activity.payMoney);
				} else {
					activity.isPayResult = false;

					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();
					} else {
						// 其他值视为支付失败
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			}
			case 2082: {
				// arg1 of 1 counts as paid. Any other value reopens the payment choice so the user
				// can retry.
				int code = msg.arg1;
				if (1 != code) {
					activity.showPayMethod();
					return;
				}
				activity.isPayResult = true;
				activity.startReward(activity.payMoney);
				break;
			}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a cancelled coupon pick the dialog is shown again without changing the coupon.
		if (CODE_FOR_COUPON == requestCode) {
			if (Activity.RESULT_OK != resultCode) {
				showPayMethod();
				return;
			}
			try {
				if (!data.hasExtra("values")) {
					return;
				}

				HashMap<String, String> ret = null;
				try {
					ret = (HashMap<String, String>) data
							.getSerializableExtra("values");
				} catch (Exception e) {
					BCBLog.d("", e);
				}

				if (null == ret) {
					return;
				}

				// The coupon's amount and limit are in ¥. With a limit of 10 and payMoney of 50
				// gold, 50 < 100, so the coupon is dropped again.
				discountMoney = Float.parseFloat(ret.get("amount"));
				couponId = ret.get("id");
				couponLimit = Float.parseFloat(ret.get("limit"));
				if (payMoney < couponLimit * 10f) {
					couponId = null;
					discountMoney = 0;
					couponLimit = 0;
					ToastUtils.toast(this, "当前消费金额未达到优惠券最低限额~");
					return;
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			} finally {
				// Runs even after the early returns above, so every successful return from coupon
				// selection reopens the payment choice.
				showPayMethod();
			}
		} else if (CODE_FOR_DEPOSIT == requestCode) {
             showPayMethod();
		} else {
			// Other requests refresh the user only for result code 3002 with data. The reply
			// arrives in onSuccess with the tag "user".
			if (resultCode == 3002 && null != data) {
				onUserRefresh();
			}
		}
	}

	private void onUserRefresh() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", com.eldara.carmaster.CarmasterApplication.getInstance().getLoginUid());
		httpUtils.getData("user", AppConstants.user_getinfo, map, this);
	}

    private void fillMasterInfo(String uname, String avatar_url) {
        ViewContentHelper.setText(rl_user_name, uname);
        ViewContentHelper.setImgUrl(rl_user_image, avatar_url, R.drawable.default_logo);
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_ok:

			// Each early return reports the click to the analytics helper itself, because the
			// shared call at the end of the method is skipped.
			if (TextUtils.isEmpty(question_id)) {
				ToastUtils.toast(this, "数据异常");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (payMoney <= 0) {
				ToastUtils.toast(this, "请选择打赏金额");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// After a confirmed third-party payment, a second tap only resends the reward request
			// and does not charge again.
			if (isPayResult) {
				startReward(payMoney);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// Re-checks the coupon minimum in case the amount was changed after a coupon was
			// picked; if the minimum isn't met, the coupon is cleared and the user must tap again.
			if (payMoney < couponLimit * 10f) {
				couponId = null;
				discountMoney = 0;
				couponLimit = 0;
				ToastUtils.toast(this, "当前消费金额未达到优惠券最低限额~");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showPayMethod();

			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The buttons sit in separate rows rather than one RadioGroup, so single selection is done by
	 * hand: the previous button is unchecked and recoloured, and the new one is checked and
	 * highlighted.
	 */
	class OnRadioChangedListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tapping the already selected amount changes nothing.
			if (v == preSelectedBtn) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (null != preSelectedBtn) {
				preSelectedBtn.setChecked(false);
				preSelectedBtn
						.setTextColor(ContextCompat.getColor(
								MasterRewardActivity.this, R.color.morange));
			}

			RadioButton radioButton = (RadioButton) v;
			radioButton.setChecked(true);
			radioButton.setTextColor(ContextCompat.getColor(
					MasterRewardActivity.this, R.color.morange_dark));
			preSelectedBtn = radioButton;
			try {
				// If the tag fails to parse, payMoney keeps its previous value even though the new
				// button appears selected.
				float fl = Float.valueOf((String) radioButton.getTag());
				payMoney = fl;
			} catch (Exception e) {
				e.printStackTrace();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	@Override
	public void onSuccess(String content, String tag, Header[] headers) {
		if ("user".equals(tag)) {
			try {
                UserBeanResponse response = new Gson().fromJson(content, UserBeanResponse.class);

			} catch (Exception e) {
				return;
			}
		} else if ("reward".equals(tag)) {
			unLoading();

			try {
				JSONObject jsonObject = new JSONObject(content);

				// A missing code stays -1, so it is treated as a failure and the server's message
				// is shown.
				int code = -1;
				try {
					code = jsonObject.getInt("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (0 != code) {
					String message = jsonObject.getString("message");
					ToastUtils.toast(this, message);
					return;
				}

				// A coupon was spent, so the coupon list is reloaded.
				if (!TextUtils.isEmpty(couponId)) {
					CouponTask.getCouponList();
				}

				try {
					// paid from the gold balance: the reward less the coupon, as the pay dialog asks
					if (2 == mPayMethod) {
						int balance = CarmasterApplication.getInstance()
								.getUserBean().getGold()
								- Math.round(payMoney - discountMoney * 10f);
						CarmasterApplication.getInstance().getUserBean()
								.setGold(balance);
					}
					float ret = CarmasterApplication.getInstance()
							.getUserBean().getGold() / 10f;

					BigDecimal b = new BigDecimal(ret);
					ret = b.setScale(2,
							BigDecimal.ROUND_HALF_UP).floatValue();
				} catch (Exception e) {
					BCBLog.d("", e);
				}

				ToastUtils.toast(this, "打赏成功");
				CgiReport.getInstance().actionEvent(
						"award", question_id,
						mechanic_uid);
				// The activity closes only when the server returns code 0.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.toast(this, "网络请求失败，请稍后尝试");
			} finally {
				// paid through WeChat or Alipay
				if (0 == mPayMethod
						|| 1 == mPayMethod) {
					UpdateProfile.updateProfileByWeb(com.eldara.carmaster.CarmasterApplication.getInstance()
							.getLoginUid());
				}
			}
		}
	}

	private void startReward(float gold) {
		if (gold <= 0) {
			ToastUtils.toast(this, "请选择金额");
			return;
		}

		// Compares in ¥: balance gold / 10 plus the coupon discount. If the balance lookup throws,
		// total stays 0 and the payment choice is shown.
		float total = 0;
		try {
			total = com.eldara.carmaster.CarmasterApplication.getInstance().getUserBean()
					.getGold() / 10f;
			total += discountMoney;
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		// Example: 30 gold (¥3) plus a ¥2 coupon covers payMoney 50 (¥5), so the request goes out.
		// With 20 gold the user is sent to choose a payment method.
		if (!isPayResult && !(total >= payMoney / 10f)) {
			showPayMethod();
			return;
		}

		sendRequest(gold);
	}

	private void sendRequest(float gold) {
		loading();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", com.eldara.carmaster.CarmasterApplication.getInstance().getLoginUid());
		map.put("mechanic_uid", mechanic_uid);
		// The amount goes out as a float string, for example "50.0", in gold. The reply comes back
		// to onSuccess with the tag "reward".
		map.put("gold", String.valueOf(gold));
		map.put("question_id", question_id);
		if (!TextUtils.isEmpty(couponId)) {
			map.put("coupon_id", couponId);
		}
		httpUtils.postData("reward", AppConstants.USER_REWARD, map, this);
	}

	private void loading() {
		rl_progress.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void unLoading() {
		rl_progress.setVisibility(View.GONE);
	}

	private PayPatternDlg payPatternDlg;

	private void showPayMethod() {
		// When payMoney is at or below the coupon minimum times 10, the reward is sent directly
		// without the dialog. With no coupon, couponLimit is 0, so any positive amount opens the
		// dialog.
		if ((payMoney - couponLimit * 10f) < 0.0001) {
			sendRequest(payMoney);
			return;
		}

		if (null == payPatternDlg) {
			payPatternDlg = new PayPatternDlg(mPayPatternCallback);
		}
		// The dialog is given the gold still due after the coupon (50 - 2 × 10 = 30 for the
		// example above) and the discount in ¥.
		payPatternDlg.show(MasterRewardActivity.this,
				payMoney - discountMoney * 10f, discountMoney,
				2);
	}

	private PayPatternDlg.PatternCallback mPayPatternCallback = new PayPatternDlg.PatternCallback() {
		@Override
		public void submit(int pattern) {
			// mPayMethod is recorded here so onSuccess knows whether to deduct gold locally (2) or
			// reload the profile (0 or 1).
			mPayMethod = pattern;

			// 2: pay from the gold balance, 0: WeChat, 1: Alipay
			if (2 == pattern) {
				startReward(payMoney);
			} else {
				CmThirdPay.PayPattern payType = CmThirdPay.PayPattern.PAY_BY_WX;
				if (1 == pattern) {
					payType = CmThirdPay.PayPattern.PAY_BY_ALI;
				}

				if (null == mThirdPay) {
					mThirdPay = new CmThirdPay(mHandler, MasterRewardActivity.this);
				}
                // Third-party payments are charged in ¥ after the coupon: 50 gold with a ¥2 coupon
                // charges 3.0. The result is posted to mHandler.
                mThirdPay.startPay(payMoney / 10f - discountMoney, 2, payType, mHandler);
			}
		}

		@Override
		public void selectCoupon() {
			// Passes the amount in ¥ and the current coupon. The choice returns to
			// onActivityResult under CODE_FOR_COUPON.
			CouponsSelectedActivity.startFromReward(
					CODE_FOR_COUPON, MasterRewardActivity.this,
					payMoney / 10f, couponId);
		}

		@Override
		public void clearCoupon() {
		}
	};

	@Override
	public void onRefresh() {
		
	}

	/**
	 * Selected reward in gold. It stays 0 until an amount is tapped, which blocks btn_ok.
	 */
	private float payMoney = 0;
	private float discountMoney = 0;
	private String couponId;
	/**
	 * -1 until a method is chosen in the dialog, and after that 2 for balance, 0 for WeChat or 1
	 * for Alipay.
	 */
	private int mPayMethod = -1;
	/**
	 * True once a third-party payment is confirmed. It lets startReward and btn_ok post the reward
	 * without another balance check or charge.
	 */
	private boolean isPayResult = false;
}
