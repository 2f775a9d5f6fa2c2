/*
 * Runs a booking form where the user enters a name, an area, a date, a car series, a description
 * and a phone number checked by an SMS code, then posts the appointment. Every input shares one
 * text watcher, so the submit button is enabled only while all seven fields hold non-blank text.
 * Submitting is a chain: the code is verified first, and a success tag then triggers the
 * appointment post. A successful booking starts a user-info fetch and closes the screen. HTTP
 * replies come back through onSuccess and are told apart by their string tag, so the tags used in
 * the requests and in onSuccess must match.
 */
package com.eldara.carmaster.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.AppointReturnBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.RegexUtil;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.Util;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.UserRole;
import com.umeng.fb.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Acts as its own text watcher, click listener and HTTP callback, so one onClick switch and one
 * tag-dispatching onSuccess serve the whole screen.
 */
public class AppointmentNoPhoneActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, HttpUtilInterFace {
	private Context context = this;
	private TextView tv_time, tv_code;
	private EditText tv_appoint_area, tv_appoint_name, et_tel, et_code, et_content;
	private EmojiTextView tv_name;
	private Button submit;
	private LinearLayout ll_back;

	/**
	 * Seconds left on the code-button countdown; sendCode resets it to 60 before each run, so the
	 * starting 120 is never shown.
	 */
	private int time = 120;

	/**
	 * One Timer is shared by every countdown; each sendCode schedules a new task on it.
	 */
	private Timer timer = new Timer();
	/**
	 * Last phone read from et_tel by matchPhoneNumber or sendCode; getCode sends this value rather
	 * than rereading the field.
	 */
	private String phone;
	private AppointReturnBean appointReturnBean;
	/**
	 * Stays null until the series picker returns, and is sent as series_id in the appointment
	 * post.
	 */
	private String strCarTypeId;
	private RelativeLayout rl_network, rl_progress, rl_appoint_time,
			rl_cartype_select;
	private ProgressBar progressBar;
	/**
	 * Current countdown task; it cancels itself once time reaches zero.
	 */
	public TimerTask task;

	private ScrollView myScrollView;

	private Resources resource;

	private Calendar c = null;

	/**
	 * year, month and day start at today and are updated by the date picker, so the dialog reopens
	 * on the last choice; month is zero-based like Calendar.MONTH.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_no_phone);

		// initView must run before setListener, because the listeners attach to the views it looks
		// up; tv_time also gets its first text before its watcher exists.
		initView();
		setListener();

		// Assigned only after the views are set up; getResourcrsString and displayToast fail with
		// a null resource if they are called before this line.
		resource = getResources();
	}

	private void initView() {
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_appoint_name = (EditText) findViewById(R.id.tv_appoint_name);
		tv_appoint_area = (EditText) findViewById(R.id.tv_appoint_area);

		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);
		progressBar = (ProgressBar) findViewById(R.id.home_progress);
		myScrollView = (ScrollView) findViewById(R.id.myScrollView);

		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DATE);// 获取这个月的第几天

		// The date has no zero padding: month index 2 and day 5 give a text ending in "-3-5",
		// which date2TimeStamp still reads with the pattern yyyy-MM-dd.
		tv_time.setText(year + "-" + (month + 1) + "-" + day);

		tv_code = (TextView) findViewById(R.id.tv_code);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_code = (EditText) findViewById(R.id.et_code);
		et_content = (EditText) findViewById(R.id.tv_appoint_content);
		submit = (Button) findViewById(R.id.appoint_btn_submit);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		rl_cartype_select = (RelativeLayout) findViewById(R.id.rl_cartype_select);
		rl_cartype_select.setOnClickListener(this);
		rl_appoint_time = (RelativeLayout) findViewById(R.id.rl_appoint_time);
		rl_appoint_time.setOnClickListener(this);
		tv_name = (EmojiTextView) findViewById(R.id.tv_name);

	}

	private void setListener() {
		// Any edit in any of these fields, including text set in code, re-runs checkBtnEnable
		// through afterTextChanged.
		et_content.addTextChangedListener(this);
		tv_appoint_name.addTextChangedListener(this);
		tv_appoint_area.addTextChangedListener(this);
		tv_time.addTextChangedListener(this);
		tv_name.addTextChangedListener(this);
		et_tel.addTextChangedListener(this);
		et_code.addTextChangedListener(this);

		tv_code.setOnClickListener(this);
		submit.setOnClickListener(this);
		ll_back.setOnClickListener(this);
	}

	/** 从View上获取内容 */
	private String getContent(TextView textView) {
		// Returns null for empty or whitespace-only text and trimmed text otherwise, so a field
		// holding only spaces counts as missing.
		String content = textView.getText().toString();
		if (TextUtils.isEmpty(content))
			return null;
		String textTrim = content.trim();
		return TextUtils.isEmpty(textTrim) ? null : textTrim;
	}

	/** 检查按钮是否可点击 */
	private void checkBtnEnable() {
		// The first blank field found disables the button; it is enabled only when none of the
		// seven is blank, so the order of checks does not change the result.
		if (TextUtils.isEmpty(getContent(et_tel))) {
			submit.setEnabled(false);
		}else if(TextUtils.isEmpty(getContent(tv_time))){
			submit.setEnabled(false);
		}else if (TextUtils.isEmpty(getContent(tv_appoint_name))) {
			submit.setEnabled(false);
		}else if(TextUtils.isEmpty(getContent(tv_appoint_area))){
			submit.setEnabled(false);
		}else if(TextUtils.isEmpty(getContent(et_content))){
			submit.setEnabled(false);
		}else if(TextUtils.isEmpty(getContent(tv_name))){
			submit.setEnabled(false);
		}else if(TextUtils.isEmpty(getContent(et_code))){
			submit.setEnabled(false);
		}else {
			submit.setEnabled(true);
		}

	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// A null body is treated as a network failure for every tag; the "user" tag also gets a
		// local fallback there.
		if (data != null) {
			if (tag.equals("sumbit")) {
				appointReturnBean = new Gson().fromJson(data,
						AppointReturnBean.class);
				// Code 0 means the booking was accepted: setData shows the spinner and starts the
				// user fetch, then success hides it and the screen finishes.
				if (appointReturnBean.getCode() == 0) {
					Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
					setData();
					success();
					finish();
				} else {
					// The button must be turned back on here because onClick disabled it before
					// the verify-and-submit chain.
					success();
					submit.setEnabled(true);
					Toast.makeText(context, appointReturnBean.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}else if (tag.equals("verifyphonecode")) {
				appointReturnBean = new Gson().fromJson(data, AppointReturnBean.class);
				// Only a verified code leads on to sumbit; the spinner stays up until the
				// appointment reply arrives.
				if (appointReturnBean.getCode() == 0) {
					sumbit();
				} else {
					success();
					submit.setEnabled(true);
					Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				}
			}else if (tag.equals("code")) {
			} else if (tag.equals("user")) {
				// The reply to setData's user request; the phone typed on this form fills in a
				// missing mobile.
				Log.d("debug_user", data);
				success();
				pullJsonUserData(data, et_tel.getText().toString());
			}
		} else {
			// With no body, the app's current user bean gets the typed phone and is written to
			// local preferences, if a bean exists.
			if (tag.equals("user")) {
				success();
				Log.d("debug_user", data);
				UserBean been = CarmasterApplication.getInstance().getUserBean();
				if (been != null) {
					been.setMobile(et_tel.getText().toString());
					CarmasterApplication.getInstance().getUserBean()
							.setMobile(et_tel.getText().toString());
					Log.d("debug_user", CarmasterApplication.getInstance()
							.getUserBean().getMobile());
					loadLocalUserInfo(been);
				}
			}
			// Runs for every tag with a null body, including "user" after its fallback.
			success();
			submit.setEnabled(true);
			Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			Util.hideKeyboard(v);
			break;
		case R.id.rl_cartype_select:
			addCarBrand();
			break;
		case R.id.rl_appoint_time:
			DatePickerDialog dpd = new DatePickerDialog(AppointmentNoPhoneActivity.this, Datelistener, year, month, day);
			dpd.show();
			break;
		case R.id.appoint_btn_submit:
			// The button is disabled and the spinner shown before the request, and each failure
			// path later turns the button back on.
			submit.setEnabled(false);
			progress();
			verifyphonecode();
			break;
		case R.id.tv_code:
			// The code button first checks the phone's user role; the SMS is only requested from
			// roleCallback.
			matchPhoneNumber();
			break;
		}
	}

	/**
	 * Repeats the field checks after code verification and adds a length rule: a description of
	 * "abcd" (4 chars) is refused, while 5 chars pass.
	 */
	private void sumbit() {
		if (TextUtils.isEmpty(et_tel.getText())) {
			success();
			submit.setEnabled(true);
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(et_code.getText())) {
			success();
			submit.setEnabled(true);
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(et_content.getText())) {
			success();
			submit.setEnabled(true);
			Toast.makeText(context, "请输入服务描述", Toast.LENGTH_SHORT).show();
		}else if (et_content.getText().length() < 5) {
			success();
			submit.setEnabled(true);
			Toast.makeText(context, "亲，多写点吧，需要您填写完整的信息哟", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The stored coordinates default to "0" when none were saved.
			String lng = SharedPreferencesUtils.getParam(context, "lng", "0")
					.toString();
			String lat = SharedPreferencesUtils.getParam(context, "lat", "0")
					.toString();

			HashMap<String, String> params = new HashMap<String, String>();

			// uid is sent only when a user bean exists; otherwise the post goes without it.
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				params.put("uid", CarmasterApplication.getInstance().getUserBean()
						.getUid());
			}

			params.put("mobile", et_tel.getText().toString());
			params.put("reason", et_content.getText().toString());
			params.put("real_name", tv_appoint_name.getText().toString());
			params.put("series_id", strCarTypeId);
			// Sent as whole seconds since the epoch, or as an empty string if the date text cannot
			// be parsed.
			params.put("deal_time", date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd"));
			params.put("deal_location", tv_appoint_area.getText().toString());
			params.put("lat", lat);
			params.put("lng", lng);

			httpUtils.postData("sumbit", "https://api.appointments.example/api6.1/subscribe/submit2", params, this);

		}
	}

	private String date2TimeStamp(String date_str,String format){
	    try{
	        SimpleDateFormat sdf = new SimpleDateFormat(format);
	        // Parses in the default time zone and drops the milliseconds: 1000000000999 ms becomes
	        // "1000000000".
	        return String.valueOf(sdf.parse(date_str).getTime()/1000);
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	    return "";
	}

	private void matchPhoneNumber() {
		try {
			// If reading the field throws, phone keeps its earlier value and the checks below use
			// that.
			phone = et_tel.getText().toString().trim();
		} catch (Exception e) {
			BCBLog.d("matchPhoneNumber()", e);
		}
		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.fill_in_cell_phone_number);
		} else if (!RegexUtil.isMobile(phone)) {
			displayToast(R.string.wrong_cell_phone_number);
		} else {
 			// Disabled so taps can't repeat the request; the role callback turns it back on in
 			// each non-sending branch.
 			tv_code.setEnabled(false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			try {
				sender.get(CMRequestType.USER_ROLE, params, roleCallback);
			} catch (Exception e) {
				BCBLog.d("matchPhoneNumber()", e);
			}
		}
	}

	public void sendCode() {
		phone = et_tel.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			displayToast(R.string.fill_in_cell_phone_number);
		} else if (!RegexUtil.isMobile(phone)) {
			displayToast(R.string.wrong_cell_phone_number);
		} else {
			tv_code.setEnabled(false);
			task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {

							// The task runs at once, then each second: it shows "60S" down to
							// "1S", and on the 61st tick time is 0, so it restores the button and
							// stops itself.
							if (time <= 0) {
 								tv_code .setEnabled(true);
								tv_code.setText(getResourcrsString(R.string.get_identifying_code_new));
								task.cancel();
							} else {
								tv_code.setText(time + "S");
								time--;
							}
						}
					});

				}
			};
			// Reset before scheduling so each new send starts a full 60-second countdown.
			time = 60;
			timer.schedule(task, 0, 1000);
			// Runs alongside the countdown; a throw in getCode re-enables the button while the
			// countdown keeps ticking.
			getCode();
		}
	}

	/** 获取验证码 */
	public void getCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		try {
			sender.get(CMRequestType.GET_VERIFY_CODE, params, verifyCodeCallback);
		} catch (Exception e) {
			BCBLog.d("getCode()", e);
			tv_code.setEnabled(true);
		}
	}

	/**
	 * Any bad reply (cast failure, nonzero code, or a missing result) re-enables the code button
	 * with a toast. user_type 1 is refused, and 0 or -1 go on to sendCode.
	 */
	CMJsonCallback roleCallback = new CMJsonCallback() {

		@Override
		public void onFail(String tag, int statusCode, String response,
				Header[] headers) {
			BCBLog.d("onFail() request user info failed");
			tv_code.setEnabled(true);
			displayToast(R.string.request_failed);
		}

		@Override
		public void onSuccess(String tag, Object response, Header[] headers) {
			UserRole info = null;
			try {
				info = (UserRole) response;
			} catch (Exception e) {
				BCBLog.d("onSuccess()", e);
			}

			if (info == null) {
				tv_code.setEnabled(true);
				displayToast(R.string.data_err_tip);
				BCBLog.d("onSuccess() exception that entity is null");
			} else if (info.getCode() != 0) {
				ToastUtils.toast(context, info.getMessage());
 				tv_code.setEnabled(true);
			} else if (info.getResult() == null) {
				displayToast(R.string.data_err_tip);
				tv_code.setEnabled(true);
			} else {
				int userType = info.getResult().getUser_type();
				// 大师登录
				if (1 == userType) {
					displayToast(R.string.not_login_with_master_number);
					tv_code.setEnabled(true);
					BCBLog.d("onSuccess() master login user client");
				}
				else if (0 == userType) {

					sendCode();
				}
				else if (-1 == userType) {

					sendCode();
				} else {
					displayToast(R.string.data_err_tip);
					tv_code.setEnabled(true);
				}
			}
		}
	};

	/**
	 * Success only logs, because the countdown is already running; a failure frees the button for
	 * a retry.
	 */
	CMJsonCallback verifyCodeCallback = new CMJsonCallback() {

		@Override
		public void onSuccess(String tag, Object response, Header[] headers) {
			BCBLog.d("verifyCodeCallback-->onSuccess() obtain verify code success");
		}

		@Override
		public void onFail(String tag, int errno, String errmsg,
				Header[] headers) {
			tv_code.setEnabled(true);
			ToastUtils.toast(context,
					context.getString(R.string.network_anomaly));
			BCBLog.d("verifyCodeCallback-->onFail() obtain verify code failed");
		}
	};

	private void displayToast(int strId) {
		ToastUtils.toast(context, getResourcrsString(strId));
	}

	private String getResourcrsString(int strId) {
		return resource.getString(strId);
	}

	private void verifyphonecode() {

		HashMap<String, String> params = new HashMap<String, String>();
		// The raw field text is sent untrimmed, unlike the phone used for the SMS request.
		params.put("mobile", et_tel.getText().toString());
		params.put("code", et_code.getText().toString());

		httpUtils.postData("verifyphonecode", "https://api.appointments.example/api6.1/code/verifyphonecode2", params, this);

	}

	public void addCarBrand() {
		Intent intent = new Intent(context, Brands4QusetionActivity.class);
		// The picker is started with request code 126.
		startActivityForResult(intent, 126);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode, so the picker must return 126 as its result; the extras
		// "name" and "id" give the label and the series_id.
		if (resultCode == 126) {
			if (data != null) {
				Bundle b = data.getExtras();
				String strCarType = b.getString("name");
				strCarTypeId = b.getString("id");
				// Setting the label fires the text watcher, which may enable submit.
				tv_name.setText(strCarType);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		checkBtnEnable();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Covers the form with the spinner layer; success shows the scroll view and hides both overlay
	 * layers.
	 */
	public void progress() {
		rl_network.setVisibility(View.GONE);
		rl_progress.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void success() {
		myScrollView.setVisibility(View.VISIBLE);
		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
	}

	public void setData() {
		progress();
		HashMap<String, String> params = new HashMap<String, String>();

		if (CarmasterApplication.getInstance().getUserBean() != null) {
			params.put("uid", CarmasterApplication.getInstance().getUserBean()
					.getUid());
		}

		// The reply comes back to onSuccess under the "user" tag.
		httpUtils.getData("user", "https://api.appointments.example/api6.1/user/getinfo", params, this);
	}

	// 加载本地用户信息
	public void loadLocalUserInfo(UserBean userBean) {
		// Copies the user's city, brand, series and province ids into preferences, as strings, and
		// sets the "brands" flag to "true".
		AppSession.user = userBean;
		SharedPreferencesUtils.setParam(context, "cityid",
				String.valueOf(userBean.getCity_id()));
		SharedPreferencesUtils.setParam(context, "brand_id",
				String.valueOf(userBean.getBrand_id()));
		SharedPreferencesUtils.setParam(context, "brand_name",
				userBean.getBrand_name());
		SharedPreferencesUtils.setParam(context, "series_id",
				String.valueOf(userBean.getSeries_id()));
		SharedPreferencesUtils.setParam(context, "series_name",
				userBean.getSeries_name());
		SharedPreferencesUtils.setParam(context, "brands", "true");
		SharedPreferencesUtils.setParam(context, "provinceId",
				userBean.getProvince_id() + "");

	}

	public void pullJsonUserData(String data, String strPhone) {
		UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
		// On code 0 the parsed user goes to the application, the user center manager and
		// AppSession; any other code only shows the server message.
		if (userBeanExtend.getCode() == 0) {
			if (TextUtils.isEmpty(userBeanExtend.getResult().getMobile())) {
				userBeanExtend.getResult().setMobile(strPhone);
			}
			CarmasterApplication.getInstance().setUserBean(
					userBeanExtend.getResult());
			UserCenterManager.getInstance().updateUserBean(
					userBeanExtend.getResult());
			AppSession.user = userBeanExtend.getResult();
		}else {
			ToastUtils.toast(context, userBeanExtend.getMessage());
		}
	}

	// 日期控件
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		/**
		 * params：view：该事件关联的组件 params：myyear：当前选择的年 params：monthOfYear：当前选择的月
		 * params：dayOfMonth：当前选择的日
		 */
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {

			// 修改year、month、day的变量值，以便以后单击按钮时，DatePickerDialog上显示上一次修改后的值
			year = myyear;
			// month stays zero-based, as the picker gives it; updateDate adds 1 for display.
			month = monthOfYear;
			day = dayOfMonth;
			// 更新日期
			updateDate();

		}

		// 选择日期后，更新日期显示
		private void updateDate() {
 			// The new text fires the shared watcher, which re-checks the submit button.
 			tv_time.setText(year + "-" + (month + 1) + "-" + day);
		}
	};
}
