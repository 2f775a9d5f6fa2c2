/*
 * Screen for composing a question about a car and posting it, with an optional reward paid from
 * account balance, a coupon, or one of two third-party payment channels. Text comes from the
 * keyboard or from speech dictation, and up to three images can be attached. submit() is the
 * single gate: it checks the text, sends a guest to a separate screen, and decides whether a
 * payment dialog must appear before commit() posts the question. Payment outcomes come back
 * through InputHandler message 1 or WxPayReceiver and set isPayResult, which lets the next
 * submit() post without asking for payment again. A one-time guide overlay, a location fix and a
 * dialog for rating an earlier answer run alongside the main flow.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.bean.QuestionCanAskBean;
import com.eldara.carmaster.bean.SetBestAnswerReturnBean;
import com.eldara.carmaster.bean.UseTopReturnBean;
import com.eldara.carmaster.common.CouponTask;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.pay.PayResult;
import com.eldara.carmaster.payutil.CmThirdPay;
import com.eldara.carmaster.trans.CmQuestionTask;
import com.eldara.carmaster.utils.ConsultPatternDlg;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ImgItem;
import com.eldara.carmaster.utils.RewardDlg;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.ResizeLayout;
import com.eldara.log.BCBLog;
import com.eldara.master.speech.util.JsonParser;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAddActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, AMapLocationListener, ConsultPatternDlg.PayPatternCallback,
		HttpUtilInterFace, RewardDlg.RewardCallback,
		com.eldara.carmaster.widget.ResizeLayout.OnResizeListener, Runnable {
	private EditText et_answer;
	private TextView tv_submit;
	private ResizeLayout rl_root;
	private LinearLayout ll_back;
	private LinearLayout ll_submit;
	private RelativeLayout rl_select_brand;
	private TextView tv_carType;
	private RelativeLayout rl_reward;
	private TextView tv_ques_reward;
	private RelativeLayout rl_progress;
	private RecognizerDialog iatDialog;// 有交互界面
	private String content; // 获取输入框里的数据
	private CmQuestionTask mCommitTask;
	private Context context = this;
	private String mEngineType = "cloud";
	private SharedPreferences mSharedPreferences;
	private HttpUtils httpUtils = new HttpUtils();
	private LinearLayout ll_consult_mult_input;
	private ImageView iv_consult_img;
	// 语音听写对象
	private SpeechRecognizer mIat;
	private InputHandler mHandler = new InputHandler();
	// 奖励光币
	private int question_reward = 0;
	// 使用的优惠券金额,已除以10
	private float question_coupon = 0;
	// 优惠券限额,已除以10
	private float question_coupon_limit = 0;
	private String couponId; // 优惠券id

	private ImageView iv_consult_voice;

	String strCarTrouble = "";
	String strcarTroubleId = "";
	String strCarType = "";
	String strCarTypeId = "";
	/**
	 * Static handle to the live screen: set in onCreate and cleared in onDestroy, so other code
	 * sees null once this screen is gone.
	 */
	public static QuestionAddActivity instance;
	public boolean hasSubmitQuestion;
	private String fromWhere;
	private RelativeLayout rl_guider;
	private int height;
	// 图片提问
	private LinearLayout ll_add_ques_img;

	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;// 用于判断定位超时
	private Handler localHandler = new Handler();

	private CmThirdPay mThirdPay;
	/* 0:微信支付，1：支付宝支付，2：账户余额支付 */
	private int mPayMethod = 2;

	/**
	 * Becomes true only after a third-party payment reports success; while true, submit() goes
	 * straight to commit() and skips every coupon and balance check.
	 */
	private boolean isPayResult = false;

	private ConsultPatternDlg mPayPatternDlg;

	private RewardDlg rewardDlg;

	/**
	 * Local image paths chosen in the image selector (request 1005); sent with the question and
	 * compared with the uploaded count in requestCallback.onSuccess.
	 */
	private ArrayList<String> mLocImages = new ArrayList<String>();

	private WxPayReceiver mReceiver;

	// 经度
	private String longitude;
	// 纬度
	private String latitude;

	/**
	 * Receives the "wxpay" broadcast; a missing "result" extra counts as failure, and a failed
	 * payment reopens the reward dialog so the user can change the amount or the method.
	 */
	class WxPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				boolean result = intent
						.getBooleanExtra("result", false);
				isPayResult = result;
				if (!isPayResult) {
					showRewardDlg();
				}
			}
		}

	}

	/**
	 * Main-thread handler shared by payment, keyboard and layout events: 1 carries a payment
	 * result string, 2 shows the keyboard, 3 places the input toolbar after a resize, 11 hides the
	 * keyboard.
	 */
	@SuppressLint("HandlerLeak")
	class InputHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					isPayResult = true;
				} else {
					isPayResult = false;
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(QuestionAddActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(QuestionAddActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						showRewardDlg();
					}
				}
				break;
			// Sent 500 ms after request 3001 returns, so that focus and the soft keyboard come
			// back once this window is active again.
			case 2:
				et_answer.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_answer, InputMethodManager.SHOW_IMPLICIT);
				break;
			// arg1 comes from the ResizeLayout listener in initView: 1 means the height did not
			// shrink and the toolbar is hidden; 2 means the keyboard opened and the toolbar is
			// moved up to sit just above it.
			case 3:
				if (msg.arg1 == 1) {
					ll_consult_mult_input.setVisibility(View.GONE);
				} else {
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_consult_mult_input
							.getLayoutParams();
					// Top margin equals the shrunken root height minus the toolbar height; for
					// example h = 1000 and a toolbar height of 120 give a margin of 880, so the
					// toolbar's bottom edge meets the top of the keyboard.
					height = totalHeight - param.height;
					param.setMargins(0, height, 0, 0);
					ll_consult_mult_input.setLayoutParams(param);
					ll_consult_mult_input.setVisibility(View.VISIBLE);
				}
				break;
			case 11:
				hideKeyboard();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	// 支付回调
	@Override
	public void selectMoney(float ammount) {
		// question_reward is kept in tenths of the shown amount: choosing 5.0 stores 50 and shows
		// "¥5.0". Every later comparison divides it by 10 again, or multiplies the coupon by 10.
		question_reward = (int) (ammount * 10);
		tv_ques_reward.setText("¥" + ammount);
	}

	@Override
	public void recharge() {
		// The receiver stays unregistered while the deposit screen is open; onActivityResult for
		// request 201 registers it again, which keeps the later unregisterReceiver in onDestroy
		// paired with a registration.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		CmDepositActivity.startFromAsk(this, 201);
	}

	@Override
	public void pay() {
		// A coupon that covers the whole reward skips the payment dialog. The coupon must be at
		// least reward/10, and its limit at most reward/10. For example, reward 50 with a 5.0
		// coupon and a 3.0 limit goes straight to submit().
		if (question_reward <= 0) {
			// 请选择悬赏金额
			ToastUtils.toast(QuestionAddActivity.this, "请选择悬赏金额");
			return;
		} else if (question_coupon >= question_reward / 10f
				&& question_coupon_limit <= question_reward / 10f) {
			// 使用优惠券支付
			submit();
			return;
		}
		showPayPatternDlg();
	}

	@Override
	public void callCoupon() {
		CouponActivity.startFromAsk(204, this);
	}

	// 显示支付方式dialog
	private void showPayPatternDlg() {
		// Remaining cost in reward units, for example reward 50 minus coupon 2.0 × 10 gives 30. If
		// nothing is left to pay, the dialog is skipped.
		int money = (int) (question_reward - question_coupon * 10);
		if (money <= 0) {
			submit();
			return;
		}

		if (mPayPatternDlg == null) {
			mPayPatternDlg = new ConsultPatternDlg(this);
		}
		mPayPatternDlg.show(this, "确认支付", question_reward - question_coupon * 10);
	}

	private void showRewardDlg() {
		// Created lazily and reused. If construction throws, the dialog is not shown and the next
		// call tries to create it again.
		if (rewardDlg == null) {
			try {
				rewardDlg = new RewardDlg(this, this);
			} catch (Exception e) {
				BCBLog.d("", e);
				return;
			}
		}
		rewardDlg.show(question_reward, question_coupon,
				question_coupon_limit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_add);
		// 实例化定位
		initLocationManage();

		fromWhere = getIntent().getStringExtra("fromWhere");
		if (CarmasterApplication.getInstance().getUserBean() != null) {
			strCarTypeId = String.valueOf(CarmasterApplication.getInstance()
					.getUserBean().getSeries_id());
		}
		// instance is assigned before initView and the receiver registration, so everything
		// started from here can see the live screen.
		instance = this;
		initView();
		setEditTextDefaultData();
		// Registered here and unregistered in onDestroy; recharge() and request 201 temporarily
		// undo and redo this pairing.
		mReceiver = new WxPayReceiver();
		registerReceiver(mReceiver, new IntentFilter("wxpay"));

		if (CarmasterApplication.getInstance().getUserBean() != null) {
			String strBrandName = CarmasterApplication.getInstance()
					.getUserBean().getBrand_name()
					+ CarmasterApplication.getInstance().getUserBean()
							.getSeries_name();
			if (!TextUtils.isEmpty(strBrandName)) {
				tv_carType.setText(strBrandName);
			} else {
				tv_carType.setText("无特定车型");
			}
		} else {
			tv_carType.setText("无特定车型");
		}
		
		// 请求优惠券列表
		CouponTask.getCouponList();
	}

	private void initLocationManage() {
		aMapLocManager = LocationManagerProxy.getInstance(context);
		// Starts a location request and schedules run() on this object after 10 seconds, so the
		// request is stopped even if no fix ever arrives.
		aMapLocManager.requestLocationUpdates("lbs",
				-1, 10, this);
		localHandler.postDelayed(this, 10000);// 设置超过10秒还没有定位到就停止定位
	}

	private void submit() {
		content = et_answer.getText().toString();

		// The global question is built before validation, so it holds the current text even when
		// one of the checks below rejects it; commit() later reads its content from here.
		AppSession.question = new Question();
		AppSession.question.setContent(content);
		AppSession.question.setAward(question_reward + "");
		AppSession.question.setSeriesId(strCarTypeId);
		AppSession.question.setAttachs(mLocImages);
		// Rejects input in order: empty text, fewer than 10 characters, then a negative reward. A
		// reward of 0 passes, which allows a free question.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.toast(context, "请输入您的问题描述");
		} else if (content.length() < 10) {
			ToastUtils.toast(context, "您需要多输入一些才能提交哟");
		} else if (question_reward < 0) {
			ToastUtils.toast(context, "请输入正确的金额");
		} else {
			String uid = null;
			try {
				uid = CarmasterApplication.getInstance().getUserBean().getUid();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			// 如果没有登录，先跳转到问题提交页面
			if (TextUtils.isEmpty(uid)) {
				// 用户行为统计
				MobclickAgent.onEvent(context, "Nlogin_AskNext_submit");
				// Guests go to the submit screen with request 100; a RESULT_OK from it runs
				// submit() again, this time with a logged-in user.
				Intent intent = new Intent(context, QuestionSubmitActivity.class);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				startActivityForResult(intent, 100);
			} else {
				// A confirmed third-party payment bypasses the rest. Otherwise a coupon whose
				// minimum exceeds the reward is dropped before any payment is attempted, and the
				// user is told to pick again.
				if (isPayResult) {
					commit(CarmasterApplication.getInstance().getUserBean()
							.getUid());
					return;
				} else {
					// 当前优惠券最低门槛大于当前消费金额则清空已选择的优惠券数据
					if (question_coupon_limit > question_reward / 10f) {
						question_coupon = 0.0f;
						question_coupon_limit = 0.0f;
						couponId = null;
						ToastUtils
								.toast(this, "当前消费金额未达到优惠券最低限额,请重新选择优惠券");
						return;
					}
					// 如果使用微信或支付宝，弹出dlg
					if ((mPayMethod == 0 || 1 == mPayMethod)
							&& (question_reward - question_coupon * 10) > 0) {
						showPayPatternDlg();
						return;
					}
					// Balance is the account gold divided by 10 plus the coupon. If reading the
					// user fails, balance stays 0. Example: gold 30, coupon 1.0 and reward 50 give
					// 3 + 1 = 4 < 5, so the payment dialog appears instead of commit().
					float balance = 0;
					try {
						balance = CarmasterApplication.getInstance()
								.getUserBean().getGold() / 10f;
						balance += question_coupon;
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					// 如果余额不足，弹出支付支付框
					if (question_reward > 0 && balance < question_reward / 10f) {
						showPayPatternDlg();
						return;
					}

					commit(uid);
				}
			}
		}
	}

	public void commit(String uid) {
		// Submit and root are disabled to block a second post while the request runs; only onFail
		// enables them again, because success closes the screen.
		ll_submit.setEnabled(false);
		rl_root.setEnabled(false);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", AppSession.question.getContent());
		params.put("series_id", strCarTypeId);
		params.put("gold", question_reward + "");
		params.put("uid", uid);
		if (!TextUtils.isEmpty(couponId)) {
			params.put("coupon_id", couponId);
		}
		// The task is built once and reused across retries; onDestroy calls destroy() on it.
		if (mCommitTask == null) {
			mCommitTask = new CmQuestionTask(this, requestCallback);
		}
		mCommitTask.request(mLocImages, params);
	}

	private CmQuestionTask.RequestQuesCallback requestCallback = new CmQuestionTask.RequestQuesCallback() {
		@Override
		public void onSuccess(int imSize, String qid) {
			try {
				// 使用余额付款时，减掉实际消费的数额
				if (2 == QuestionAddActivity.this.mPayMethod
						&& QuestionAddActivity.this.question_reward > 0) {
					try {
						int gold = CarmasterApplication.getInstance()
								.getUserBean().getGold();
						// Local balance update for balance payments: the cost is the reward minus
						// the coupon in reward units, for example 50 − 2.0 × 10 = 30 gold
						// deducted. A cost of 0 or less leaves gold unchanged.
						int cost = (int) (QuestionAddActivity.this.question_reward - QuestionAddActivity.this.question_coupon * 10);
						if (cost > 0) {
							gold = gold - cost;
						}
						CarmasterApplication.getInstance().getUserBean()
								.setGold(gold);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
				}

				// imSize is compared with the number of selected images; the difference is
				// reported as images that failed to upload.
				if (imSize == QuestionAddActivity.this.mLocImages.size()) {
					ToastUtils.toast(QuestionAddActivity.this, "问题提交成功");
				} else {
					ToastUtils.toast(QuestionAddActivity.this, "问题提交成功, 有"
							+ (QuestionAddActivity.this.mLocImages.size() - imSize)
							+ "张图上传失败");
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			} finally {
				// In finally, so the flag is saved, the result screen opens with the new qid, and
				// this screen closes even if the toast or the balance update above throws.
				SharedPreferencesUtils.setParam(context, "question_add",
						"true");
				AskResultRnActivity.start(QuestionAddActivity.this, qid);
				QuestionAddActivity.this.finish();
			}
		}

		@Override
		public void onFail(String msg) {
			QuestionAddActivity.this.ll_submit.setEnabled(true);
			QuestionAddActivity.this.rl_root.setEnabled(true);
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.toast(QuestionAddActivity.this, "请求失败");
			} else {
				ToastUtils.toast(QuestionAddActivity.this, msg);
			}
		}
	};

	private void setEditTextDefaultData() {
		// A hint cached under "question_hint" avoids the network. Only an empty cache triggers the
		// config request, whose reply is cached under the same key in onSuccess.
		if (!("").equals(SharedPreferencesUtils.getParam(context,
				"question_hint", ""))) {
			String hint = (String) SharedPreferencesUtils.getParam(context,
					"question_hint", "");
			et_answer.setHint(hint);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("limit", "10");
			params.put("type", String.valueOf(7));
			new HttpUtils().getData("editTextDefaultData",
					"http://api.service.example/api5.0/user/config", params, this);
		}
	}

	public void requestCanAsk() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Without a user the request is sent without uid. The reply, tagged "canask", can open the
		// rating dialog in onSuccess.
		if (CarmasterApplication.getInstance().getUserBean() != null) {
			params.put("uid", CarmasterApplication.getInstance().getUserBean()
					.getUid());
		}
		httpUtils.getData("canask", "http://api.service.example/api5.0/user/canask",
				params, this);
	}

	public void initView() {
		mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
		iatDialog = new RecognizerDialog(this, mInitListener);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_answer = (EditText) findViewById(R.id.et_answer);
		// The answer box height is fixed at 24% of the screen height, for example 480 px on a 2000
		// px display.
		et_answer.getLayoutParams().height = (int) (getResources()
				.getDisplayMetrics().heightPixels * 0.24);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		rl_reward = (RelativeLayout) findViewById(R.id.rl_reward);
		tv_ques_reward = (TextView) findViewById(R.id.tv_ques_reward);

		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		findViewById(R.id.home_progress).setVisibility(
				View.VISIBLE);

		rl_root = (ResizeLayout) findViewById(R.id.rl_root);
		ll_consult_mult_input = (LinearLayout) findViewById(R.id.ll_consult_mult_input);
		iv_consult_img = (ImageView) findViewById(R.id.iv_consult_img);
		iv_consult_voice = (ImageView) findViewById(R.id.iv_consult_voice);
		rl_guider = (RelativeLayout) findViewById(R.id.rl_guider);

		// 上传图片
		ll_add_ques_img = (LinearLayout) findViewById(R.id.ll_add_ques_img);
		ll_add_ques_img.setVisibility(View.GONE);

		rl_select_brand = (RelativeLayout) findViewById(R.id.rl_select_brand);
		tv_carType = (TextView) findViewById(R.id.tv_ques_car_brand);

		iv_consult_img.setOnClickListener(this);
		iv_consult_voice.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_submit.setOnClickListener(this);
		rl_reward.setOnClickListener(this);
		rl_guider.setOnClickListener(this);

		boolean firstUse = getSharedPreferences("guider", MODE_PRIVATE)
				.getBoolean("first_user", true);
		// On first use the guide replaces the can-ask request and the progress view, and text
		// entry stays disabled until the guide is tapped. Message 11 hides the keyboard 200 ms
		// later.
		if (firstUse) {
			// 如果是新用户
			rl_progress.setVisibility(View.GONE);
			et_answer.setEnabled(false);

			// The listener is never removed, but it re-reads the "first_user" flag and clears it
			// on the first pass, so the overlay is added only once.
			rl_reward.getViewTreeObserver().addOnGlobalLayoutListener(
					rewardLayoutListener);
			mHandler.sendEmptyMessageDelayed(11, 200);
		} else {
			rl_progress.setVisibility(View.VISIBLE);
			requestCanAsk();
		}
		rl_select_brand.setOnClickListener(this);
		et_answer.addTextChangedListener(this);
		// Submit starts disabled with the pressed look; afterTextChanged enables it as soon as the
		// box holds any text.
		ll_submit.setEnabled(false);
		tv_submit.setBackgroundResource(R.drawable.white_press_shape);
		tv_submit.setTextColor(getResources().getColor(R.color.ffc4b9));
		rl_root.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// 1: 高度未变小，2: 高度变小（键盘弹出）
				int change = 1;
				// Only a shrinking height records totalHeight; handler case 3 needs that value to
				// place the toolbar.
				if (h < oldh) {
					change = 2;
					totalHeight = h;
				}
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});

	}

	ViewTreeObserver.OnGlobalLayoutListener rewardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			try {
				SharedPreferences userFirstInfo = getSharedPreferences(
						"guider", MODE_PRIVATE);
				boolean firstUse = userFirstInfo.getBoolean("first_user", true);
				if (firstUse) {
					// 修改状态为非新用户
					SharedPreferences.Editor edit = userFirstInfo.edit();
					edit.putBoolean("first_user", false);
					// The flag is cleared before the overlay is built, so an exception below still
					// leaves the guide marked as seen.
					edit.commit();

					// 隐藏评论
					if (commentDialog != null && commentDialog.isShowing()) {
						commentDialog.dismiss();
					}

					rl_guider.setVisibility(View.VISIBLE);
					int[] location = new int[2];
					rl_reward.getLocationOnScreen(location);

					ImageView im = new ImageView(QuestionAddActivity.this);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The guide image is placed R.dimen.px96 above the reward row's on-screen top,
					// so it points at that row.
					params2.setMargins(0, location[1]
							- getResources()
									.getDimensionPixelSize(R.dimen.px96), 0, 0);
					im.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					im.setImageResource(R.drawable.first_use_guider);
					im.setLayoutParams(params2);
					rl_guider.addView(im);
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are checked before result codes. Brand (126) and trouble (188) are matched
		// on resultCode, so a brand screen returning 126 to any other request code that reaches
		// that branch is handled too.
		if (requestCode == 100 && RESULT_OK == resultCode) {
			submit();
		} else if (1005 == requestCode) {
			if (RESULT_OK == resultCode) {
				// The selector's list replaces the previous selection entirely, and ImgItem
				// redraws the thumbnails from it.
				ArrayList<String> pathList = data
						.getStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
				this.mLocImages = pathList;
				ImgItem imgItem = new ImgItem(this.mLocImages, ll_add_ques_img);
				imgItem.updateImgInfo(this);
			}
		} else if (201 == requestCode) {
			// Registration is restored whatever the result, matching the unregister in recharge().
			registerReceiver(mReceiver, new IntentFilter("wxpay"));
			if (resultCode == RESULT_OK) {
				showRewardDlg();
			}
		} else if (204 == requestCode) {
			try {
				if (RESULT_OK == resultCode) {
					if (data.hasExtra("values")) {
						// 获取返回的优惠券
						HashMap<String, String> values = null;
						try {
							values = (HashMap<String, String>) data
									.getSerializableExtra("values");
						} catch (Exception e) {
							BCBLog.d("", e);
						}
						if (values == null) {
							return;
						}

						try {
							// amount and limit come in display units; if either cannot be parsed,
							// the fields set before the failure keep their new values.
							question_coupon = Float.parseFloat(values
									.get("amount"));
							couponId = values.get("id");
							question_coupon_limit = Float.parseFloat(values
									.get("limit"));
						} catch (Exception e) {
							BCBLog.d("", e);
						}
					}
				} else {
					return;
				}
			} catch (Exception e) {
				BCBLog.d("", e);
			} finally {
				// finally runs even after the early returns, so the reward dialog always reopens
				// after the coupon screen, whether or not a coupon was picked.
				showRewardDlg();
			}
		} else if (requestCode == 3001) {
			mHandler.sendEmptyMessageDelayed(2, 500);
		} else if (126 == resultCode) {
			// 选择车型
			if (data != null) {
				// The selected brand replaces the series id that onCreate took from the user
				// profile, and that id is what commit() sends as series_id.
				Bundle b = data.getExtras();
				strCarType = b.getString("name");
				strCarTypeId = b.getString("id");
				tv_carType.setText(strCarType);
			}
		} else if (188 == resultCode) {
			if (data != null) {
				Bundle b = data.getExtras();
				strCarTrouble = b.getString("name");
				strcarTroubleId = b.getString("id");
			}
		}
	}

	@Override
	public void onSuccess(String datas, String tag, Header[] headers) {
		// Every reply hides the progress view first, whatever its tag.
		rl_progress.setVisibility(View.GONE);
		if (tag.equals("canask")) {
			if (datas != null) {
				UseTopReturnBean bean = new Gson().fromJson(datas,
						UseTopReturnBean.class);
				// Code 10022 opens the rating dialog, but only while the first-use guide is
				// hidden, so the two overlays never stack.
				if (bean.getCode() == 10022
						&& rl_guider.getVisibility() != View.VISIBLE) {
					showCommentDialog(bean.getBean());
				}
			}
		} else if (tag.equals("comment")) {
			SetBestAnswerReturnBean bean = null;
			try {
				bean = new Gson().fromJson(datas,
						SetBestAnswerReturnBean.class);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (bean != null) {
				if (bean.getCode() == 0) {
					Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getContext(), bean.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				// The dialog closes only when the reply parsed; an unparsable reply leaves it
				// open.
				commentDialog.dismiss();
			}
		} else if (tag.equals("editTextDefaultData")) {
			if (datas == null) {
				ToastUtils.toast(context, "获取配置项失败");
				return;
			} else {
				try {
					// 获取Json对象;
					JSONObject data = new JSONObject(datas);
					// 获取状态码;
					int code = data.getInt("code");
					// Code 0 caches the hint so that setEditTextDefaultData skips the request next
					// time; other codes show the server message.
					if (code == 0) {
						JSONObject result = data.getJSONObject("result");
						String defaultText = result.getString("question");
						SharedPreferencesUtils.setParam(context,
								"question_hint", defaultText);
						et_answer.setHint(defaultText);
					} else {
						String message = data.getString("message");
						ToastUtils.toast(context, message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (tag.equals("data")) {
			// Submit is re-enabled for a "data" reply whether or not it carries a body.
			ll_submit.setEnabled(true);
			if (datas == null) {
				ToastUtils.toast(context, "网络异常");
				return;
			} else {
				pullJsonData(datas);
			}
		}
	}

	/**
	 * 解析json串
	 * 
	 * @param data
	 */
	private void pullJsonData(String data) {
		try {
			// 获取Json对象;
			JSONObject datas = new JSONObject(data);
			// 获取状态码;
			int code = datas.getInt("code");
			if (code != 0) {
				String message = datas.getString("message");
				ToastUtils.toast(context, message);
			} else {
				// 使用余额付款时，减掉消费的数额
				if (2 == mPayMethod && question_reward > 0) {
					// Here the full reward is deducted without subtracting the coupon; example:
					// gold 80 and reward 50 leave 30.
					try {
						int gold = CarmasterApplication.getInstance()
								.getUserBean().getGold();
						gold = gold - question_reward;
						CarmasterApplication.getInstance().getUserBean()
								.setGold(gold);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
				}
				// 提交成功，如果使用了优惠券，则要刷新优惠券列表
				if (!TextUtils.isEmpty(couponId)) {
					// A used coupon is spent, so the coupon list is fetched again.
					CouponTask.getCouponList();
				}
				SharedPreferencesUtils.setParam(context, "question_add",
						"true");
				Intent intent = new Intent(context,
						QuestionSubmitActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		finish();
		overridePendingTransition(R.anim.still, R.anim.push_bottom_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			hideKeyboard();
			finish();
			overridePendingTransition(R.anim.still, R.anim.push_bottom_out);
			break;
		case R.id.ll_submit:
			hideKeyboard();
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				MobclickAgent.onEvent(context, "Ask_Next");
			} else {
				MobclickAgent.onEvent(context, "Nlogin_BtmAsk_Next");
			}
			// Extra analytics event for screens opened from search, then the same submit() path as
			// any other entry.
			if (fromWhere != null && fromWhere.equals("SearchActivity")) {
				MobclickAgent.onEvent(context, "Main_SearchClick_AskNext");
			}
			submit();
			break;
		case R.id.rl_select_brand:
			MobclickAgent.onEvent(context, "Ask_ChangeCar");
			addCarBrand();
			break;
		case R.id.iv_consult_img:
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				MobclickAgent.onEvent(context, "Ask_Picture");
			} else {
				MobclickAgent.onEvent(context, "Nlogin_BtmAsk_Picture");
			}
			if (fromWhere != null && fromWhere.equals("SearchActivity")) {
				MobclickAgent.onEvent(context, "Main_SearchClick_AskPicture");
			}
			hideKeyboard();
			CmImgSelectorActivity.startForResult(
					1005,
					3, true, mLocImages, this);
			break;
		case R.id.iv_consult_voice:
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				MobclickAgent.onEvent(context, "Ask_AuditClick");
			} else {
				MobclickAgent.onEvent(context, "Nlogin_BtmAsk_AuditClick");
			}
			if (fromWhere != null && fromWhere.equals("SearchActivity")) {
				MobclickAgent.onEvent(context, "Main_SearchClick_AskAudit");
			}
			hideKeyboard();
			// setParam must run before either dictation path, since it resets and then reapplies
			// all recognizer parameters from the stored settings.
			setParam();
			boolean isShowDialog = mSharedPreferences.getBoolean(
					getString(R.string.pref_key_iat_show), true);
			// The stored preference chooses between the dialog recognizer and the headless one;
			// with no stored value the dialog is used.
			if (isShowDialog) {
				iatDialog.setListener(recognizerDialogListener);
				iatDialog.show();
				ToastUtils.toast(context, getString(R.string.text_begin));
			} else {
				// A non-zero return means listening did not start, and the code is shown to the
				// user.
				ret = mIat.startListening(recognizerListener);
				if (ret != 0) {
					ToastUtils.toast(context, "听写失败,错误码：" + ret);
				} else {
					ToastUtils.toast(context, getString(R.string.text_begin));
				}
			}
			break;
		case R.id.rl_reward:
			hideKeyboard();
			String uid = null;
			try {
				uid = CarmasterApplication.getInstance().getUserBean().getUid();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			// Guests are sent to login instead of the reward dialog; the tap has to be repeated
			// after logging in.
			if (TextUtils.isEmpty(uid)) {
				Intent toLogin = new Intent(this, LoginActivity.class);
				startActivity(toLogin);
				return;
			}
			showRewardDlg();
			break;
		case R.id.rl_guider:
			// Dismissing the guide re-enables the text box that initView disabled on first use.
			et_answer.setEnabled(true);
			et_answer.requestFocus();
			rl_guider.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		try {
			// The window token comes from whichever view has focus; with nothing focused the call
			// does nothing.
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text enables submit, even a single character; the 10-character minimum is
		// enforced only in submit().
		if (s.length() == 0) {
			tv_submit.setBackgroundResource(R.drawable.white_press_shape);
			tv_submit.setTextColor(getResources().getColor(R.color.ffc4b9));
			ll_submit.setEnabled(false);
		} else {
			tv_submit.setBackgroundResource(R.drawable.white_unpress_shape);
			tv_submit.setTextColor(getResources().getColor(R.color.white));
			ll_submit.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Return code of the last startListening call; 0 means success.
	 */
	int ret = 0;// 函数调用返回值

	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};

	// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int volume) {
			ToastUtils.toast(context, "当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onResult(final RecognizerResult result, boolean isLast) {

			// Partial results are appended and the cursor moved to the end, so dictated text
			// always continues what was already typed.
			if (null != result && result.getResultString() != null) {
				String text = JsonParser.parseIatResult(result
						.getResultString());
				et_answer.append(text);
				et_answer.setSelection(et_answer.length());
			}
		}

		@Override
		public void onError(SpeechError error) {
		}

		@Override
		public void onBeginOfSpeech() {
			ToastUtils.toast(context, "开始说话");
		}

		@Override
		public void onEndOfSpeech() {
			ToastUtils.toast(context, "结束说话");
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			String text;
			if (null != results && results.getResultString() != null) {
				text = JsonParser.parseIatResult(results.getResultString());
				et_answer.append(text);
				et_answer.setSelection(et_answer.length());
			}
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
		}

	};

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// "en_us" selects English with no accent. Any other stored value is sent as the accent for
		// Chinese, with "mandarin" as the default.
		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");

		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS,
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS,
				mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT,
				mSharedPreferences.getString("iat_punc_preference", "1"));
		// 设置音频保存路径，设置路径为sd卡可读写路径
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
				.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 移动数据统计分析
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		hideKeyboard();
		if (rewardDlg != null) {
			rewardDlg.dismiss();
		}
		if (mPayPatternDlg != null) {
			mPayPatternDlg.dismissDlg();
		}
		if (mCommitTask != null) {
			mCommitTask.destroy();
		}

		// Assumes the receiver is registered at this point, which the onCreate, recharge and
		// request-201 pairing maintains.
		unregisterReceiver(mReceiver);

		instance = null;
		super.onDestroy();
	}

	public void addCarBrand() {
		Intent intent = new Intent(context, Brands4QusetionActivity.class);
		startActivityForResult(intent, 126);
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// Storing the fix lets run() see that location succeeded and leave the already stopped
			// request alone.
			aMapLocation = location;// 判断超时机制
			Double geoLat = location.getLatitude(); // 获取纬度
			Double geoLng = location.getLongitude(); // 获取经度
			CarmasterApplication.setLocation(String.valueOf(geoLng),
					String.valueOf(geoLat), context);
			stopLocation();// 销毁掉定位
		}
	}

	@Override
	public void run() // 10秒后仍未定位到则停止定位
	{
		// Timeout check posted by initLocationManage; it stops the request only if no fix arrived
		// within 10 seconds.
		if (aMapLocation == null) {
			stopLocation();// 销毁掉定位
		}
	}

	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		// The manager is nulled afterwards, so a second call from the timeout or from a late fix
		// does nothing.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destory();
		}
		aMapLocManager = null;
	}

	private int totalHeight;
	private LinearLayout ll_ll;
	private TextView tv_ll1;
	private TextView tv_ll2;
	private TextView tv_ll3;
	private RadioGroup radioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private Button comment_btn;
	private LinearLayout.LayoutParams params1;
	private ResizeLayout resizeLayout;

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		if (h < oldh) {
			// Uses the rating dialog's views, so showCommentDialog must have run first. A shrink
			// no larger than ll_ll's y is ignored; for example 1800 → 1100 is 700 and is ignored
			// when y is 800. A larger shrink moves the block to a 200 px top margin.
			if (oldh - h <= ll_ll.getY()) {
				return;
			}
			params1.topMargin = 200;
			ll_ll.setLayoutParams(params1);
			comment_btn.setVisibility(View.VISIBLE);
			resizeLayout.invalidate();
			comment_btn.setVisibility(View.VISIBLE);
		}

	}

	// 支付回调
	@Override
	public void submit(int payPattern) {
		// The chosen method is remembered because submit() and requestCallback both branch on it.
		// Method 2 is balance; 0 is WeChat and any other value is Alipay.
		mPayMethod = payPattern;
		if (payPattern == 2) {
			submit();
		} else {
			CmThirdPay.PayPattern pay = null;
			if (payPattern == 0) {
				pay = CmThirdPay.PayPattern.PAY_BY_WX;
			} else {
				pay = CmThirdPay.PayPattern.PAY_BY_ALI;
			}
			if (mThirdPay == null) {
				// The payment helper gets mHandler, and results arrive there as message 1.
				mThirdPay = new CmThirdPay(mHandler, this);
			}
			// Amount in display units: reward 50 with a 2.0 coupon charges 3.0.
			float money = question_reward / 10f - question_coupon;
			mThirdPay.startPay(money, 1, pay);
		}
	}

	private Dialog commentDialog;
	private EditText et_evaluate;

	private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// The checked option gets the highlight colour and the other two go grey; the group
			// starts on option 1 from showCommentDialog.
			switch (checkedId) {
			case R.id.evaluate_radio_btn1:
				radioButton1.setTextColor(Color.parseColor("#ff4b0c"));
				radioButton2.setTextColor(Color.parseColor("#777777"));
				radioButton3.setTextColor(Color.parseColor("#777777"));
				break;
			case R.id.evaluate_radio_btn2:
				radioButton2.setTextColor(Color.parseColor("#ff4b0c"));
				radioButton1.setTextColor(Color.parseColor("#777777"));
				radioButton3.setTextColor(Color.parseColor("#777777"));
				break;
			case R.id.evaluate_radio_btn3:
				radioButton3.setTextColor(Color.parseColor("#ff4b0c"));
				radioButton1.setTextColor(Color.parseColor("#777777"));
				radioButton2.setTextColor(Color.parseColor("#777777"));
				break;
			}
		}
	}

	private void showCommentDialog(final QuestionCanAskBean bean) {
		// A new dialog is built on every call, and the view fields above are rebound to it for
		// submitEvaluate and OnResize.
		commentDialog = new Dialog(getContext(), R.style.Translucent_NoTitle_Dialog);
		commentDialog.setContentView(R.layout.pre_ask_dialog);
		WindowManager.LayoutParams lp = commentDialog.getWindow()
				.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		commentDialog.getWindow().setAttributes(lp);

		tv_ll1 = (TextView) commentDialog.findViewById(R.id.tv_ll1);
		tv_ll2 = (TextView) commentDialog.findViewById(R.id.tv_ll2);
		tv_ll3 = (TextView) commentDialog.findViewById(R.id.tv_ll3);
		TextView tv_comment_level_tip = (TextView) commentDialog
				.findViewById(R.id.tv_comment_level_tip);
		tv_ll1.setText(bean.getQuestion_content());
		tv_ll2.setText(bean.getMechanic_realname());
		tv_ll3.setText(bean.getAnswer_content());
		String mechanicName = "您对"+bean.getMechanic_realname()+"的本次服务是否满意?";
		tv_comment_level_tip.setText(mechanicName);

		ll_ll = (LinearLayout) commentDialog.findViewById(R.id.ll_ll);
		params1 = (LinearLayout.LayoutParams) ll_ll.getLayoutParams();
		radioGroup = (RadioGroup) commentDialog
				.findViewById(R.id.evaluate_radio_group);

		radioButton1 = (RadioButton) radioGroup
				.findViewById(R.id.evaluate_radio_btn1);
		radioButton2 = (RadioButton) radioGroup
				.findViewById(R.id.evaluate_radio_btn2);
		radioButton3 = (RadioButton) radioGroup
				.findViewById(R.id.evaluate_radio_btn3);

		et_evaluate = (EditText) commentDialog
				.findViewById(R.id.evaluaten_eduit_text);

		commentDialog.findViewById(R.id.iv_comment_close).setOnClickListener(
				this);

		comment_btn = (Button) commentDialog
				.findViewById(R.id.evaluate_submit_button);
		comment_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitEvaluate(bean);
			}
		});
		resizeLayout = (ResizeLayout) commentDialog.findViewById(R.id.comment_dialog_alyout);

		radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
		// Checking option 1 by default guarantees a star value in submitEvaluate and runs the
		// colour listener once.
		radioGroup.check(R.id.evaluate_radio_btn1);
		commentDialog.setCanceledOnTouchOutside(true);
		commentDialog.setCancelable(true);
		commentDialog.show();
	}

	private void submitEvaluate(QuestionCanAskBean bean) {
		String uid = null;
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if (!TextUtils.isEmpty(uid)) {
			// Only logged-in users can rate. The button stays disabled afterwards, and the
			// "comment" reply in onSuccess dismisses the dialog.
			comment_btn.setEnabled(false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("target_id", String.valueOf(bean.getQuestion_id()));

			// 评论内容不是必填项,这里做一下兼容
			String content = null;
			try {
				content = et_evaluate.getText().toString().trim();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (!TextUtils.isEmpty(content)) {
				params.put("comment", content);
			}
			params.put("mechanic_uid", String.valueOf(bean.getMechanic_uid()));
			params.put("question_id", "" + bean.getQuestion_id());
			params.put("mechanic_uid", "" + bean.getMechanic_uid());
			params.put("content", et_evaluate.getText().toString().trim());
			// Only one radio button can be checked, so exactly one star value from 1 to 3 is sent.
			if (radioButton1.isChecked())
				params.put("star", "1");
			if (radioButton2.isChecked())
				params.put("star", "2");
			if (radioButton3.isChecked())
				params.put("star", "3");
			httpUtils.getData("comment",
					"http://api.service.example/api5.0/service/comment", params, this);
		}
	}

}
