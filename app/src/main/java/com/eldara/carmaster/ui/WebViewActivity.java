/*
 * Shows a web page inside the app and connects it to native features. initData takes the URL from
 * the launching Intent, adds login and source parameters to the query for the app's own hosts, and
 * loads it. shouldOverrideUrlLoading then sends each later navigation to a native screen, the
 * dialer, an external app or the WebView itself. Pages reach native code through the inherited
 * jsControl channel, whose commands arrive in onCommand, and through WebAppInterface, registered
 * as "control". Bridge calls and RadioService replies go through the Updater handler, so the UI
 * changes run on the main thread. A 15-second timeout guards the first load, and the single error
 * flag hasLoadError shows rl_network until a retry or a back step clears it.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.MyCookieManager;
import com.eldara.carmaster.payutil.TMJavaScriptCommand;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.service.NoticeService;
import com.eldara.carmaster.service.RadioService;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.AndroidWorkaround;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.WebEncryptUtil;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.eldara.network.environment.NetworkEnvUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.bcb.CMSignUtils;
import com.loopj.http.bcb.MD5;
import com.loopj.http.data.AudioDetail;
import com.loopj.http.entity.MasterHomePage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements click handling for the title-bar buttons and ShareSDK result callbacks, plus two
 * network callbacks. The two onSuccess overloads differ only in parameter types: (String, Object,
 * Header[]) handles the "audio_info" result, and (String, String, Header[]) handles the "user"
 * refresh.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends CmWebPayActivity implements View.OnClickListener, PlatformActionListener,
		HttpUtilInterFace, CMJsonCallback {
	/**
	 * Page title from onReceivedWebTitle, used as a fallback title or text when sharing. It is
	 * static, so every instance of this screen reads and overwrites the same value.
	 */
	private static String title;
	/**
	 * URL of the current page, set in initData and again on each onPageFinished. Sharing and
	 * onBackClick read it. Because it is static, a new instance starts with whatever the last
	 * instance left.
	 */
	private static String url;
	/**
	 * Set only by showLoadError. While it is true, onPageFinished does nothing and further
	 * showLoadError calls return early. beginInitialLoading and a back step with history clear it.
	 */
	private boolean hasLoadError;
	/**
	 * True from beginInitialLoading until the first onPageFinished or an error. The timeout acts
	 * only while this is set.
	 */
	private boolean initialLoading;
	private ImageView iv_close_web;
	private ImageView iv_title_back;
	private ImageView iv_title_share;
	private ProgressBar progressBar;
	private RelativeLayout rl_network;
	private RelativeLayout rl_progress;
	private RelativeLayout rl_title;
	private RelativeLayout rl_web_action;
	private ShareModel model;
	private ShareTool share;
	private TextView tv_network;
	private TextView tv_title;

	private WebView wv_content;
	private Context context = this;
	private Intent data;
	/**
	 * URLs already loaded, as a raw List of Strings. initData creates it, and only when the start
	 * URL passes validation. shouldOverrideUrlLoading uses membership to choose between loading
	 * the URL itself and returning false.
	 */
	private List adds;
	/**
	 * Starts as the static url at construction time. native_set_share and onBackClick replace it.
	 * The Weibo share and the analytics reports use it.
	 */
	private String shareUrl = url;
	/**
	 * Last entry of adds, captured when a page goes to /user/login so WebViewLoginRefresh can
	 * return there.
	 */
	private String lastUrl = "";
	private final int CODE_REQ_ADD_CAR = 21;

	/**
	 * "0" lets the share action stay. Any other non-empty value hides rl_web_action.
	 * native_set_share and the special URLs in initData set it, and onBackClick resets it.
	 */
	private String hidden = "0";
	private WebViewClient webViewClient;
	/**
	 * Set by the native_hidden_nav command: 1 hides the title bar, and any other value shows it.
	 */
	private int isHidden = 0;
	/**
	 * The wx_* fields are written by the WebAppInterface bridge methods, on the bridge's thread,
	 * and read when a share is built.
	 */
	private String wx_title;

	private String wx_url;

	private String wx_subtitle;

	/**
	 * "0" makes showShareBtn hide the share action. onPageStarted resets it to "1" for every new
	 * page.
	 */
	private String wx_share;

	private CMHttpSender mSender;
	/**
	 * Updater instance, also handed to RadioService through a Messenger. It is null after
	 * onDestroy, so sendMsg becomes a no-op.
	 */
	private Handler mUpdater;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One Runnable instance, so removeCallbacks can cancel exactly what postDelayed scheduled.
	 */
	private final Runnable initialLoadingTimeout = this::handleInitialLoadingTimeout;
	/**
	 * Trimmed raw URL from the Intent, before any query rewriting. retryLoad validates it, and
	 * WebViewLoginRefresh falls back to it when given no URL.
	 */
	private String mStartUrl;

	/**
	 * Read once at construction. It is sent as the referer for payment pages, and it is the prefix
	 * that makes onPageFinished call hideWebMDom.
	 */
	private String mHostH5 = NetworkEnvUtils.getInstance().getBaseH5Url();

	public static WebViewActivity instance;

	/**
	 * Passes only "url", so initData takes the full path: title extras, then query rewriting and
	 * the uid/token parameters.
	 */
	public static void startFromFavourite(Context ctx, String url) {
		Intent it = new Intent(ctx, WebViewActivity.class);
		it.putExtra("url", url);
		ctx.startActivity(it);
	}

	/**
	 * from = 10023 makes initData load the URL exactly as given, with no query rewriting and no
	 * title extras.
	 */
	public static void startWithSign(Context ctx, String url, boolean showShare) {
		Intent it = new Intent(ctx, WebViewActivity.class);
		it.putExtra("url", url);
		it.putExtra("from", 10023);
		it.putExtra("showShare", showShare);
		ctx.startActivity(it);
	}

	/**
	 * Handles only the "audio_info" result. On code 0 with a non-empty mp3 path, it starts
	 * RadioService with cmd 1 and that path. Every other outcome sends 102, which Updater turns
	 * into playResult(1).
	 */
	@Override
	public void onSuccess(String url, Object result, Header[] arg2) {
		if (TextUtils.equals("audio_info", url)) {
			if (result != null && (result instanceof AudioDetail)) {
				AudioDetail detail = (AudioDetail) result;
				if (detail.getCode() != 0) {
					sendMsg(102);
				} else {
					String path = null;
					// A null result makes this call throw; the exception is swallowed, path stays
					// null, and the empty check below reports failure.
					try {
						path = detail.getResult().getAudio_mp3();
					} catch (Exception e) {
					}
					if (TextUtils.isEmpty(path)) {
						sendMsg(102);
						return;
					}
					Intent intent = new Intent(context, RadioService.class);
					intent.putExtra("cmd", 1);
					intent.putExtra("path", path);
					context.startService(intent);
				}
			} else {
				sendMsg(102);
			}
		}

	}

	@Override
	public void onFail(String url, int errCode, String errMsg, Header[] arg3) {
		if (TextUtils.equals("audio_info", url)) {
			sendMsg(102);
		}
	}

	/**
	 * Reports a pause outcome to the page as a pauseMP3 command carrying the status. Updater maps
	 * message 103 to 0 and 104 to 1. Nothing is sent when jsControl is null, and JSON errors are
	 * swallowed.
	 */
	private void pauseResult(int status) {
		if (jsControl == null) {
			return;
		}
		try {
			JSONObject params = new JSONObject();
			params.put("status", status);
			TMJavaScriptCommand command = new TMJavaScriptCommand();
			command.sendData = params;
			command.methodName = "pauseMP3";
			jsControl.sendCommand(command);
		} catch (Exception e) {
		}

	}

	/**
	 * Same as pauseResult but for playMP3: message 101 sends status 0, and 102 sends status 1.
	 */
	private void playResult(int status) {

		if (jsControl == null) {
			return;
		}
		try {
			JSONObject params = new JSONObject();
			params.put("status", status);
			TMJavaScriptCommand command = new TMJavaScriptCommand();
			command.sendData = params;
			command.methodName = "playMP3";
			jsControl.sendCommand(command);
		} catch (Exception e) {
		}

	}

	/**
	 * Runs on the main thread through Updater message 1, after the bridge stored wx_title. A null
	 * or empty title becomes "" before it is shown.
	 */
	private void setTitle() {
		if (TextUtils.isEmpty(wx_title)) {
			wx_title = "";
		}
		tv_title.setText(wx_title);
	}

	/**
	 * Runs through Updater message 2. It can only hide the share action, when the page reported
	 * "0"; it never makes it visible.
	 */
	private void showShareBtn() {
		if (TextUtils.equals(wx_share, "0")) {
			rl_web_action.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Dispatches commands from the page. Each method name is tested in an independent if, and the
	 * names differ, so a command runs at most one branch. Branches that touch views post the work
	 * through wv_content.post or mHandler instead of changing views inline.
	 */
	@Override
	public void onCommand(TMJavaScriptCommand cmd) {
		if (cmd == null) {
			return;
		}

		// Without an id, or with an empty id, RadioService gets cmd 2. With an id, audio info is
		// requested; the reply arrives in onSuccess or onFail under the "audio_info" tag. If the
		// request itself throws, 102 reports failure at once.
		if (TextUtils.equals(cmd.methodName, "playMP3")) {
			if (cmd.data == null || !cmd.data.has("id")) {
				Intent intent = new Intent(context, RadioService.class);
				intent.putExtra("cmd", 2);
				context.startService(intent);
				return;
			}

			String id = null;
			try {
				id = cmd.data.getString("id");
			} catch (Exception e) {
			}
			if (TextUtils.isEmpty(id)) {
				Intent intent = new Intent(context, RadioService.class);
				intent.putExtra("cmd", 2);
				context.startService(intent);
				return;
			}
			HashMap<String, String> post = new HashMap<String, String>();
			post.put("id", id);
			try {
				sender.getWithToken(WebViewActivity.this, CMRequestType.USER_AUDIO_INFO, post, "YOUR_APP_KEY", this);
			} catch (Exception e) {
				sendMsg(102);
			}
		}
		if (TextUtils.equals(cmd.methodName, "pauseMP3")) {
			Intent intent = new Intent(context, RadioService.class);
			intent.putExtra("cmd", 0);
			context.startService(intent);
		}

		// Opens LoginActivity for result only when there is no user bean or no stored login
		// cookie. The outcome reaches the page from onActivityResult. If the user is already
		// logged in, no reply is sent.
		if (TextUtils.equals(cmd.methodName, "native_login")) {
			UserBean userBean = CarmasterApplication.getInstance().getUserBean();
			String cookie_header = (String) SharedPreferencesUtils.getParam(
					context, "cookie_login", "");
			if (null == userBean || TextUtils.isEmpty(cookie_header)) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("fromwebview", true);
				startActivityForResult(intent, 10100);
			}
		}

		if (TextUtils.equals(cmd.methodName, "native_question_detail")) {
			JSONObject jsonObj = cmd.data;
			String question_id = null;
			try {
				question_id = jsonObj.getString("question_id");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// 选择图片上传
		if (TextUtils.equals(cmd.methodName, "imgupload")) {
			selectImg(true);
		}
		// Copies every key of the page's data into the public parameters, turning each value into
		// a string. source, nonce_str and versioncode are written after that, so page values for
		// those keys are replaced. The map is signed, the signature is added as "token", and the
		// whole map is sent back as native_sign. Example: data {"a":1} adds a = "1" before
		// signing.
		if (TextUtils.equals(cmd.methodName, "native_sign")) {
			try {
				HashMap<String, String> public_params = CarmasterApplication
						.getInstance().getPubParams();
				Iterator<String> iterator = cmd.data.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = String.valueOf(cmd.data.get(key));
					public_params.put(key, value);
				}
				public_params.put("source", "android");
				public_params.put("nonce_str", "mxb896wer8");
				public_params.put("versioncode", "" + CarmasterApplication.versionCode);
				String token = CMSignUtils.signH5Params(public_params);
				public_params.put("token", token);
				if (jsControl != null) {
					JSONObject params = new JSONObject(public_params);
					TMJavaScriptCommand command = new TMJavaScriptCommand();
					command.sendData = params;
					command.methodName = "native_sign";
					jsControl.sendCommand(command);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing or empty title is ignored. Otherwise the title bar text is set through the
		// view's queue, and an empty native_set_title command acknowledges it.
		if (TextUtils.equals(cmd.methodName, "native_set_title")) {
			JSONObject jsonObj = cmd.data;
			String headerTitle = "";
			try {
				headerTitle = jsonObj.getString("title");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			if (!TextUtils.isEmpty(headerTitle)) {
				final String finalTitle = headerTitle;
				wv_content.post(new Runnable() {
					public void run() {
						tv_title.setText(finalTitle);
					}
				});
				JSONObject params = new JSONObject();
				TMJavaScriptCommand command = new TMJavaScriptCommand();
				command.sendData = params;
				command.methodName = "native_set_title";
				jsControl.sendCommand(command);
			}
		}
		// "force" is read before "url", so a missing url still leaves force set. force "1" loads
		// the given URL, any other non-empty value reloads the current page, and an empty force
		// does nothing.
		if (TextUtils.equals(cmd.methodName, "native_web_refresh")) {
			JSONObject jsonObj = cmd.data;
			final String finalForce;
			final String finalUrl;
			String force = "";
			String url = "";
			try {
				force = jsonObj.getString("force");
				url = jsonObj.getString("url");

			} catch (Exception e) {
				e.printStackTrace();
			}
			finalForce = force;
			finalUrl = url;
			wv_content.post(new Runnable() {
				public void run() {
					if (!TextUtils.isEmpty(finalForce)) {
						if ("1".equals(finalForce)) {
							wv_content.loadUrl(finalUrl);
							JSHookAop.loadUrl(wv_content,finalUrl);
						} else {
							wv_content.reload();
						}
					}
				}
			});
		}
		// If "hidden" is missing, both hidden and shareUrl keep their old values. The posted check
		// can hide the share action but never shows it again.
		if (TextUtils.equals(cmd.methodName, "native_set_share")) {
			JSONObject jsonObj = cmd.data;
			try {
				hidden = jsonObj.getString("hidden");
				shareUrl = jsonObj.getString("url");
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			wv_content.post(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(hidden)) {
						if (!"0".equals(hidden)) {
							rl_web_action.setVisibility(View.INVISIBLE);
						}
					}
				}
			});


		}
		// "IM" builds question and answer beans from the data and opens IMActivity. "txt_ask"
		// sends a logged-out user to LoginActivity with request 100 and returns; otherwise it
		// fetches the master's info. Any other page_name does nothing.
		if (TextUtils.equals(cmd.methodName, "native_toNewPage")) {
			JSONObject jsonObj = cmd.data;
			String page_name = "";
			try {
				page_name = jsonObj.getString("page_name");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			if ("IM".equals(page_name)) {
				QuestionBean questionBean = null;
				AnswerBean answerBean = null;
				try {
					questionBean = new QuestionBean();
					questionBean.setQuestion_id(jsonObj.getString("question_id"));
					questionBean.setUid(jsonObj.getString("question_uid"));
					answerBean = new AnswerBean();
					// A non-numeric answer_uid or consult_type throws here. The exception is
					// caught and the beans keep the fields set so far, but IMActivity still starts
					// with them.
					answerBean.setUid(Long.valueOf(jsonObj.getString("answer_uid")));
					answerBean.setUser_name(jsonObj.getString("user_name"));
					questionBean.setData_type(Integer.valueOf(jsonObj.getString("consult_type")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent im = new Intent(context, IMActivity.class);
				if (questionBean != null) {
					Bundle args = new Bundle();
					args.putSerializable("questionBean", questionBean);
					args.putSerializable("answerBean", answerBean);
					args.putBoolean("awake",false);
					im.putExtras(args);
				}
				context.startActivity(im);
			} else if ("txt_ask".equals(page_name)) {
				String masterId = "";
				String loginUid = "";
				try {
					masterId = jsonObj.getString("master_id");
					loginUid = CarmasterApplication.getInstance().getLoginUid();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				if (TextUtils.isEmpty(loginUid)) {
					LoginActivity.startForResult(this, 100);
					return;
				}
				getMasterInfo(masterId);
			}
		}
		// Same decision as onBackClick, but it does not reset hidden or shareUrl and does not
		// clear the error view.
		if (TextUtils.equals(cmd.methodName, "native_back")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (wv_content.canGoBack()) {
						wv_content.goBack();
					} else {
						onClose();
					}
				}
			});
		}
		// If isHidden is missing, the previous value is kept and applied again.
		if (TextUtils.equals(cmd.methodName, "native_hidden_nav")) {
			JSONObject jsonObj = cmd.data;
			try {
				isHidden = jsonObj.getInt("isHidden");
			} catch (Exception e) {
				BCBLog.d("", e);
			}

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (isHidden == 1) {
						rl_title.setVisibility(View.GONE);
					} else {
						rl_title.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// Refreshes the user profile; the reply arrives in the String onSuccess under the "user"
		// tag.
		if (TextUtils.equals(cmd.methodName, "setDefaultCar")) {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updataUserinfo();
				}
			});
		}
	}

	/**
	 * Order matters here. Views are bound before initData, which reads and changes them. mUpdater
	 * is created only after initData, so a sendMsg before that point is dropped. RadioService then
	 * receives a Messenger wrapping mUpdater, so it can post play and pause results.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.webview_activity);
		// Applied only when the device reports a navigation bar and the top activity is not
		// MainActivity.
		if (AndroidWorkaround.checkDeviceHasNavigationBar(this) && ActivityUtils.getTopActivity() != null) {
			if (!MainActivity.class.getSimpleName().equals(ActivityUtils.getTopActivity().getClass().getSimpleName())) {
				AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
			}
		}
		mSender = new CMHttpSender(this);
		initView();
		initData();

		mUpdater = new Updater(this);
		Intent intent = new Intent(this, RadioService.class);
		intent.putExtra("messenger", new Messenger(mUpdater));
		startService(intent);
	}

	@Override
	public void onReceivedWebTitle(String title) {

		WebViewActivity.title = title;
	}

	/**
	 * Binds the views, hides the close and share controls, exposes WebAppInterface to page scripts
	 * as "control", installs the routing WebViewClient, and starts in the progress state.
	 */
	protected void initView() {
		iv_close_web = (ImageView) findViewById(R.id.iv_close_web);
		iv_close_web.setVisibility(View.GONE);
		iv_close_web.setOnClickListener(this);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		iv_title_back.setOnClickListener(this);
		iv_title_share = (ImageView) findViewById(R.id.iv_title_share);
		iv_title_share.setOnClickListener(this);
		iv_title_share.setVisibility(View.INVISIBLE);
		rl_web_action = (RelativeLayout) findViewById(R.id.rl_web_action);
		rl_web_action.setVisibility(View.INVISIBLE);
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);
		tv_network = (TextView) findViewById(R.id.tv_network);
		tv_network.setOnClickListener(v -> {
			retryLoad();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		wv_content = (WebView) findViewById(R.id.wv_content);
		if (wv_content != null){
			setWebview(wv_content);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("汽车大师");
		wv_content.requestFocus();
		wv_content.addJavascriptInterface(new WebAppInterface(), "control");
		webViewClient = new WebViewClient() {
			@Override
			public void onReceivedError(android.webkit.WebView view,
										int errorCode,
										String description,
										String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.d("WebViewActivity", "load url error, errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
			}

			// Only main-frame failures switch to the error view; failing subresources are just
			// passed to super. The older overload above only logs.
			@Override
			public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (request == null || !request.isForMainFrame()) {
					return;
				}
				String failingUrl = request.getUrl() == null ? "" : request.getUrl().toString();
				Log.e("WebViewActivity", "main frame load error, errorCode=" + (error == null ? "" : error.getErrorCode()) + ",description=" + (error == null ? "" : error.getDescription()) + ",failingUrl=" + failingUrl);
				showLoadError(error == null ? -1 : error.getErrorCode());
			}

			/**
			 * WebView Url自动跳转
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means this code handled the URL, including loading it itself.
				// Returning false lets the WebView continue. The checks run in order, and the
				// first match returns.
				BCBLog.d("addr url="+url);

				if (TextUtils.isEmpty(url)) {
					return true;
				}
				Uri uri = Uri.parse(url);
				try {
					// Adds unionid=99 to goods-list links. Example: ".../exchange/goods-list"
					// becomes ".../exchange/goods-list?unionid=99", and ".../goods-list?a=1"
					// becomes ".../goods-list?a=1&unionid=99". uri was parsed before this rewrite,
					// so the path routing below sees the original URL.
					if(url.indexOf("exchange/goods-list")>-1){
						if(url.indexOf("?")>-1){
							url = url + "&unionid=99";
						} else {
							url = url + "?unionid=99";
						}
					}
				}catch (Exception e){
					BCBLog.d("",e);
				}

				if (url.contains("qcdsuser://CCB/DrctBnk")) {
					new MainCfgClicker(url, WebViewActivity.this).onClick(view);
					return true;
				} else if (url.contains("wx.tenpay.com")) {
					HashMap<String, String> extraHeaders = new HashMap<>();
					extraHeaders.put("referer", mHostH5);
					view.loadUrl(url, extraHeaders);
					JSHookAop.loadUrl(view, url, extraHeaders);
					return true;
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					try {
						startActivity(intent);
					} catch (Exception ignored) {
					}
					return true;
				} else if ("http://weizhang.58.com/746channel".equals(url)) {
					// 58页面交给外部浏览器打开
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (!url.startsWith("http://")
						&& !url.startsWith("https://")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					return true;
				}
				//apk下载
				try {
					// Takes the text from the last dot. Example: ".../app.APK" gives ".APK", which
					// matches and opens externally, while ".../a.apk?x=1" gives ".apk?x=1" and
					// does not match. A URL with no dot throws inside substring, which is caught
					// and logged.
					String app = url.substring(url.lastIndexOf("."));
					if (!TextUtils.isEmpty(app)
							&& ".apk".equalsIgnoreCase(app)) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							BCBLog.d("", e);
						}
						return true;
					}
				} catch (Exception e) {
					BCBLog.d("", e);
				}

				/**
				 * 域名不同时,改用处理后的链接加载页面
				 */
				try {
					// When navigation moves to the host named here from a different host, the URL
					// from WebEncryptUtil.getUrlNoOpt is loaded instead. An empty result falls
					// through to the normal handling.
					String oldhost = Uri.parse(wv_content.getUrl()).getHost();
					String newhost = Uri.parse(url).getHost();
					if (!TextUtils.equals(newhost, oldhost) && TextUtils.equals("m.qcds.com", newhost)) {
						String targetUrl = WebEncryptUtil.getUrlNoOpt(url);
						if (!TextUtils.isEmpty(targetUrl)) {
							wv_content.loadUrl(targetUrl);
							JSHookAop.loadUrl(wv_content, targetUrl);
							return true;
						}
					}

				} catch (Exception e2) {
					BCBLog.d("", e2);
				}

				/**
				 * 链接跳转
				 */
				String path = uri.getPath();
				BCBLog.d("addr path="+path);

				// On /user/login, a user with both a user bean and a stored cookie is sent back
				// through WebViewLoginRefresh to the last loaded URL. Anyone else gets
				// LoginActivity with WebSign and request 123.
				if (path.equals("/user/login")) {
					if (adds != null) {
						lastUrl = (String) adds.get(adds.size() - 1);
					}
					String cookie_header = (String) SharedPreferencesUtils.getParam(
							context, "cookie_login", "");
					if (null != CarmasterApplication.getInstance()
							.getUserBean()) {
						if (!TextUtils.isEmpty(cookie_header)) {
							WebViewLoginRefresh(lastUrl);
							return true;
						}
					}
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("WebSign", true);
					startActivityForResult(intent, 123);
					return true;
				} else if ("/jump-mini".equals(path)) {
					// The host of the minilink query value picks the action. "index" opens
					// MainActivity; "car" and any other value fall through to the normal load
					// below.
					String miniUrl = uri.getQueryParameter("minilink");
					Log.d("WebViewActivity", "mini link " + miniUrl);
					if (!TextUtils.isEmpty(miniUrl)) {
						String authority = Uri.parse(miniUrl).getHost();
						if (authority != null) {
							switch (authority) {
								case "car":
									break;
								case "index": {
									Intent intent = new Intent(context, MainActivity.class);
									startActivity(intent);
									return true;
								}
							}
						}
					}
				}

				// A URL not seen before is recorded, shows the progress state, is loaded by this
				// code, and returns true. A URL already in adds is loaded and false is returned,
				// so the WebView handles the navigation as well.
				if (!adds.contains(url)) {
					adds.add(url);
					progress();
					wv_content.loadUrl(url);
					JSHookAop.loadUrl(wv_content,url);
				} else {
					view.loadUrl(url);
					JSHookAop.loadUrl(view,url);
					return false;
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				// Resets the share flag for each new page, so a "0" from the previous page does
				// not carry over.
				wx_share = "1";
				super.onPageStarted(view, url, favicon);
				if (hasLoadError) {
					return;
				}

			}

			/**
			 * view - 当前WebView 加载结束时进行相应触发的返回JS方法进行调用
			 */
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				// Ends the initial-load timeout and hides the progress state. It then calls the
				// page's js_wx_* functions, hides web chrome on H5-base pages and records the URL.
				// Every loadUrl here, as elsewhere in this file, is followed by JSHookAop.loadUrl
				// with the same arguments.
				if (hasLoadError) {
					return;
				}
				Log.i("tttttttt", "url >>> " + Uri.parse(url).buildUpon().clearQuery().build());
				finishInitialLoading();
				success();
				WebViewActivity.url = url;

				view.loadUrl("javascript:js_wx_showTitle()");
				JSHookAop.loadUrl(view,"javascript:js_wx_showTitle()");
				view.loadUrl("javascript:js_wx_share()");
				JSHookAop.loadUrl(view,"javascript:js_wx_share()");
				view.loadUrl("javascript:js_wx_title()");
				JSHookAop.loadUrl(view,"javascript:js_wx_title()");
				view.loadUrl("javascript:js_wx_subtitle()");
				JSHookAop.loadUrl(view,"javascript:js_wx_subtitle()");
				view.loadUrl("javascript:js_wx_url()");
				JSHookAop.loadUrl(view,"javascript:js_wx_url()");
				view.loadUrl("javascript:js_wx_taskLogin()");
				JSHookAop.loadUrl(view,"javascript:js_wx_taskLogin()");

				if (url.startsWith(mHostH5)) {
					hideWebMDom(view);
				}
				rl_progress.setVisibility(View.GONE);
				WebViewActivity.url = url;
				if (!adds.contains(url)) {
					adds.add(url);
				}
				//url分享按钮隐藏
				if (!TextUtils.isEmpty(hidden)) {
					if (!"0".equals(hidden)) {
						rl_web_action.setVisibility(View.INVISIBLE);
					}
				} else {
					rl_web_action.setVisibility(View.INVISIBLE);
				}
				// Builds a fresh ShareTool and ShareModel after every finished page.
				setData();
			}

			@Override
			public void onLoadResource(android.webkit.WebView view, String url) {
				// Resource URLs starting with "toask" return before super is called.
				if (url.startsWith("toask"))
					return;
				super.onLoadResource(view, url);
			}
		};
		wv_content.setWebViewClient(webViewClient);
		progress();

	}

	/**
	 * Builds a signed login URL. The header fields are sorted by key, and the non-empty values are
	 * joined in that order: lat, lng, source, time, unionid, url, userid, version. The salt is
	 * appended and the result is MD5-hashed in lowercase. If no user is logged in, userid stays
	 * "0". An empty signature finishes the activity.
	 */
	protected void WebViewLoginRefresh(String url) {
		if (TextUtils.isEmpty(url)) {
			url = mStartUrl;
		}
		HashMap<String, String> headerMaps = new HashMap<>();
		String userid = "0";
		if (CarmasterApplication.getInstance().getUserBean() != null) {
			userid = CarmasterApplication.getInstance().getLoginUid();
		}
		long timestamp = System.currentTimeMillis() / 1000;
		headerMaps.put("userid", userid);
		headerMaps.put("source", "android");
		headerMaps.put("unionid", "app");
		headerMaps.put("time", timestamp + "");
		headerMaps.put("version", "50");
		headerMaps.put("lng", CarmasterApplication.lng);
		headerMaps.put("lat", CarmasterApplication.lat);
		headerMaps.put("url", url);
		Object[] keystr = headerMaps.keySet().toArray();
		Arrays.sort(keystr);

		StringBuffer header_sign = new StringBuffer();
		for (int i = 0; i < keystr.length; i++) {
			String key = (String) keystr[i];
			if (TextUtils.isEmpty(headerMaps.get(key))) {
				continue;
			}
			header_sign.append(headerMaps.get(key));
		}
		header_sign.append("YOUR_SIGN_SALT");
		// 生成签名MD5
		String sign = "";
		try {
			sign = MD5.getMD5(header_sign.toString().getBytes("UTF-8")).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(sign)) {
			finish();
			return;
		}
		headerMaps.put("sign", sign);

		// The signature covers the raw URL, but the query carries its Uri.encode form. The query
		// is built in HashMap iteration order, skips empty values, and drops the last "&" before
		// being added to EXPLORE_URL.
		headerMaps.put("url", Uri.encode(url));
		StringBuffer post = new StringBuffer();
		Iterator<String> iterator2 = headerMaps.keySet().iterator();
		while (iterator2.hasNext()) {
			Object key = iterator2.next();
			if (TextUtils.isEmpty(headerMaps.get(key))) {
				continue;
			}
			post.append(key.toString() + "=" + headerMaps.get(key) + "&");
		}
		url = AppConstants.EXPLORE_URL + "?"
				+ post.substring(0, post.length() - 1);
		wv_content.loadUrl(url);
		JSHookAop.loadUrl(wv_content,url);
	}

	/**
	 * If construction fails, the exception is logged and the previous share objects are kept.
	 */
	public void setData() {
		try {

			share = new ShareTool(context);
			share.setPlatformActionListener(this);
			model = new ShareModel();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * An invalid start URL shows the error view and returns before anything is loaded, so adds
	 * stays null. A valid URL is trimmed and may hide the share and close controls. The login
	 * cookie is set for own hosts, and the title bar follows the isHiddenTitle extra. from = 10023
	 * then loads the URL unchanged; every other caller gets title extras and query rewriting
	 * first.
	 */
	protected void initData() {
		if ((data = getIntent()) == null) {
			return;
		}
		url = data.getStringExtra("url");
		mStartUrl = url == null ? "" : url.trim();
		if (!isValidHttpUrl(url)) {
			Log.e("WebViewActivity", "Ignore invalid webview url: " + url);
			showLoadError(WebViewClient.ERROR_BAD_URL);
			return;
		}
		url = mStartUrl;
		// && binds tighter than ||. The condition is therefore (app-task and an encoded user trade
		// path) or the notification page or any "kefu/" URL.
		if (url.contains("/api/app-task") && url.contains("%2Fuser%2Ftrade") || url.contains("mt_app2/index.html?123#/notification") || url.contains("kefu/")) {
			rl_web_action.setVisibility(View.INVISIBLE);
			iv_close_web.setVisibility(View.INVISIBLE);
			hidden = "1";
		}

		String cookie_header = (String) SharedPreferencesUtils.getParam(
				context, "cookie_login", "");
		if (isOwnHost(url)
				&& !TextUtils.isEmpty(cookie_header)) {
			MyCookieManager.setCookiebyKey(context, url, cookie_header);
		}
		if (data.getBooleanExtra("isHiddenTitle", false)) {
			rl_title.setVisibility(View.GONE);
		} else {
			rl_title.setVisibility(View.VISIBLE);
		}
		final int from = data.getIntExtra("from",0);
		if (from == 10023) {
			beginInitialLoading();
			wv_content.loadUrl(url);
			JSHookAop.loadUrl(wv_content,url);
			if (adds == null) {
				adds = new ArrayList();
			}
			adds.add(url);
			return;
		}
		String fromlogin = getIntent().getStringExtra("fromlogin");
		String explore = getIntent().getStringExtra("explore");
		String Appointment = getIntent().getStringExtra("Appointment");
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "inavailable url", Toast.LENGTH_LONG).show();
			return;
		}
		if(TextUtils.equals(fromlogin, "fromlogin")){
			rl_web_action.setVisibility(View.INVISIBLE);
			tv_title.setText("温馨提示");
		}
		if(TextUtils.equals(explore, "explore")){
			tv_title.setText("发现");
		}
		if(TextUtils.equals(Appointment, "Appointment")){
			rl_web_action.setVisibility(View.INVISIBLE);
			tv_title.setText("我要预约修车");
		}


		/**
		 *  url 追加 uid、token、source 参数
		 */
		Uri myuri = Uri.parse(url);
		// Rebuilds the query without uid, token, source or sub_source. Repeated keys are merged
		// into one comma-joined value: "?a=1&a=2&token=x" becomes "?a=1,2". Own hosts then get the
		// current uid and token, and every URL gets source=app and sub_source=app_android.
		Uri.Builder builder = myuri.buildUpon().clearQuery();
		Set<String> keys = myuri.getQueryParameterNames();
		for (String key : keys) {
			if (!"uid".equals(key) && !"token".equals(key) && !"source".equals(key) && !"sub_source".equals(key)) {
				String value = "";
				for (String tmpValue : myuri.getQueryParameters(key)) {
					if (!TextUtils.isEmpty(value)) {
						value += ",";
					}
					value += tmpValue;
				}
				builder.appendQueryParameter(key, value);
			}
		}

		if (isOwnHost(url)) {
			builder.appendQueryParameter("uid", UserInfoUtil.INSTANCE.getUid());
			builder.appendQueryParameter("token", UserInfoUtil.INSTANCE.getToken());
		}
		builder.appendQueryParameter("source","app");
		builder.appendQueryParameter("sub_source", "app_android");
		url = builder.build().toString();
		beginInitialLoading();
		wv_content.loadUrl(url);
		JSHookAop.loadUrl(wv_content,url);
		if (adds == null) {
			adds = new ArrayList();
		}
		adds.add(url);
		// 日志中不输出带 token 的查询参数
		BCBLog.d("addr url="+Uri.parse(url).buildUpon().clearQuery().build());
	}

	private boolean isValidHttpUrl(String rawUrl) {
		if (TextUtils.isEmpty(rawUrl)) {
			return false;
		}
		Uri uri = Uri.parse(rawUrl.trim());
		return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
				&& !TextUtils.isEmpty(uri.getHost());
	}

	/**
	 * True when the host matches, ignoring case, the host of any of the four configured base URLs.
	 * Otherwise it is true when the second-to-last label of the host is one of the two names
	 * checked. For host x.name.tld that label is "name". Empty hosts and single-label hosts return
	 * false.
	 */
	public static boolean isOwnHost(String rawUrl) {
		String host = TextUtils.isEmpty(rawUrl) ? null : Uri.parse(rawUrl).getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		for (String own : new String[]{NetworkEnvUtils.getInstance().getBaseH5Url(), AppConstants.HEAD, AppConstants.API2_HEAD,
				AppConstants.EXPLORE_URL}) {
			if (own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
				return true;
			}
		}
		String[] labels = host.split("\\.");
		if (labels.length < 2) {
			return false;
		}
		String name = labels[labels.length - 2];
		return "qcds".equals(name) || "baichebao".equals(name);
	}

	/**
	 * Clears any earlier error, cancels a pending timeout before posting a new one so at most one
	 * is queued, and shows the progress state for up to 15,000 ms.
	 */
	private void beginInitialLoading() {
		initialLoading = true;
		hasLoadError = false;
		mainHandler.removeCallbacks(initialLoadingTimeout);
		wv_content.setVisibility(View.VISIBLE);
		progress();
		mainHandler.postDelayed(initialLoadingTimeout, 15_000);
	}

	/**
	 * Runs once per error state. It cancels the timeout, stops and hides the WebView, and shows
	 * rl_network in place of the progress views.
	 */
	private void showLoadError(int errorCode) {
		if (hasLoadError) {
			return;
		}
		hasLoadError = true;
		initialLoading = false;
		mainHandler.removeCallbacks(initialLoadingTimeout);
		if (wv_content != null) {
			wv_content.setVisibility(View.GONE);
			wv_content.stopLoading();
		}
		rl_progress.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		rl_network.setVisibility(View.VISIBLE);
	}

	private void finishInitialLoading() {
		// Only the first successful finish after beginInitialLoading cancels the timeout; later
		// page finishes return here.
		if (!initialLoading || hasLoadError) {
			return;
		}
		initialLoading = false;
		mainHandler.removeCallbacks(initialLoadingTimeout);
	}

	/**
	 * Does nothing if the page already finished or an error is already showing.
	 */
	private void handleInitialLoadingTimeout() {
		if (!initialLoading || hasLoadError) {
			return;
		}
		showLoadError(WebViewClient.ERROR_TIMEOUT);
	}

	/**
	 * Checks the original start URL, but reload() reloads whatever page the WebView currently
	 * holds. An invalid start URL leaves hasLoadError set, so the showLoadError call returns early
	 * and the error view stays as it was.
	 */
	private void retryLoad() {
		if (!isValidHttpUrl(mStartUrl)) {
			showLoadError(WebViewClient.ERROR_BAD_URL);
			return;
		}
		beginInitialLoading();
		wv_content.reload();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back:
				onBackClick();
				break;
			case R.id.iv_title_share:
				showShareDialog();
				break;
			case R.id.iv_close_web:
				onClose();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onBackPressed() {
		onBackClick();
	}

	/**
	 * With history, it clears the error view if one is showing, resets hidden to "0" and shareUrl
	 * to the static url, and steps back. Without history, it closes the screen.
	 */
	private void onBackClick() {
		if (wv_content.canGoBack()) {
			hidden = "0";
			shareUrl = url;
			if (hasLoadError) {
				hasLoadError = false;
				rl_network.setVisibility(View.GONE);
				wv_content.setVisibility(View.VISIBLE);
			}
			wv_content.goBack();
		} else {
			onClose();
		}
	}

	public void onClose() {


		// The needupload and start extras run their extra steps before finish: a NoticeService
		// download, and then starting MainActivity when start is 1.
		if (getIntent().getBooleanExtra("needupload", false)) {
			try {
				new NoticeService(context).downLoad();
			} catch (Exception e) {
				BCBLog.d("", e);
			}

		}
		if (getIntent().getIntExtra("start", 0) == 1) {
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Opens a full-width dialog at the bottom of the screen with three share targets. When model
	 * is null, a tap only calls setData and returns, so the user has to tap again. Each successful
	 * share calls shareComplete and reports to CgiReport under its own channel name.
	 */
	public void showShareDialog() {
		ShareSDK.initSDK(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final Dialog shareDialog = new AlertDialog.Builder(context).create();
		shareDialog.show();
		Window window = shareDialog.getWindow();
		try {
			DisplayMetrics outMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(outMetrics);
			// 获取屏幕的宽度
			int width = outMetrics.widthPixels;
			// 将对话框宽度设置为屏幕宽度
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = width;
			window.setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		window.setBackgroundDrawableResource(R.color.share_alpha);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimFromBottom);
		window.setContentView(R.layout.dialog_share);
		LinearLayout ll_weibo = (LinearLayout) window
				.findViewById(R.id.ll_weibo);
		LinearLayout ll_wx = (LinearLayout) window.findViewById(R.id.ll_wx);
		LinearLayout ll_wx_circle = (LinearLayout) window
				.findViewById(R.id.ll_wx_circle);
		RelativeLayout rl_cancel = (RelativeLayout) window
				.findViewById(R.id.rl_cancel);
		// 取消按键
		rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 微博
		ll_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model == null) {
					setData();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (CheckPackageUtil.isAppInstalled(context, "com.sina.weibo")) {
					model.setUrl(shareUrl);
					model.setImageType(String.valueOf(1));
					model.setTitle("来自汽车大师");
					String s = wv_content.getTitle();
					if (!TextUtils.isEmpty(s)) {
						model.setText(s);
					}
					share.initShareParams(model);
					share.share(SinaWeibo.NAME);
					shareComplete();
					CgiReport.getInstance().ShareWebView("share_article", shareUrl,"sina");
				} else {
					ToastUtils.toast(context, "微博未安装");
				}
				shareDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 微信
		ll_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (model == null) {
						setData();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (CheckPackageUtil
							.isAppInstalled(context, "com.tencent.mm")) {
						// Values the page reported through the bridge take priority. Otherwise the
						// current url and page title are used, and "来自汽车大师" is the fallback text.
						if (wx_url != null && !"".equals(wx_url)) {
							model.setUrl(wx_url);
						} else if (url != null && !"".equals(url)) {
							model.setUrl(url);
						}
						if (wx_title != null && !"".equals(wx_title)) {
							model.setTitle(wx_title);
						} else if (title != null && !"".equals(title)) {
							model.setTitle(title);
						}
						if (wx_subtitle != null && !"".equals(wx_subtitle)) {
							model.setText(wx_subtitle);
						} else {
							model.setText("来自汽车大师");
						}
						model.setImageType(String.valueOf(1));
						share.initShareParams(model);
						share.share(Wechat.NAME);
						shareComplete();
						CgiReport.getInstance().ShareWebView("share_article", shareUrl,"wx");
					} else {
						ToastUtils.toast(context, "微信未安装");
					}
					shareDialog.dismiss();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 微信朋友圈
		ll_wx_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model == null) {
					setData();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (CheckPackageUtil
						.isAppInstalled(context, "com.tencent.mm")) {
					// The moments share uses url, wx_title and title directly, with no fallbacks.
					model.setUrl(url);
					model.setImageType(String.valueOf(1));
					model.setTitle(wx_title);
					model.setText(title);
					share.initShareParams(model);
					share.share(WechatMoments.NAME);
					shareComplete();
					CgiReport.getInstance().ShareWebView("share_article", shareUrl,"wx_group");
				} else {
					ToastUtils.toast(context, "微信未安装");
				}
				shareDialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing queued messages and nulling mUpdater makes later sendMsg calls from network or
		// service callbacks do nothing. The WebView is destroyed and RadioService is stopped.
		mainHandler.removeCallbacks(initialLoadingTimeout);
		mUpdater.removeCallbacksAndMessages(null);
		mUpdater = null;
		ShareSDK.stopSDK(this);
		wv_content.removeAllViews();
		//销毁webview
		wv_content.destroy();

		stopService(new Intent(this, RadioService.class));
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 分享监听
	@Override
	public void onCancel(Platform platform, int arg1) {
		// The toast is shown through runOnUiThread, so it works whichever thread the share SDK
		// calls back on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.toast(
						context,
						context.getResources().getString(
								R.string.share_cancel_toast));

			}
		});
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap arg2) {


	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.toast(
						context,
						context.getResources().getString(
								R.string.share_error_toast));

			}
		});

	}

	/**
	 * For the "user" tag, parses the JSON with Gson into UserBeanResponse and replaces the
	 * application's user bean when a result is present. Parse errors are logged. Other tags, such
	 * as "shareComplete", are ignored.
	 */
	@Override
	public void onSuccess(String result, String url, Header[] header) {
		if (TextUtils.equals("user", url)) {
			if (result != null) {
				try {
					Gson gson = new Gson();
					UserBeanResponse userResponse = gson.fromJson(result, UserBeanResponse.class);
					if (userResponse != null && userResponse.getResult() != null) {
						UserBean us = userResponse.getResult();
						CarmasterApplication.getInstance().setUserBean(us);
					}
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
		}
	}

	/**
	 * Holds the activity only weakly, so messages still queued or sent by RadioService do not keep
	 * it alive; a cleared reference drops the message. 1 sets the title, 2 may hide the share
	 * action, 101/102 report play status 0/1, and 103/104 report pause status 0/1.
	 */
	private static class Updater extends Handler {
		private WeakReference mRef;

		public Updater(WebViewActivity activity) {
			mRef = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				super.handleMessage(msg);
				return;
			}
			try {
				if (mRef == null || mRef.get() == null) {
					return;
				}
				WebViewActivity activity = (WebViewActivity) mRef.get();
				switch (msg.what) {
					case 1:
						activity.setTitle();
						break;
					case 2:
						activity.showShareBtn();
						break;
					case 101:
						activity.playResult(0);
						break;
					case 102:
						activity.playResult(1);
						break;
					case 103:
						activity.pauseResult(0);
						break;
					case 104:
						activity.pauseResult(1);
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

	public class WebAppInterface {

		@JavascriptInterface
		public void wx_title(String msg) {
			wx_title = msg;
			sendMsg(1);
		}

		@JavascriptInterface
		public void taskLogin(){
			// Starts LoginActivity without a request code, so the result does not reach
			// onActivityResult.
			UserBean userBean = CarmasterApplication.getInstance().getUserBean();
			if (null == userBean ) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void wx_subtitle(String msg) {
			wx_subtitle = msg;
		}

		@JavascriptInterface
		public void wx_url(String msg) {
			wx_url = msg;
		}

		@JavascriptInterface
		public void wx_share(String msg) {
			wx_share = msg;
			sendMsg(2);

		}
		//分享
		@JavascriptInterface
		public void showShare() {
			try {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showShareDialog();
					}
				});
			} catch (Exception e) {
				BCBLog.d("", e);
			}
		}

		@JavascriptInterface
		public void js_uploadfiles() {
			Log.d("[JavascriptInterface]", "js_uploadfiles");
			// Forwards upload requests as message 204 to the inherited mHandler.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(204);
			}
		}

		@JavascriptInterface
		public void js_exit_suggest() {
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
		}

		@JavascriptInterface
		public void js_wx_back(int state) {

		}

		@JavascriptInterface
		public void is_show_title(String msg) {
		}
	}

	/**
	 * Silently drops the message before onCreate creates mUpdater and after onDestroy clears it.
	 */
	private void sendMsg(int what) {
		if (mUpdater == null) {
			return;
		}
		mUpdater.sendEmptyMessage(what);
	}

	/**
	 * Requests a profile refresh only when a user bean exists and the login uid is non-empty; the
	 * reply is handled by the String onSuccess under "user".
	 */
	private void updataUserinfo() {
		try {
			String uid = null;
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				uid = CarmasterApplication.getInstance().getLoginUid();
			}
			if (!TextUtils.isEmpty(uid)) {
				HashMap<String, String> post = new HashMap<String, String>();
				post.put("uid", uid);
				new HttpUtils().getData("user", AppConstants.user_getinfo,
						post, this);

			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}

	}

	/**
	 * Reports a finished share, adding uid only when logged in; the reply comes back under the
	 * "shareComplete" tag.
	 */
	private void shareComplete() {
		HashMap<String, String> post = new HashMap<>();
		if (CarmasterApplication.getInstance().getUserBean() != null) {
			post.put("uid", CarmasterApplication.getInstance().getLoginUid());
		}
		httpUtils.getData("shareComplete", AppConstants.SHARE_SUCCESS_URL,
				post, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches on resultCode, not requestCode. 100122 tells the page native_login status "0".
		// 100123 sends status "1" and copies the stored login cookie to AppConstants.HEAD. 100125
		// reloads the page.
		switch (resultCode) {
			case 100122:
				try {

					if (jsControl == null) {
						return;
					}
					JSONObject params = new JSONObject();
					params.put("status", "0");
					TMJavaScriptCommand command = new TMJavaScriptCommand();
					command.sendData = params;
					command.methodName = "native_login";
					jsControl.sendCommand(command);
				} catch (Exception e) {

				}
				break;
			case 100123:

				try {
					if (jsControl == null) {
						return;
					}
					JSONObject params = new JSONObject();
					params.put("status", "1");
					TMJavaScriptCommand command = new TMJavaScriptCommand();
					command.sendData = params;
					command.methodName = "native_login";
					jsControl.sendCommand(command);
					String cookie_header = (String) SharedPreferencesUtils.getParam(context,
							"cookie_login", "");
					if (!TextUtils.isEmpty(cookie_header)) {
						MyCookieManager.setCookiebyKey(context, AppConstants.HEAD, cookie_header);
					}
				} catch (Exception e) {


				}
				break;
			case 100125:
				wv_content.reload();
				break;
		}


	}

	/**
	 * Progress state: WebView and spinner shown, network error view hidden.
	 */
	private void progress() {
		wv_content.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.VISIBLE);
		rl_network.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void success() {
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Each script hides the first element of one class, trying fallback class names in order. Each
	 * runs as a separate javascript: load, so when none of the classes is present, only that
	 * script fails in the page.
	 */
	private void hideWebMDom(WebView view) {
		view.loadUrl("javascript:(function() { var hide = document.getElementsByClassName('goto-download-app')[0];hide.style.display='none';})()");
		JSHookAop.loadUrl(view,"javascript:(function() { var hide = document.getElementsByClassName('goto-download-app')[0];hide.style.display='none';})()");
		view.loadUrl("javascript:(function() { var hide = document.getElementsByClassName('header')[0];if (hide) {} else { hide = document.getElementsByClassName('tipBox')[0]; };if (hide) {} else {    hide = document.getElementsByClassName('header-top')[0];    var vueHeader = document.getElementsByClassName('van-nav-bar')[0];   if (vueHeader) { vueHeader.style.display='none'; };};if (hide) {} else { hide = document.getElementsByClassName('header_top')[0]; };hide.style.display='none';})()");
		JSHookAop.loadUrl(view,"javascript:(function() { var hide = document.getElementsByClassName('header')[0];if (hide) {} else { hide = document.getElementsByClassName('tipBox')[0]; };if (hide) {} else {    hide = document.getElementsByClassName('header-top')[0];    var vueHeader = document.getElementsByClassName('van-nav-bar')[0];   if (vueHeader) { vueHeader.style.display='none'; };};if (hide) {} else { hide = document.getElementsByClassName('header_top')[0]; };hide.style.display='none';})()");
		view.loadUrl("javascript:(function() { var hide = document.getElementsByClassName('crumbs')[0];if (hide) {} else { hide = document.getElementsByClassName('nav')[0];}hide.style.display='none';})()");
		JSHookAop.loadUrl(view,"javascript:(function() { var hide = document.getElementsByClassName('crumbs')[0];if (hide) {} else { hide = document.getElementsByClassName('nav')[0];}hide.style.display='none';})()");
		view.loadUrl("javascript:(function() { var hide = document.getElementsByClassName('icp')[0];hide.style.display='none';})()");
		JSHookAop.loadUrl(view,"javascript:(function() { var hide = document.getElementsByClassName('icp')[0];hide.style.display='none';})()");
	}

	/**
	 * 获取master info
	 *
	 * @param masterUid
	 */
	private void getMasterInfo(String masterUid) {
		try {
		    HashMap<String, String> post_params = new HashMap<>();
			String loginUid = null;
			try {
				loginUid = CarmasterApplication.getInstance().getLoginUid();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (!TextUtils.isEmpty(loginUid)){
			    post_params.put("uid",loginUid);
            }
			// Always sends mechanic_uid; uid is added only when the login uid is non-empty. The
			// response goes to MasterInfoCallback.
			post_params.put("mechanic_uid",masterUid);
			CMHttpSender sender = new CMHttpSender(this);
            sender.getWithTokenOnUI(this, CMRequestType.USER_MASTER_HOMEPAGE, post_params, "YOUR_APP_KEY",new MasterInfoCallback());
        } catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * 获取主页callback
	 */
	class MasterInfoCallback implements CMJsonCallback{

		@Override
		public void onSuccess(String tag, final Object rs, Header[] headers) {
			// A valid master homepage with code 0 ends here with no further action. A missing or
			// wrong-typed result, a non-zero code or a request failure shows the refresh-failed
			// toast.
			if (TextUtils.equals("master_homepage", tag)) {
				if (rs == null || !(rs instanceof MasterHomePage)) {
					networkFail();
					return;
				}
				MasterHomePage masterHomePage = (MasterHomePage) rs;
                if (masterHomePage.getResult() == null || masterHomePage.getCode() != 0) {
                    networkFail();
                    return;
                }
			}
		}

		@Override
		public void onFail(String tag, int code, String msg, Header[] headers) {
			networkFail();
		}

        /**
         * 网络发生错误
         */
        private void networkFail() {
            ToastUtils.toast(WebViewActivity.this,"刷新失败");
        }
	}

}
