/*
 * Collects the cardholder's details for a card passed in by start(), checks them and posts a bind
 * request; on success it opens InputCodeActivity with a partly masked phone number. onCreate first
 * checks the launch extras and the logged-in uid, and finishes at once if any is missing.
 * Submitting runs hideKeyboard, checkParamValidity, then the request, whose callbacks call
 * response() to restore the button and hide the loading overlay. The phone number sent is kept in
 * phoneStr so that onSuccess can mask it. Card type 2 adds the expiry and security-code rows and
 * fields, while type 1 requires an ID number.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.eldara.carmaster.time.DatePickerDialog;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BindCardInfo;
import com.loopj.http.entity.CardInfo;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 录入用户信息
 */
public class InputProfileActivity extends BaseActivity implements
		View.OnClickListener, BindCardManager.BindCompleteListener,
		DatePickerDialog.PriorityListener, CMJsonCallback {

	/**
	 * Both extras are required by checkValid; a null data or empty card_num makes the new screen
	 * finish immediately.
	 */
	public static void start(Context ctx, CardInfo.CardInfoResult data, String card_num) {
		Intent intent = new Intent(ctx, InputProfileActivity.class);
		intent.putExtra("card_info", data);
		intent.putExtra("card_num", card_num);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_profile);
		// The listener is registered only after the extras pass, so a screen that finishes early
		// never joins BindCardManager.
		if (!checkValid()) {
			finish();
			return;
		}
		initView();
		initData();
		BindCardManager.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before teardown so BindCardManager no longer holds this finished activity.
		BindCardManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void close() {
		// BindCardManager.BindCompleteListener callback; it closes this screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_credit_card_expire:
			// 初始显示日期为固定值
			DatePickerDialog dlg = new DatePickerDialog(InputProfileActivity.this, this);
			// The dialog's picked values come back through refreshPriorityUI.
			dlg.setCurrentData(2016, 5, 17);
			Window window = dlg.getWindow();

			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			window.setWindowAnimations(R.style.dialogstyle); // 添加动画

			dlg.setCancelable(true);
			dlg.show();
			break;
		case R.id.btn_submit_card_bind:
			commitInfo();
			break;
		default:
			break;
		}

	}

	@Override
	public void refreshPriorityUI(String sel, String sel2) {
		BCBLog.d("year="+sel+",month="+sel2);
		
		String last = null;
		try {
			last = sel2 + sel.substring(2);
			card_expire_text.setText(last);
		} catch (Exception e) {
			BCBLog.d("",e);
		}
	}
	
	@Override
	public void onSuccess(String tag, Object obj, Header[] headers) {
		if (null != obj && obj instanceof BindCardInfo) {
			BindCardInfo info = (BindCardInfo) obj;
			// Only code 0 counts as success; any other code shows the server's message.
			if (0 == info.getCode()) {
				String showPhoneNum = null;
				
				// Called before navigation so the button is re-enabled and the overlay hidden even
				// if masking fails.
				response(true,null);
				
				try{
					
					 // Takes the four characters before the last four, e.g. "13812345678" gives
					 // "1234", and replace() swaps every occurrence of them for "****", giving
					 // "138****5678"; a phone shorter than 8 characters throws and showPhoneNum
					 // stays null.
					 String hiddenPart = phoneStr.substring(phoneStr.length()-8, phoneStr.length()-4);
					 showPhoneNum = phoneStr.replace(hiddenPart, "****");
					
				}catch(Exception e){
					BCBLog.d("",e);
				}
				// Falls back to the unmasked number when masking threw.
				if(TextUtils.isEmpty(showPhoneNum)){
					showPhoneNum = phoneStr;
				}
					
				InputCodeActivity.start(InputProfileActivity.this, info.getResult(),showPhoneNum);
			}else{
				response(false,info.getMessage());
			}
		}else{
			response(false,null);
		}
		
	}

	@Override
	public void onFail(String tag, int statusCode, String content,Header[] headers) {
		 
		response(false,null);
	}
	/**
	 * Shared end of every request: re-enables submit and hides the overlay; on failure it toasts
	 * msg, or a generic network-failure text when msg is empty.
	 */
	private void response(boolean isSuccess,String msg){
		btn_submit_card_bind.setEnabled(true);
		unLoading();
		if(!isSuccess){
			if(TextUtils.isEmpty(msg)){
				ToastUtils.toast(this, "网络请求失败");
			}else{
				ToastUtils.toast(this, msg);
			}
		}
	}

	
	private TextView tv_card_type;
	private TextView tv_credit_card_tip;
	private RelativeLayout rl_credit_card_expire;
	private TextView card_expire_text;
	private RelativeLayout rl_credit_card_code;
	private EditText card_code_text;

	private EditText et_card_owner_name_text;
	private EditText et_card_owner_id_num;
	private EditText et_card_owner_phone;
	private Button btn_submit_card_bind;


	private CardInfo.CardInfoResult cardInfo;
	private String cardNumStr;

	private RelativeLayout	 rl_loading_and_network; 
	private ProgressBar pb_loading;
	private LinearLayout ll_net_fail;

	/**
	 * Returns true only when card_info is present with a non-null user, card_num is non-empty and
	 * the app has a non-empty uid; it also fills cardInfo and cardNumStr for later use.
	 */
	private boolean checkValid() {
		Intent intent = this.getIntent();
		if (null == intent) {
			return false;
		}
		if (!intent.hasExtra("card_info")) {
			return false;
		}
		cardInfo = (CardInfo.CardInfoResult) intent
				.getSerializableExtra("card_info");
		if (null == cardInfo) {
			return false;
		}
		if(null == cardInfo.getUser()){
			//user为null
			return false;
		}
		if (!intent.hasExtra("card_num")) {
			return false;
		}
		if (TextUtils.isEmpty(intent
				.getStringExtra("card_num"))) {
			return false;
		}
		cardNumStr = intent
				.getStringExtra("card_num");
		
		String uid = null;
		// Any exception while reading the user bean is treated the same as a missing uid.
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("",e);
		}
		
		if(TextUtils.isEmpty(uid)){
			return false;
		}
		
		
		return true;
	}

	/**
	 * Checks fields in order and toasts only the first problem; blank means empty or whitespace
	 * only. The ID number is mandatory only for card type 1, and expiry plus security code only
	 * for type 2.
	 */
	private boolean checkParamValidity() {
		if (2 == cardInfo.getCard_type()) {
			String cardExpireTxt = card_expire_text.getText()
					.toString();
			if (TextUtils.isEmpty(cardExpireTxt)
					|| TextUtils.isEmpty(cardExpireTxt.trim())) {
				ToastUtils.toast(this, "请选择有效期");
				return false;
			}
			String cardCodeTxt = card_code_text.getText()
					.toString();
			if (TextUtils.isEmpty(cardCodeTxt)
					|| TextUtils.isEmpty(cardCodeTxt.trim())) {
				ToastUtils.toast(this, "请输入安全码");
				return false;
			}
		}
		String nameStr = et_card_owner_name_text.getText()
				.toString();
		if (TextUtils.isEmpty(nameStr)
				|| TextUtils.isEmpty(nameStr.trim())) {
			
			ToastUtils.toast(this, "请填入持卡人姓名");
		} else {
			String idStr = et_card_owner_id_num.getText()
					.toString();
			if (1 == cardInfo.getCard_type()
					&& (TextUtils.isEmpty(idStr)
					|| TextUtils.isEmpty(idStr.trim()))) {
				ToastUtils.toast(this, "请填写证件号码");
			} else {
				String phoneStr = et_card_owner_phone.getText()
						.toString();
				if (TextUtils.isEmpty(phoneStr)
						|| TextUtils.isEmpty(phoneStr.trim())) {
					ToastUtils.toast(this, "请填入银行预留手机号");
				} else {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Set in commitInfo and read in onSuccess to build the masked number.
	 */
	private String phoneStr;
	private void commitInfo() {
		hideKeyboard();
		// Disabled before validation so a second tap cannot start a second request; every path
		// that ends without a response re-enables it.
		btn_submit_card_bind.setEnabled(false);
		if (!checkParamValidity()) {
			btn_submit_card_bind.setEnabled(true);
			return;
		}
		try {
			loading();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
			params.put("username", et_card_owner_name_text.getText()
					.toString().trim());
			params.put("card_no", cardNumStr);

			String idCard = et_card_owner_id_num.getText()
					.toString();
			// idcard_no is sent only when non-blank, so for card types other than 1 it may be left
			// out.
			if (!(TextUtils.isEmpty(idCard) || TextUtils.isEmpty(idCard
					.trim()))) {
				params.put(
						"idcard_no",
						et_card_owner_id_num.getText().toString()
								.trim());
			}
			phoneStr = et_card_owner_phone.getText().toString().trim();
			params.put("phone", phoneStr);

			// cvv2 and validthru are sent only for type 2, matching the rows initData shows.
			if (2 == cardInfo.getCard_type()) {
				params.put("cvv2", card_code_text.getText().toString().trim());
				params.put("validthru", card_expire_text.getText().toString().trim());
			}
			sender.postWithTokenOnUI(this, CMRequestType.USER_BIND_CARD,
					params, "AdG2nkWKoYoz", this);
			
		} catch (Exception e) {
			BCBLog.d("",e);
			unLoading();
			btn_submit_card_bind.setEnabled(true);
		}

	}

	private void initView() {
		tv_card_type = (TextView) findViewById(R.id.tv_card_type);
		tv_credit_card_tip = (TextView) findViewById(R.id.tv_credit_card_tip);
		rl_credit_card_expire = (RelativeLayout) findViewById(R.id.rl_credit_card_expire);
		card_expire_text = (TextView) findViewById(R.id.card_expire_text);
		rl_credit_card_code = (RelativeLayout) findViewById(R.id.rl_credit_card_code);
		card_code_text = (EditText) findViewById(R.id.card_code_text);
		et_card_owner_name_text = (EditText) findViewById(R.id.et_card_owner_name_text);
		et_card_owner_id_num = (EditText) findViewById(R.id.et_card_owner_id_num);
		et_card_owner_phone = (EditText) findViewById(R.id.et_card_owner_phone);
		btn_submit_card_bind = (Button) findViewById(R.id.btn_submit_card_bind);
		
		//loading
		rl_loading_and_network = (RelativeLayout) findViewById(R.id.rl_loading_and_network);
		 pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		 ll_net_fail = (LinearLayout) findViewById(R.id.ll_net_fail);
		 
		
		btn_submit_card_bind.setOnClickListener(this);

		rl_credit_card_expire.setOnClickListener(this);
	}

	private void initData() {
		String type = cardInfo.getBank_name() + "  "
				+ cardInfo.getCard_type_name();
		tv_card_type.setText(type);
		// Shows the expiry and code rows only for card type 2, matching what checkParamValidity
		// requires.
		if (2 == cardInfo.getCard_type()) {
			tv_credit_card_tip.setVisibility(View.VISIBLE);
			rl_credit_card_expire.setVisibility(View.VISIBLE);
			rl_credit_card_code.setVisibility(View.VISIBLE);
		} else {
			tv_credit_card_tip.setVisibility(View.GONE);
			rl_credit_card_expire.setVisibility(View.GONE);
			rl_credit_card_code.setVisibility(View.GONE);
		}
	}
	private void loading(){
		rl_loading_and_network.setVisibility(View.VISIBLE);
		 pb_loading.setVisibility(View.VISIBLE);
		 ll_net_fail.setVisibility(View.GONE);
	}
	/**
	 * Leaves ll_net_fail as it is; loading() is the one that hides it.
	 */
	private void unLoading(){
		rl_loading_and_network.setVisibility(View.GONE);
		 pb_loading.setVisibility(View.GONE);
	}
	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		try {
			View currentFocus = getCurrentFocus();
			// With nothing focused there is no window token, so the keyboard is left alone.
			if(currentFocus != null){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
				    InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
		} catch (Exception e) {
			BCBLog.d("",e);
		}
		
	}

}
