/*
 * Runs phone-number login with an SMS code, plus a third-party login path. Edits to et_tel,
 * et_code and cb_agree toggle the send-code and login buttons. Sending a code starts a
 * CountdownTask on the shared timer and requests an SMS, which may detour through
 * VerifyPictureActivity and return to sendCode via onActivityResult. submit posts the code;
 * loginSetting then spreads the returned uid and token across preferences, headers, push, Flutter
 * and analytics, picks a result code from the launch flags and finishes. The third-party path ends
 * in thirdLoginSubmit, whose reply reaches onSuccess and loginSettingOld, and SDK outcomes pass
 * through numbered UIHandler messages to handleMessage.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldara.analytics.AnalyticsInit;
import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanExtend;
import com.eldara.carmaster.common.RegexUtil;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.flutter.FlutterBoostManager;
import com.eldara.carmaster.flutter.delegate.FlutterBoostChannelDelegate;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.network.OkHttpRequestUtil;
import com.eldara.carmaster.ui.verify.VerifyPictureActivity;
import com.eldara.carmaster.utils.BCBStatisticsReporter;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.StringInterceptUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.eldara.network.HttpHeaderManager;
import com.eldara.network.environment.NetworkEnvUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.HeaderHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.CountryCodeBean;
import com.loopj.http.entity.MineDataBean;
import com.loopj.network.CMApi;
import com.loopj.network.JsonResult;
import com.loopj.network.entity.CMLogonIDEntity;
import com.loopj.network.entity.CMUserInfoEntity;
import com.mob.tools.utils.UIHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, the HttpUtils reply (onSuccess), UIHandler messages
 * (handleMessage) and the ShareSDK platform callbacks, so all of those results come back to this
 * instance.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpUtilInterFace, Handler.Callback, PlatformActionListener, TagAliasCallback {

	/**
	 * Carries only the third-party login POST; its reply arrives at onSuccess with the tag
	 * "login".
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private Context context = this;
	TextView tv_code;
	TextView tv_code_tip;
	/**
	 * Seconds left before a new SMS code may be requested; 0 means no countdown is running.
	 * sendCode sets it to 60 and CountdownTask decrements it on the UI thread. The et_tel watcher
	 * reads it so that it doesn't overwrite the countdown text.
	 */
	int time = 0;
	/**
	 * The countdown currently scheduled on timer; sendCode cancels and replaces it, and
	 * CountdownTask cancels it when time reaches 0.
	 */
	public TimerTask task;
	/**
	 * One Timer, and so one background thread, serves every countdown started on this screen.
	 */
	private Timer timer = new Timer();
	/**
	 * Last number read from et_tel by sendCode, submit or matchPhoneNumber; getCode sends whatever
	 * it holds.
	 */
	private String phone;
	private String login_code;
	private LinearLayout loginBtnLayout;
	private EditText et_tel;
	private EditText et_code;
	private String APP_ID = "YOUR_WECHAT_APP_ID";
	private String AppSecret = "YOUR_WECHAT_APP_SECRET";
	/**
	 * Authorization code read from preferences under "code" in onResume; a non-empty value starts
	 * the WeChat token exchange.
	 */
	private String code = "";
	/**
	 * Set at the start of onDestroy; handleMessage, onError and onCancel check it so that
	 * callbacks arriving afterwards show nothing.
	 */
	private boolean isEnd = false;
	private TextView tv_submit;
	private CheckBox cb_agree;
	/**
	 * These launch flags are read once in onCreate and decide which result code loginSetting,
	 * onBackPressed, ll_back and onActivityResult hand back.
	 */
	private boolean isFromWebView = false;
	private LinearLayout ll_back;
	private RelativeLayout rl_root;
	private LinearLayout ll_root;
	private RelativeLayout rl_progress;
	private RelativeLayout rl_wechat;
	private boolean fromYouZan = false;
	private boolean needResult = false;
	private boolean webSign;
	private Resources resource;
	/**
	 * Request code for VerifyPictureActivity, matched in onActivityResult to pick up the outcome
	 * of the picture check.
	 */
	private static int REQUEST_CODE_VERIFY = 7634;
	/**
	 * Points at the most recently created instance; it is set in onCreate and not cleared in this
	 * class.
	 */
	public static LoginActivity instance;

	/**
	 * The result extra becomes needResult, which makes a successful phone login return RESULT_OK
	 * instead of opening MainActivity.
	 */
	public static void start(Context context, boolean result) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("result", result);
		context.startActivity(intent);
	}

	/**
	 * Always sets result to true, so a successful phone login with no other flag delivers
	 * RESULT_OK to requestCode.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("result", true);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(2130772030, 2130772039);
	}

	private OptionsPickerView pvCustomOptions;
	/**
	 * Sent with both the SMS request and the login request. The country picker replaces it, and
	 * tv_country_code shows it with a leading plus.
	 */
	private String country_code = "86"; // 默认中国的国家码是86
	/**
	 * Raw list from COUNTRY_CODE. A picker position indexes straight into it, so the labels built
	 * from it follow its order.
	 */
	private ArrayList countryCodeResults;
	private TextView tv_country_code;
	private LinearLayout ll_country_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// If reading the extras throws, needResult is forced to false. Flags read before the
		// failure keep their values.
		try {
			fromYouZan = getIntent().getBooleanExtra("fromYouZan", false);
			isFromWebView = getIntent().getBooleanExtra("fromwebview", false);
			needResult = getIntent().getBooleanExtra("result", false);
			webSign = getIntent().getBooleanExtra("WebSign", false);
		} catch (Exception e1) {
			needResult = false;
			BCBLog.d("", e1);
		}
		setContentView(R.layout.activity_login);
		initView();
		resource = getResources();
		// Prefetches the country list so showCountrycode can open the picker without waiting on
		// the network.
		requestCountryCode();
	}

	@Override
	public void onBackPressed() {
		// setResult must come before super.onBackPressed, which finishes the activity; a result
		// set after finishing wouldn't reach the caller.
		if (isFromWebView) {
			setResult(100122);
		}
		super.onBackPressed();
		overridePendingTransition(2130772031, 2130772039);
	}

	/**
	 * Wires every view to onClick and sets up the rule that login is enabled only when the code,
	 * the phone and the agreement checkbox are all filled or checked. The code watcher and the
	 * checkbox listener each re-check all three conditions.
	 */
	public void initView() {

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		tv_code_tip = (TextView) findViewById(R.id.tv_code_tip);
		tv_code_tip.setOnClickListener(this);
		findViewById(R.id.iv_help).setOnClickListener(this);
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		rl_root.setOnClickListener(this);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		ll_root.setOnClickListener(this);
		rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
		rl_wechat.setOnClickListener(this);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code.setOnClickListener(this);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_code = (EditText) findViewById(R.id.et_code);
		et_tel.setOnClickListener(this);
		et_code.setOnClickListener(this);

		// The login button starts disabled and dimmed until the watchers below see all three
		// inputs.
		tv_submit.setTextColor(getResources().getColor(R.color.white_40));
		loginBtnLayout = (LinearLayout) findViewById(R.id.ll_submit);
		loginBtnLayout.setEnabled(false);
		loginBtnLayout.setOnClickListener(this);
		ll_country_code = (LinearLayout) findViewById(R.id.ll_country_code);
		ll_country_code.setEnabled(true);
		ll_country_code.setOnClickListener(this);
		tv_country_code = (TextView) findViewById(R.id.tv_country_code);
		tv_country_code.setText("+" + country_code);

		findViewById(R.id.iv_check).setOnClickListener(this);
		TextView tv_agreement = findViewById(R.id.tv_agreement);
		tv_agreement.setOnClickListener(this);
		// Builds the agreement sentence with three clickable spans, each opening its policy page
		// through the Flutter delegate.
		SpanUtils.with(tv_agreement)
			.append("我已阅读并同意").append("汽车大师隐私协议、")
			.setClickSpan(getResources().getColor(R.color.ff5638), false, v -> {
				FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openUserPrivacyPolicy();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			})
			.append("用户协议、").setClickSpan(getResources().getColor(R.color.ff5638), false, v -> {
				FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openUserPolicy();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			})
			.append("GPT使用协议。")
			.setClickSpan(getResources().getColor(R.color.ff5638), false, v -> {
				FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openAiPolicy();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			})
			.create();
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only lengths are checked here; the phone format is validated later in submit.
				if (s.length() != 0 && et_tel.getText().length() != 0 && cb_agree.isChecked()) {
					tv_submit.setTextColor(getResources().getColor(R.color.white));
					loginBtnLayout.setEnabled(true);
				} else {
					tv_submit.setTextColor(getResources().getColor(R.color.white_40));
					loginBtnLayout.setEnabled(false);
				}
			}
		});
		et_tel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change to the phone clears et_code. That fires the code watcher, which
				// disables login again, so a code entered for one number isn't carried over to
				// another.
				et_code.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = "";
				try {
					phone = et_tel.getText().toString().trim();
				} catch (Exception e) {
					BCBLog.d("matchPhoneNumber()", e);
				}
				if (TextUtils.isEmpty(phone)) {
					sendCodeEnable(false);
					return;
				}
				if (!RegexUtil.isMobile(phone)) {
					sendCodeEnable(false);
					return;
				}
				// While a countdown runs (time > 0), the button state and text are left to
				// CountdownTask. Otherwise a valid number resets the label and enables sending.
				if (time > 0) {
					return;
				}
				tv_code.setText("获取验证码");
				sendCodeEnable(true);
			}
		});
		// Re-checks the same three conditions as the code watcher, so checking the box after
		// filling both fields enables login.
		cb_agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked && et_code.length() != 0 && et_tel.getText().length() != 0) {
				tv_submit.setTextColor(getResources().getColor(R.color.white));
				loginBtnLayout.setEnabled(true);
			} else {
				tv_submit.setTextColor(getResources().getColor(R.color.white_40));
				loginBtnLayout.setEnabled(false);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
		});
		// Outside production, tapping tv_version repeatedly opens the environment switcher.
		if (!NetworkEnvUtils.getInstance().isProduct()) {
			View tvVersion = findViewById(R.id.tv_version);
			tvVersion.setOnClickListener(new View.OnClickListener() {
				private int num = 0;
				private long last = 0;

				@Override
				public void onClick(View v) {
					long now = System.currentTimeMillis();
					// Taps are counted only within 2000 ms of the tap that opened the window; last
					// moves only when the window expires. Example: six taps inside two seconds
					// give num 0, 1, 2, 3, 4, 5. Taps three to five show 3, 2 and 1 remaining, and
					// the sixth calls switchEnv.
					if (now - last < 2000) {
						num++;
					} else {
						num = 0;
						last = now;
					}
					if (num > 1 && num < 5) {
						ToastUtils.showShort("再点击 " + (5 - num) +  " 次进入测试页面");
					}
					if (num > 4) {
						NetworkEnvUtils.getInstance().switchEnv(v.getContext());
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**
	 * Controls both the clickability and the colour of tv_code; CountdownTask calls it with true
	 * when the countdown ends.
	 */
	public void sendCodeEnable(boolean enable) {
		if (enable) {
			tv_code.setEnabled(true);
			tv_code.setTextColor(ContextCompat.getColor(this, R.color.ff4b0c));
		} else {
			tv_code.setEnabled(false);
			tv_code.setTextColor(ContextCompat.getColor(this, R.color.tv9));
		}
	}

	/**
	 * Reads resource, which onCreate assigns after initView, so it can't be used before onCreate
	 * has reached that point.
	 */
	final String getResourcrsString(int rid) {
		return resource.getString(rid);
	}
	private void displayToast(int resId) {
		com.eldara.carmaster.utils.ToastUtils.toast(context, getResourcrsString(resId));
	}

	/**
	 * Validates the number, starts a fresh 60-second countdown and then requests the SMS. The
	 * countdown starts before any reply, so the button stays locked even if the request fails.
	 */
	public void sendCode() {
		phone = et_tel.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.fill_in_cell_phone_number);
			return;
		}

		if (!RegexUtil.isMobile(phone)) {
			displayToast(R.string.wrong_cell_phone_number);
			return;
		}
		sendCodeEnable(false);
		// A TimerTask can't be scheduled twice, and two live tasks would both decrement time. So
		// any previous countdown is cancelled and a new CountdownTask is built.
		if (task != null) {
			task.cancel();
		}
		task = new CountdownTask(this);
		time = 60;
		// Delay 0 shows 60 at once; ticks every 1000 ms then show 59, 58 and so on, and the tick
		// at 0 restores the button.
		timer.schedule(task, 0, 1000);
		getCode();
	}

	/**
	 * Sends the phone field, not et_tel, so the caller must have refreshed phone first; sendCode
	 * does so.
	 */
	public void getCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("country_code", country_code);
		OkHttpRequestUtil.getInstance().put(this , CMApi.SMS_CODE, params, new OkHttpRequestUtil.ICallBack() {
			@Override
			public void onResponse(Object jsonResult) {
				if (jsonResult != null && jsonResult instanceof JsonResult) {
					int code = ((JsonResult) jsonResult).getCode();
					// Codes 20008 to 20010 divert to a picture check. Its outcome returns through
					// onActivityResult with REQUEST_CODE_VERIFY, which calls sendCode again on
					// success, while the countdown already started keeps running.
					switch (code) {
						case 20008:
						case 20009:
						case 20010: // 弹出图片验证码
							Intent intent = new Intent(context, VerifyPictureActivity.class);
							intent.putExtra("code", code);
							startActivityForResult(intent, REQUEST_CODE_VERIFY);
							break;
						case 0:
							com.eldara.carmaster.utils.ToastUtils.toast(context, "发送成功");
							break;
						default:
							com.eldara.carmaster.utils.ToastUtils.toast(context, ((JsonResult) jsonResult).getMessage());
							break;
					}
				}
			}

			@Override
			public void completed() {

			}
		});
	}

	/**
	 * Checks phone, format, code and agreement in that order and stops at the first failure with a
	 * toast. After that it locks the button, shows progress and posts the login.
	 */
	public void submit() {

		phone = et_tel.getText().toString().trim();
		login_code = et_code.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.fill_in_cell_phone_number);
			sendCodeEnable(false);
			return;
		}

		if (!RegexUtil.isMobile(phone)) {
			displayToast(R.string.wrong_cell_phone_number);
			return;
		}

		if (TextUtils.isEmpty(login_code)) {
			displayToast(R.string.fill_in_identifying_code);
			return;
		}

		if (!cb_agree.isChecked()) {
			displayToast(R.string.read_protocol);
			return;
		}
		tv_submit.setTextColor(getResources().getColor(R.color.white_40));
		loginBtnLayout.setEnabled(false);
		rl_progress.setVisibility(View.VISIBLE);
		HashMap<String, Object> params = new HashMap<>();
		params.put("country_code", country_code);
		params.put("sms_code", login_code);
		params.put("mobile", phone);
		params.put("sa_identity", AnalyticsInit.INSTANCE.getIdentities());
		params.put("source", "app");
		params.put("sub_source", "app_android");
		tv_submit.setText("登录中...");
		// On success the label becomes "更新用户信息..." and loginSetting finishes the screen. Any other
		// reply shows the server message, if there is one, and unlocks the button.
		OkHttpRequestUtil.getInstance().post(this, CMApi.LOGIN, params, new OkHttpRequestUtil.ICallBack() {
			@Override
			public void onResponse(Object jsonResult) {
				if (jsonResult != null && jsonResult instanceof CMLogonIDEntity) {
					tv_submit.setText("更新用户信息...");
					CMLogonIDEntity logonEntity = (CMLogonIDEntity) jsonResult;
					loginSetting(logonEntity.getData());
				} else {
					if (jsonResult instanceof JsonResult) {
						ToastUtils.getDefaultMaker().show(((JsonResult) jsonResult).getMessage());
					}
					resetLoginButtonState();
				}
			}

			@Override
			public void completed() {
				// Unlocks only if the label still shows the in-progress text, meaning onResponse
				// neither moved on to the success label nor already reset it.
				if ("登录中...".equals(tv_submit.getText().toString())) {
					resetLoginButtonState();
				}
			}
		});
	}

	// 获取个人资料
	private void getMasterApiProfile(CMLogonIDEntity.CMLogonIDResult result) {
		// 请求老接口，参数有uid传值
		HashMap<String, String> params = new HashMap<>();
		// Fetches the profile using the uid from the login reply. On code 0 the user is wrapped in
		// a UserBeanExtend and passed to loginSettingOld, with the raw body in the tag slot and
		// the reply headers. onFail does nothing, and thrown exceptions are only logged.
		String uid = result.getUid() + "";
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		try {
			sender.getWithTokenOnUI(context, CMRequestType.GET_MINE_DATA, params, "AdG2nkWKoYoz", new CMJsonCallback() {

				@Override
				public void onFail(String body, int code, String errDesc, Header[] headers) {}

				@Override
				public void onSuccess(String body, Object jsonResult, Header[] headers) {
					if (jsonResult instanceof MineDataBean) {
						MineDataBean v2Data = (MineDataBean) jsonResult;
						if (v2Data.getCode() != 0) {
							com.eldara.carmaster.utils.ToastUtils.toast( context , v2Data.getMessage() );
						} else {
							UserBeanExtend userBeanExtend = new UserBeanExtend();
							userBeanExtend.setCode(v2Data.getCode());
							userBeanExtend.setMessage(v2Data.getMessage());
							UserBean userBean = v2Data.getResult().getUser();
							userBeanExtend.setResult(userBean);
							loginSettingOld(userBeanExtend, body, headers);
						}
					} else {
						if (jsonResult instanceof JsonResult) {
							ToastUtils.getDefaultMaker().show(((JsonResult) jsonResult).getMessage());
						}
					}
				}
			});
		} catch (Exception e2) {
			BCBLog.d("", e2);
		}
	}

	/**
	 * Called just before loginSetting finishes the activity, and passes the application context
	 * rather than this. A CMUserInfoEntity reply is saved through CarmasterApplication, and errors
	 * from saving are ignored.
	 */
	private void updateUserInfoV1() {
		OkHttpRequestUtil.getInstance().get(getApplicationContext(), CMApi.USER_INFO, null, new OkHttpRequestUtil.ICallBack() {
			@Override
			public void onResponse(Object jsonResult) {
				if (jsonResult != null && jsonResult instanceof CMUserInfoEntity) {
					CMUserInfoEntity userInfoEntity = (CMUserInfoEntity) jsonResult;
					try {
						CarmasterApplication.saveUserInfo(userInfoEntity.getData());
					} catch (Exception ignore) {}
				}
			}

			@Override
			public void completed() {

			}
		});
	}


	/**
	 * Undoes submit's lock: hides progress, restores the "登录" label and enables the button
	 * whatever the three inputs currently hold.
	 */
	public void resetLoginButtonState() {
		rl_progress.setVisibility(View.GONE);
		tv_submit.setText("登录");
		tv_submit.setTextColor(getResources().getColor(R.color.white));
		loginBtnLayout.setEnabled(true);
	}

	// 微信登录
	public void wechatLogin() {
		// Starts ShareSDK authorization through the Wechat platform; outcomes arrive at
		// onComplete, onError or onCancel.
		Platform wechat = new Wechat(this);
		authorize(wechat);
	}

	/**
	 * A platform that is already valid has its account removed first. If a user id is still cached
	 * afterwards, message 1 is posted and no new authorization starts. Otherwise this activity is
	 * registered as the listener, and showUser(null) requests authorization plus the user profile.
	 */
	private void authorize(Platform plat) {
		if (plat.isValid()) {
			plat.removeAccount();
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(1, LoginActivity.this);
				return;
			}
		}
		plat.setPlatformActionListener(LoginActivity.this);
		if (CheckPackageUtil.isAppInstalled(context, "com.sina.weibo")) { // 检查微博客户端
			plat.SSOSetting(false);
		} else {
			plat.SSOSetting(true);
		}
		plat.showUser(null);
		// The hint is stored in AppSession as soon as the request is issued, before any outcome
		// arrives.
		AppSession.wxHintStr = "授权登录成功，正在跳转";
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Progress shown here is hidden again by handleMessage, which every posted message
		// reaches.
		rl_progress.setVisibility(View.VISIBLE);
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, LoginActivity.this);
			//如果是新浪微博
			if (SinaWeibo.NAME.equals(platform.getName())) {
				String source_uid = platform.getDb().getUserId(); //新浪微博唯一标示
				String avatar = String.valueOf(res.get("avatar_hd"));  //新浪微博头像大图
				String gender = String.valueOf(res.get("gender"));  //性别
				// Weibo gender letters map to m→1, f→2 and n→0. Any other value passes through
				// unchanged, so a missing gender arrives as "null" from String.valueOf.
				if ("m".equals(gender)) {
					gender = "1";
				} else if ("f".equals(gender)) {
					gender = "2";
				} else if ("n".equals(gender)) {
					gender = "0";
				}
				String real_name = String.valueOf(res.get("name"));  //用户昵称
				Bundle bundle = new Bundle();
				bundle.putString("source_uid", source_uid);
				bundle.putString("avatar", avatar);
				bundle.putString("gender", gender);
				bundle.putString("real_name", real_name);
				// Message 6 carries the profile in a Bundle; handleMessage unpacks it and calls
				// thirdLoginSubmit with source "2".
				Message msg = new Message();
				msg.what = 6;
				msg.setData(bundle);
				UIHandler.sendMessage(msg, this);
			}
		}
		System.out.println(res);
	}

	@Override
	public void onError(Platform platform, int i, Throwable t) {
		// Only user-info failures produce a toast (message 4); other actions just print the stack
		// trace.
		if (!isEnd) {
			if (i == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(4, LoginActivity.this);
			}
			t.printStackTrace();
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (!isEnd) {
			if (i == Platform.ACTION_USER_INFOR) {
				UIHandler.sendEmptyMessage(3, LoginActivity.this);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Progress is hidden before the isEnd check, so every message clears it; the method always
		// returns false.
		rl_progress.setVisibility(View.GONE);
		if (isEnd) {
			return false;
		}
		switch (msg.what) {
		// Messages 1 to 5 are plain toasts. An empty message has no obj, so the format argument
		// receives null.
		case 1: {
			Toast.makeText(this, this.getString(R.string.userid_found, msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			Toast.makeText(this, this.getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {
			Toast.makeText(this, this.getString(R.string.auth_cancel, msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 4: {
			Toast.makeText(this, this.getString(R.string.auth_error, msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 5: {
			Toast.makeText(this, this.getString(R.string.auth_complete, msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
			// Only the Weibo branch of onComplete posts message 6, so source_from "2" goes with
			// Weibo profiles.
			case 6: {
				String source_uid = msg.getData().getString("source_uid");
				String avatar = msg.getData().getString("avatar");
				String gender = msg.getData().getString("gender");
				String real_name = msg.getData().getString("real_name");
				thirdLoginSubmit("2", source_uid, avatar, gender, real_name);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Exchanges the code in url for an access token and openid, then chains to getUserInfo. Any
	 * failure clears the stored "code" so onResume won't retry it, and posts message 4.
	 */
	public void loginWechat(String url) {
		rl_progress.setVisibility(View.VISIBLE);
		// 获取token
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				try {
					// getString throws when a field is missing, for example in an error reply
					// without access_token, and that lands in the catch below.
					String access_token = response.getString("access_token");
					String open_id = response.getString("openid");
					getUserInfo(access_token, open_id);
				} catch (Exception e) {
					e.printStackTrace();
					SharedPreferencesUtils.setParam( context , "code" , "" );
					UIHandler.sendEmptyMessage(4, LoginActivity.this);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				SharedPreferencesUtils.setParam( context , "code" , "" );
				UIHandler.sendEmptyMessage(4, LoginActivity.this);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Text replies are routed into the JSON failure overload with a null body, so both
				// kinds of failure share one path.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}

	// 微信获取个人信息
	public void getUserInfo(String token, String open_id) {
		// The code is cleared before the profile request, so a later onResume doesn't exchange it
		// again even if this request fails.
		SharedPreferencesUtils.setParam( context , "code" , "" );
		rl_progress.setVisibility(View.VISIBLE);
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + open_id;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				// called before request is started
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A missing unionid or nickname throws and reaches the catch below, which posts
				// message 4.
				try {
					// 获取唯一标识
					String source_uid = (String) response.get("unionid");
					// 获取用户名
					String real_name = (String) response.get("nickname");
					// 获取性别（1代表男性，2代表女性）
					String gender = response.getString("sex");
					// Anything other than "1" or "2", such as "0" or an empty string, becomes "0".
					gender = gender.equals("1") ? "1" : (gender.equals("2") ? "2" : "0");
					// 获取头像
					String avatar = "0";
					try {
						avatar = (String) response.get("headimgurl");
					} catch (Exception e) {
						avatar = "0";
						e.printStackTrace();
					}
					// Source "4" is sent for this WeChat profile, while the Weibo path sends "2".
					thirdLoginSubmit("4", source_uid, avatar, gender, real_name);
				} catch (Exception e) {
					e.printStackTrace();
					UIHandler.sendEmptyMessage(4, LoginActivity.this);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				UIHandler.sendEmptyMessage(4, LoginActivity.this);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}

	// 第三方登录
	public void thirdLoginSubmit(String source_from, String source_uid, String avatar, String gender, String real_name) {
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("source_from", source_from);
		map.put("source_uid", source_uid);
		map.put("avatar", avatar);
		map.put("gender", gender);
		map.put("real_name", real_name);
		// Posts with tag "login". The reply comes back to onSuccess, which parses it and passes it
		// to loginSettingOld to store the session.
		httpUtils.postData("login", AppConstants.user_loginthird ,map, this);
	}

	@SuppressLint("NonConstantResourceId")
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Every click is also reported to analytics after the switch, including clicks with no
		// matching case.
		switch (v.getId()) {
		case R.id.ll_back:
			if (fromYouZan) {
				setResult(100122);
			}
			finish();
			overridePendingTransition(2130772031, 2130772039);
			break;
		case R.id.iv_help:
		case R.id.tv_code_tip: {
			FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openHelpCenter();
		}
			break;
		case R.id.rl_root:
		case R.id.ll_root:
			hideSoftKeyboard(v);
			break;
		case R.id.tv_code:
			// Focus moves to the code field even when the validation that follows fails.
			et_code.requestFocus();
			matchPhoneNumber();

			break;
		case R.id.rl_wechat:
			// The agreement must be checked and the WeChat package installed before authorization
			// starts; each failure shows a toast and stops there.
			if(!cb_agree.isChecked()) {
				displayToast(R.string.read_protocol);
				break;
			}
			if (!CheckPackageUtil.isAppInstalled(context, "com.tencent.mm")) {
				displayToast(R.string.un_install_weixin);
				break;
			}
			wechatLogin();
			break;
		case R.id.ll_submit:
			hideSoftKeyboard(v);
			submit();
			break;
		case R.id.tv_agreement:
		case R.id.iv_check:
			// toggle fires the checked-change listener, which re-evaluates the login button.
			cb_agree.toggle(); //点击切换状态
			break;
		case R.id.ll_country_code:
			showCountrycode();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 匹配手机号
	 */
	private void matchPhoneNumber() {
		// Runs the same empty and format checks as sendCode, so the empty case can also disable
		// the send button; sendCode then repeats both checks.
		try {
			phone = et_tel.getText().toString().trim();
		} catch (Exception e) {
			BCBLog.d("matchPhoneNumber()", e);
		}
		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.fill_in_cell_phone_number);
			sendCodeEnable(false);
			return;
		}

		if (!RegexUtil.isMobile(phone)) {
			displayToast(R.string.wrong_cell_phone_number);
			return;
		}
		sendCode();
	}

	public void hideSoftKeyboard(View view) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was shown. hideKeyboard below uses HIDE_NOT_ALWAYS
		// and the decor view instead of the clicked view.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onSuccess(String json, String tag, Header[] headers) {
		// Tags route HttpUtils replies: "code" goes to pullCodeJson and "login" is parsed into
		// UserBeanExtend; other tags are ignored.
		if (tag.equals("code")) {
			if (json == null) {
				displayToast(R.string.network_anomaly);
				return;
			}

			pullCodeJson(json);
		} else if (tag.equals("login")) {
			UserBeanExtend userBean = null;
			// A parse failure leaves userBean null, which loginSettingOld reports as a network
			// anomaly.
			try {
				Gson gson = new Gson();
				userBean = gson.fromJson(json, UserBeanExtend.class);
			} catch (Exception e) {
				userBean = null;
				BCBLog.d("", e);
			}


			loginSettingOld(userBean, tag, headers);
		}
	}

	/**
	 * Stores a session from a UserBeanExtend reply. It stops with a toast on a null bean, a
	 * non-zero code or a missing result. Otherwise it writes profile fields, the token and the
	 * auth header into preferences and the app-wide holders. Both the third-party path and
	 * getMasterApiProfile use it.
	 */
	public void loginSettingOld(UserBeanExtend userBean, String tag, Header[] headers) {
		if (null == userBean) {
			displayToast(R.string.network_anomaly);
			return;
		}
		if (userBean.getCode() != 0 ) {
			com.eldara.carmaster.utils.ToastUtils.toast( context , "" + userBean.getMessage() );
			return;
		}

		// Only the first Set-Cookie header is examined. Its login value, cut between "login=" and
		// ";", is stored as cookie_login when non-empty. This runs before the result check, so the
		// cookie is kept even when result is null.
		for (Header h : headers) {
			if ("Set-Cookie".equals(h.getName())) {
				String cookie = StringInterceptUtil.getValue(h.getValue(), "login=", ";");
				if (!TextUtils.isEmpty(cookie)) {
					SharedPreferencesUtils.setParam(context, "cookie_login", cookie);
				}
				break;
			}
		}
		if (null == userBean.getResult()) {
			com.eldara.carmaster.utils.ToastUtils.toast( context , "" + userBean.getMessage() );
			return;
		}

		SharedPreferencesUtils.setParam(context, "brand_id", String.valueOf(userBean.getResult().getBrand_id()));
		SharedPreferencesUtils.setParam(context, "brand_name", userBean.getResult().getBrand_name());
		SharedPreferencesUtils.setParam(context, "series_id", String.valueOf(userBean.getResult().getSeries_id()));
		SharedPreferencesUtils.setParam(context, "series_name", userBean.getResult().getSeries_name());
		SharedPreferencesUtils.setParam(context, "uid", userBean.getResult().getUid());
		SharedPreferencesUtils.setParam(context, "token", userBean.getResult().getToken());

		SharedPreferencesUtils.setParam(context, "provinceId", "" + userBean.getResult().getProvince_id());
		SharedPreferencesUtils.setParam(context, "cityid", "" + userBean.getResult().getCity_id());

		String auth = null;
		try {
			auth = HeaderHelper.getAuth(headers);
			if (!TextUtils.isEmpty(auth)) {
				SharedPreferencesUtils.setParam(context, "login_auth", auth);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		// setAuth receives auth even when the header was absent or reading it failed, so it may be
		// passed null.
		AsyncHttpRequest.setAuth(auth);

		CarmasterApplication.getInstance().setUserBean(userBean.getResult());
		UserCenterManager.getInstance().updateUserBean(userBean.getResult());
	}

	/**
	 * Runs after a successful phone login. It starts the profile fetch first, then pushes the uid
	 * and token to CarmasterApplication, the push alias, HTTP headers, UserInfoUtil, Flutter and
	 * analytics. It then logs the user in, reports an app start and refreshes user info, all
	 * before the screen is finished.
	 */
	public void loginSetting(CMLogonIDEntity.CMLogonIDResult result) {
		// -- 获取V1个人信息
		getMasterApiProfile(result);

		CarmasterApplication.setUid(result.getUid(), context);
		// The alias is AppConstants.PUSH_ALIAS followed by the uid, set with a null callback.
		String chatAlias = AppConstants.PUSH_ALIAS + result.getUid();
		JPushInterface.setAlias(context.getApplicationContext(), chatAlias, null);

		try {
			CarmasterApplication.saveLoginInfo(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// token 保存
		HttpHeaderManager.setToken(result.getToken());
		HttpHeaderManager.setHeader("uid", result.getUid());

        UserInfoUtil userInfoUtil = UserInfoUtil.INSTANCE;
        userInfoUtil.saveUid(result.getUid());
        userInfoUtil.saveToken(result.getToken());
        // 将uid和token通知flutter做对应保存
		FlutterBoostChannelDelegate boostChannelDelegate = FlutterBoostManager.INSTANCE.getBoostChannelDelegate();
		boostChannelDelegate.saveFlutterUid(result.getUid());
        boostChannelDelegate.saveFlutterToken(result.getToken());

		// sensorsData
		AnalyticsInit.INSTANCE.login(result.getUid(), null);

		UserBean userBean = new UserBean();
		userBean.setUid(result.getUid());
		UserCenterManager.getInstance().login(userBean, result);

		new BCBStatisticsReporter(this).sendAppStartReport();
		updateUserInfoV1();

		// Result priority runs web view, then WebSign, then YouZan, then needResult, and
		// MainActivity opens only when none is set. Example: start(ctx, true) with no other extras
		// ends with RESULT_OK and an empty Intent.
		if (isFromWebView) {
			setResult(100123);
		} else if (webSign) {
			setResult(100125);
		} else if (fromYouZan) {
			setResult(100124);
		} else if (needResult) {
			setResult(RESULT_OK, new Intent());
		} else {
			startActivity(new Intent(context, MainActivity.class));
		}
		finish();
		overridePendingTransition(2130772031, 2130772039);
	}


	/**
	 * A non-zero code shows the server's message; code 0 does nothing, and unreadable JSON is only
	 * logged.
	 */
	public void pullCodeJson(String response) {
		try {
			JSONObject object = new JSONObject(response);
			int code = object.getInt("code");
			if (code != 0) {
				com.eldara.carmaster.utils.ToastUtils.toast( context , object.getString("message") );
				return;
			}
		} catch (Exception err) {
			BCBLog.d("", err);
		}

	}

	@Override
	protected void onDestroy() {
		// Set first so that SDK and UIHandler callbacks still in flight are ignored once teardown
		// begins.
		isEnd = true;

		if (fromYouZan) {
			setResult(100124);
			finish();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty "code" in preferences starts the WeChat token exchange on every resume until
		// one of the WeChat requests clears it.
		code = (String) SharedPreferencesUtils.getParam(context, "code", "");
		if (!TextUtils.isEmpty(code)) {
			rl_progress.setVisibility(View.VISIBLE);
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + AppSecret + "&code=" + code + "&grant_type=authorization_code";
			loginWechat(url);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a picture-check reply, verifyResult 0 sends the SMS again with a fresh countdown.
		// Anything else sets time to 0, so the next CountdownTask tick restores the button, and
		// the method stops here.
		if (requestCode == REQUEST_CODE_VERIFY && resultCode == RESULT_OK) {  // 图片验证码回执
			int result = data.getIntExtra("verifyResult", -1);
			if (result == 0) { // 0表示图片验证码成功
				sendCode();
			} else {
				if (time > 0) {
					time = 0;
				}
				return;
			}
		}
		// The remaining branches key on resultCode alone, whatever request launched the child. 901
		// with showflag "91" enables the login button, 1001 finishes with the web-view or WebSign
		// result, and 1002 and 1004 finish with fixed results.
		if (resultCode == 901) {
			if (data != null) {
				Bundle extras = data.getExtras();
				String showflag = extras.getString("showflag");
				if ("91".equals(showflag)) {
					tv_submit.setTextColor(getResources().getColor(R.color.white));
					loginBtnLayout.setEnabled(true);
				}
			}
		} else if (resultCode == 1001) {
			if (isFromWebView) {
				setResult(100123);
			}
			// When both flags are set, this second setResult wins.
			if (webSign) {
				setResult(100125);
			}
			finish();
			overridePendingTransition(2130772031, 2130772039);
		} else if (resultCode == 1002) {
			setResult(100122);
			finish();
			overridePendingTransition(2130772031, 2130772039);
		} else if (resultCode == 1004) {
			setResult(100124);
			finish();
			overridePendingTransition(2130772031, 2130772039);
		}
	}



	/**
	 * With a cached list the picker opens at once and a background refresh replaces
	 * countryCodeResults. Without one, the list is fetched, cached and then shown. Labels are the
	 * codes prefixed with a plus, so code 86 gives "+86".
	 */
	public void showCountrycode() {
		if (countryCodeResults != null && countryCodeResults.size() > 0) {
			ArrayList options1Items = new ArrayList();
			for (int i = 0; i < countryCodeResults.size(); i++) {
				options1Items.add("+" + ((CountryCodeBean.CountryCodeResult)countryCodeResults.get(i)).getCode());
			}
			showCountryCodeWithSource(options1Items);
			// request 更新地区数据
			requestCountryCode();
		} else {
			OkHttpRequestUtil.getInstance().get(this, CMApi.COUNTRY_CODE, null, new OkHttpRequestUtil.ICallBack() {
				@Override
				public void onResponse(Object jsonResult) {
					if (jsonResult != null && jsonResult instanceof CountryCodeBean) {
						CountryCodeBean countryCodeBean = (CountryCodeBean) jsonResult;
						countryCodeResults = countryCodeBean.getData();
						if (countryCodeResults != null && countryCodeResults.size() > 0) {
							ArrayList options1Items = new ArrayList();
							for (int i = 0; i < countryCodeResults.size(); i++) {
								options1Items.add("+" + ((CountryCodeBean.CountryCodeResult) countryCodeResults.get(i)).getCode());
							}
							showCountryCodeWithSource(options1Items);
						}
					}
				}

				@Override
				public void completed() {

				}
			});
		}
	}


	/**
	 * Only refreshes the cache and shows nothing; a reply that isn't a CountryCodeBean leaves the
	 * old list in place.
	 */
	public void requestCountryCode() {
		OkHttpRequestUtil.getInstance().get(this, CMApi.COUNTRY_CODE , null, new OkHttpRequestUtil.ICallBack() {
			@Override
			public void onResponse(Object jsonResult) {

				if (jsonResult != null && jsonResult instanceof CountryCodeBean) {
					CountryCodeBean countryCodeBean = (CountryCodeBean) jsonResult;
					countryCodeResults = countryCodeBean.getData();
				}
			}

			@Override
			public void completed() {

			}
		});
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * Builds a new picker inside rl_root on each call; choosing an entry writes its code into
	 * country_code and the label.
	 */
	public void showCountryCodeWithSource(ArrayList options) {

		hideKeyboard();


		pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			// options1 indexes countryCodeResults directly; the labels were built from that list
			// in the same order.
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// 返回的分别是三个级别的选中位置
				country_code = ((CountryCodeBean.CountryCodeResult)countryCodeResults.get(options1)).getCode();
				ViewContentHelper.setText(tv_country_code, "+" + country_code);
			}
		})
				.setLayoutRes(R.layout.pickerview_custom_country_code, new CustomListener() {
					@Override
					public void customLayout(View v) {
						final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
						LinearLayout llPicker = (LinearLayout) v.findViewById(R.id.ll_picker);
						LinearLayout llBottom = (LinearLayout) v.findViewById(R.id.ll_bottom);
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomOptions.dismiss();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData hands the highlighted position to onOptionsSelect
								// before the picker is dismissed; the cancel icon dismisses
								// without it.
								pvCustomOptions.returnData();
								pvCustomOptions.dismiss();
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
					}
				})
				.setTextColorCenter(Color.parseColor("#333333")) //设置选中项文字颜色
				.setTextColorOut(Color.parseColor("#999999"))
				.setContentTextSize(24)
				.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rl_root))
				.isDialog(false)
				.setOutSideCancelable(true)
				.build();

		pvCustomOptions.setPicker(options);
		// The picker always opens on the first entry, not on the current country_code.
		pvCustomOptions.setSelectOptions(0);
		pvCustomOptions.show();
	}



	@Override
	public void gotResult(int i, String s, Set<String> set) {

	}
}
