/*
 * Second step of binding a card: it receives the server's bind result and a masked phone number,
 * lets the user enter the SMS code, and posts uid, request_id, bankcard_id and the trimmed code.
 * Business code 0 opens InputCompleteActivity and then calls changeCard and bindComplete on
 * BindCardManager. Every failure path goes through response, which hides the overlay, re-enables
 * the button and shows the server message or a generic network error. The activity registers as a
 * BindCompleteListener for its lifetime, so close() can finish it from outside.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.manager.BindCardManager;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.BindCardInfo;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 验证验证码界面
 * 
 */
public class InputCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener, BindCardManager.BindCompleteListener, CMJsonCallback {

	private TextView tv_sms_sent_tip;
	private EditText et_sms_code;
	private Button btn_commit_code;
	private ProgressBar pb_loading;
	private LinearLayout ll_net_fail;
	private RelativeLayout rl_loading_and_network;
	private String mixTel;
	/**
	 * Set only by isValid; commitCode reads request_id and bankcard_id from it.
	 */
	private BindCardInfo.BindCardResult data;

	// 对外方法
	public static void start(Context context, BindCardInfo.BindCardResult data, String phoneStr) {
		Intent toCheckCode = new Intent(context, InputCodeActivity.class);
		toCheckCode.putExtra("condition", data);
		toCheckCode.putExtra("mix_tel", phoneStr);
		context.startActivity(toCheckCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_authen);
		// isValid also fills data and mixTel, so it must run before initView, which formats mixTel
		// into the tip text.
		if (!isValid()) {
			finish();
		} else {
			initView();
			BindCardManager.getInstance().addListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		BindCardManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void onSuccess(String tag, Object obj, Header[] headers) {
		if (obj != null && obj instanceof BaseEntity) {// 接口请求正常
			BaseEntity baseEntity = (BaseEntity) obj;
			// Non-zero code: the server's message is shown instead of the generic error.
			if (baseEntity.getCode() != 0) {// 业务层出错
				response(false, baseEntity.getMessage());
			} else {// 成功
				// The completion page is started before the manager calls, so it is already
				// launched when bindComplete runs.
				InputCompleteActivity.start(this);
				BindCardManager.getInstance().changeCard();
				BindCardManager.getInstance().bindComplete();
			}
		} else {// 接口存在失败的情况
			response(false, null);
		}
	}

	@Override
	public void onFail(String tag, int code, String message, Header[] headers) {
		// The network layer's code and message are dropped; the user sees the generic failure
		// toast.
		response(false, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_input_sms_title_back:
			finish();
			break;
		case R.id.btn_commit_code:
			commitCode();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = et_sms_code.getText().toString();
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
			btn_commit_code.setEnabled(false);
		} else {
			btn_commit_code.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 提交验证码
	 */
	private void commitCode() {
		String code = et_sms_code.getText().toString();
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
			ToastUtils.toast(this, "请输入验证码");
		} else {
			hideKeyboard();
			try {
				// Disabled before the overlay appears so a second tap cannot send a duplicate
				// submission while one is pending.
				btn_commit_code.setEnabled(false);
				loading();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
				params.put("request_id", data.getRequest_id());
				params.put("bankcard_id", data.getBankcard_id());
				params.put("code", code.trim());
				sender.postWithTokenOnUI(this, CMRequestType.USER_CHECK_BIND, params, "AdG2nkWKoYoz", this);
			} catch (Exception e) {
				BCBLog.d("", e);
				ToastUtils.toast(this, "网络请求失败");
				unLoading();
				btn_commit_code.setEnabled(true);
			}
		}
	}

	/**
	 * Always restores the overlay and button; an empty or null msg, as from onFail, falls back to
	 * the generic network-failure toast.
	 */
	private void response(boolean isSuccess, String msg) {
		unLoading();
		btn_commit_code.setEnabled(true);
		if (!isSuccess) {
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.toast(this, "网络请求失败");
			} else {
				ToastUtils.toast(this, msg);
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		try {
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	private void initView() {
		et_sms_code = (EditText) findViewById(R.id.et_sms_code);
		btn_commit_code = (Button) findViewById(R.id.btn_commit_code);
		tv_sms_sent_tip = (TextView) findViewById(R.id.tv_sms_sent_tip);
		// mixTel stays null when the "mix_tel" extra was absent and is passed to format as is.
		String tipStr = String.format(getString(R.string.sms_sent_tip), mixTel);
		tv_sms_sent_tip.setText(tipStr);
		rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
		btn_commit_code.setEnabled(false);
		et_sms_code.addTextChangedListener(this);
		findViewById(R.id.iv_input_sms_title_back).setOnClickListener(this);
		btn_commit_code.setOnClickListener(this);
	}

	private void loading() {
		rl_loading_and_network.setVisibility(View.VISIBLE);
		pb_loading.setVisibility(View.VISIBLE);
		ll_net_fail.setVisibility(View.GONE);
	}

	private void unLoading() {
		rl_loading_and_network.setVisibility(View.GONE);
		pb_loading.setVisibility(View.GONE);
	}

	/**
	 * Checks in order: intent present, "condition" extra present and non-null after deserializing,
	 * and a non-empty uid from the application; any exception while reading the uid counts as no
	 * uid.
	 */
	private boolean isValid() {
		boolean result = true;
		Intent intent = getIntent();
		if (intent == null) {
			result = false;
		} else {
			if (!intent.hasExtra("condition")) {
				result = false;
			} else {
				data = (BindCardInfo.BindCardResult) intent.getSerializableExtra("condition");
				if (data == null) {
					result = false;
				} else {
					String uid = null;
					try {
						uid = CarmasterApplication.getInstance().getUserBean().getUid();
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					if (TextUtils.isEmpty(uid)) {
						result = false;
					} else {
						if (intent.hasExtra("mix_tel")) {
							mixTel = intent.getStringExtra("mix_tel");
						}
					}
				}
			}
		}
		return result;
	}
}
