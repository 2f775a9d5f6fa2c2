/*
 * First step of binding a bank card: a logged-in user types a card number, the screen queries card
 * details from the server, and on success opens InputProfileActivity with the result and the
 * trimmed number. The query button is enabled only while the field holds non-blank text, is
 * disabled while a request is pending, and doFail re-enables it after a business or network error.
 * A loading overlay is shown around the request. The activity registers with BindCardManager as a
 * BindCompleteListener in onCreate and unregisters in onDestroy, so close() can finish it from
 * outside.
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

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.manager.BindCardManager;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.CardInfo;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 录入银行卡界面
 *
 */
public class InputCardActivity extends BaseActivity implements TextWatcher, View.OnClickListener, BindCardManager.BindCompleteListener, CMJsonCallback {

	private ProgressBar pb_loading;
	private LinearLayout ll_net_fail;
	private RelativeLayout rl_loading_and_network;
	private EditText et_bankcard;
	private Button btn_query_card;
	/**
	 * Trimmed number captured when the request is sent, so onSuccess forwards the number that was
	 * actually queried even if the field is edited afterwards.
	 */
	private String cardNumStr;

	public static void start(Context context) {
		Intent toBindCard = new Intent(context, InputCardActivity.class);
		context.startActivity(toBindCard);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a uid the activity finishes before any layout or listener is set up.
		if (!isLegal()) {
			finish();
		} else {
			setContentView(R.layout.activity_input_card);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_input_card_title_back:
			finish();
			break;
		case R.id.btn_query_card:
			// Disabled before the request to block repeat taps; doFail turns it back on.
			btn_query_card.setEnabled(false);
			getCardInfo();
			break;
		}
	}

	@Override
	public void onSuccess(String tag, Object obj, Header[] headers) {
		// Responses carrying any other tag are ignored.
		if (TextUtils.equals("card_info", tag)) {
			if (obj != null && obj instanceof CardInfo) {
				CardInfo cardInfo = (CardInfo) obj;
				// A non-zero code is a server-side refusal; "" + message turns a null message into
				// the text "null" rather than failing.
				if (cardInfo.getCode() != 0) {// 业务层出错
					ToastUtils.toast(this, "" + cardInfo.getMessage());
					doFail();
				} else {
					unLoading();
					InputProfileActivity.start(this, cardInfo.getResult(), cardNumStr);
				}
			} else {// 接口存在失败的情况
				ToastUtils.toast(this, "网络连接出错");
				doFail();
			}
		}
	}

	@Override
	public void onFail(String tag, int code, String message, Header[] headers) {
		ToastUtils.toast(this, "网络连接出错");
		doFail();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String cardNum = et_bankcard.getText().toString();
		// Blank input such as "   " trims to empty and keeps the button disabled.
		if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardNum.trim())) {
			btn_query_card.setEnabled(false);
		} else {
			btn_query_card.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Called through BindCardManager when the bind flow ends, closing this step as well.
	 */
	@Override
	public void close() {
		finish();
	}

	private void doFail() {
		unLoading();
		btn_query_card.setEnabled(true);
	}

	/**
	 * 校验其是否合法
	 */
	private boolean isLegal() {
		boolean result = true;
		String uid = null;
		// Any exception in the getInstance/getUserBean/getUid chain leaves uid null, which fails
		// the check below.
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		if (TextUtils.isEmpty(uid)) {
			result = false;
		}
		return result;
	}

	/**
	 * 获取卡信息
	 */
	private void getCardInfo() {
		String cardNum = et_bankcard.getText().toString();
		if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardNum.trim())) {
			ToastUtils.toast(this, "请输入银行卡卡号");
		} else {
			hideKeyboard();
			try {
				loading();
				cardNumStr = cardNum.trim();
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
				param.put("card_no", cardNumStr);
				// The sender field comes from BaseActivity; this activity is passed as the
				// callback, so the reply lands in onSuccess or onFail.
				sender.getWithTokenOnUI(this, CMRequestType.USER_QUERY_CARD, param, "AdG2nkWKoYoz", this);
			} catch (Exception e) {
				BCBLog.d("", e);
				unLoading();
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		try {
			View view = getCurrentFocus();
			// When nothing has focus there is no window token to hide the keyboard from.
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	private void initView() {
		et_bankcard = (EditText) findViewById(R.id.et_bankcard);
		btn_query_card = (Button) findViewById(R.id.btn_query_card);
		// Starts disabled because the field is empty; onTextChanged enables it.
		btn_query_card.setEnabled(false);
		rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
		findViewById(R.id.iv_input_card_title_back).setOnClickListener(this);
		et_bankcard.addTextChangedListener(this);
		btn_query_card.setOnClickListener(this);
	}

	private void loading() {
		rl_loading_and_network.setVisibility(View.VISIBLE);
		pb_loading.setVisibility(View.VISIBLE);
		// Hides the network-failure panel so only the spinner shows; unLoading does not bring it
		// back.
		ll_net_fail.setVisibility(View.GONE);
	}

	private void unLoading() {
		rl_loading_and_network.setVisibility(View.GONE);
		pb_loading.setVisibility(View.GONE);
	}
}
