/*
 * Runs the nickname setup screen that finishes a phone login, and sends the chosen profile in the
 * login request. onCreate inflates and injects the views, then initData reverse-geocodes the
 * stored coordinates into a city, and initView wires the listeners and keeps submit disabled while
 * the nickname is empty. The sex, city and car-series pickers write the shared fields sex, cityid
 * and strCarTypeId, which submit reads when it posts the "login" request. onSuccess tells the
 * "random" nickname reply from the "login" reply by tag. On a successful login it stores the user
 * data, sets the push alias and chooses how to close according to the "type" extra.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.BCBSignUtils;
import com.eldara.carmaster.common.RegexUtil;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.Base64Coder;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.StringInterceptUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.HeaderHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 昵称设定页
 * 
 * */
public class NickSettingActivity extends BaseActivity implements View.OnClickListener, TagAliasCallback,// 类加入接口
		HttpUtilInterFace {

	@InjectView(R.id.rl_progress)
	RelativeLayout rl_progress;
	/**
	 * One helper serves both the "random" and "login" requests; each passes this activity as the
	 * callback, and onSuccess tells them apart by tag.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	@InjectView(R.id.rl_root)
	RelativeLayout rl_root;
	@InjectView(R.id.ll_root)
	LinearLayout ll_root;
	@InjectView(R.id.ll_back)
	LinearLayout ll_back;
	@InjectView(R.id.ll_submit)
	TextView ll_submit;

	@InjectView(R.id.ll_random)
	LinearLayout ll_random;

	@InjectView(R.id.et_nick)
	EditText et_nick;
	// 性别图标
	@InjectView(R.id.iv_sex)
	ImageView iv_sex;
	// 性别布局
	@InjectView(R.id.rl_sex)
	RelativeLayout rl_sex;

	@InjectView(R.id.tv_sex)
	TextView tv_sex;

	@InjectView(R.id.rl_address)
	RelativeLayout rl_address;
	
	@InjectView(R.id.rl_cartype)
	RelativeLayout rl_cartype;
	//input cur city
	@InjectView(R.id.tv_address)
	TextView tv_address;
	/**
	 * Not injected; initView fills it with findViewById, so it is null until initView has run.
	 */
	private TextView tv_cartype;
	private Context context = NickSettingActivity.this;

	/**
	 * cityid is written by the geocode reply or by the city picker, whichever comes last, and
	 * submit sends it only when it is non-empty.
	 */
	private String city, cityid;
	private String mobile;
	/**
	 * Set only from the result with code 126; left null, it is left out of the login request.
	 */
	private String strCarTypeId;
	private Resources resource;
	/**
	 * Taken from the launching intent; "3", "4", "0" and "1" pick different exits, so the caller
	 * must supply it because it is dereferenced with equals.
	 */
	private String type;

	// 默认值是男
	private int sex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_setting);
		// inject must follow setContentView, since it looks views up in the inflated layout;
		// initData runs next and its async reply writes tv_address, which is already bound.
		ButterKnife.inject(this);
		initData();
		initView();
		Log.d("devtag", this.getClass().getSimpleName().toString());
	}

	public void initData() {
		mobile = getIntent().getStringExtra("mobile");
		type = getIntent().getStringExtra("type");
		resource = getResources();
		
		// Coordinates saved as strings elsewhere, defaulting to "0" when nothing has been stored.
		String lng = SharedPreferencesUtils.getParam(context, "lng", "0").toString();
		String lat = SharedPreferencesUtils.getParam(context, "lat", "0").toString();
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", "android");
		map.put("lat", lat);
		map.put("lng", lng);
		// The signature covers only source, lat and lng, because token is added to the map after
		// signing.
		String signs = BCBSignUtils.sign(map);
		map.put("token", signs);
		RequestParams params = new RequestParams(map);
		AsyncHttpClient instance = new AsyncHttpClient();
		String url = "https://api.service.example/api6.1/util/getcitybycoordinate";
		instance.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers,
					byte[] responseBody, Throwable error) {
				tv_address.setText("定位失败");
			}
			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                                  byte[] responseBody) {
				// Only status 200 is parsed; any other success status leaves the address text
				// unchanged.
				if(statusCode == 200){
					String strResponse = new String(responseBody);
					strResponse = Base64Coder.decodeUnicode(strResponse);
					try {
						JSONObject json = new JSONObject(strResponse);
						// Uses the first entry of the "result" array; an empty array or a missing
						// key throws JSONException, which is printed and leaves cityid unchanged.
						JSONArray jsonArray = json.getJSONArray("result");
						JSONObject result = jsonArray.getJSONObject(0);
						String id = result.getString("cid");
						String name = result.getString("name");
						cityid= id;
						tv_address.setText(name);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void initView() {
		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		rl_root.setOnClickListener(this);
		ll_root.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_submit.setOnClickListener(this);
		ll_random.setOnClickListener(this);
		iv_sex.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_cartype.setOnClickListener(this);
		// 处理 ediT 监听
		ll_submit.setEnabled(false);
		iv_sex.setImageResource(R.drawable.icon_man);
		ll_submit.setTextColor(getResources().getColor(R.color.special_lite));
		
		et_nick.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only emptiness is checked here: clearing the field to "" disables submit, and
				// typing "a" enables it. Whether the nickname is valid is decided later by submit.
				if (s.length() == 0) {
					ll_submit.setTextColor(getResources().getColor(
							R.color.special_lite));
					ll_submit.setEnabled(false);
				} else {
					ll_submit.setTextColor(getResources().getColor(
							R.color.white));
					ll_submit.setEnabled(true);
				}
			}
		});

	}

	/**
	 * Relies on resource having been set in initData.
	 */
	private String getResourcrsString(int resId) {
		return resource.getString(resId);
	}

	private void displayToast(int resId) {
		ToastUtils.toast(context, getResourcrsString(resId));
	}

	public void submit() {

		String nick = et_nick.getText().toString();

		// A nickname that fails the regex only shows a toast; nothing is sent and the button stays
		// enabled.
		if (!RegexUtil.isUserName(nick)) {
			displayToast(R.string.nickname_wrong);
		} else {

			rl_progress.setVisibility(View.VISIBLE);

			// Disabled while the request is in flight so that a second tap cannot post twice; the
			// "login" branch of onSuccess enables it again.
			ll_submit.setEnabled(false);

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("phone", mobile);
			map.put("nick", nick);
			map.put("sex", String.valueOf(sex));
			if (!TextUtils.isEmpty(cityid)) {
				map.put("cityid", cityid);
			}
			if (!TextUtils.isEmpty(strCarTypeId)) {
				map.put("series_id", strCarTypeId);
			}
			// The reply comes back through onSuccess with tag "login".
			httpUtils.postData("login",
					"https://api.service.example/api6.1/user/login/", map, this);
		}

	}


	public void updateSex() {

		// Toggles between 1 and 2 and swaps the icon; tv_sex is not updated here, and any other
		// value of sex is left unchanged.
		if (sex == 1) {
			sex = 2;
			iv_sex.setImageResource(R.drawable.tab_women);
		} else if (sex == 2) {
			sex = 1;
			iv_sex.setImageResource(R.drawable.tab_man);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_root:
		case R.id.ll_root:
			// Tapping either root layout dismisses the soft keyboard.
			hideKeyboard(v);
			break;
		case R.id.ll_back:
			// 返回操作
			if (type.equals("3")) {
				setResult(1002);
				finish();
			} else if (type.equals("4")) {
				LoginActivity.instance.finish();
				finish();
			} else {
				setResult("91");
				finish();
			}

			break;
		case R.id.ll_submit:
			// submit
			submit();
			break;
		case R.id.rl_sex:
			MobclickAgent.onEvent(context, "PersonalSetGender");
			showSex();
			break;
		case R.id.ll_random:

			// The request carries no parameters; the reply is handled by pullRandomJson through
			// the "random" tag.
			HashMap<String, String> map = new HashMap<String, String>();
			httpUtils.getData("random",
					"https://api.service.example/api6.1/user/generatenick", map, this);
			break;
		case R.id.iv_sex:
			updateSex();
			break;
		case R.id.rl_address:
			Intent intent_region = new Intent(context, CityActivity.class);
			// onActivityResult handles the pick when the result code is 101, not by this request
			// code.
			startActivityForResult(intent_region, 101);
			break;
		case R.id.rl_cartype:
			addCarBrand();
			break;
		}
	}

	/**
	 * 提供键盘隐藏
	 * 
	 * @param v
	 */
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void onSuccess(String response, String tag, Header[] headers) {

		// Only the "random" and "login" tags are handled; a reply with any other tag is ignored.
		if (tag.equals("random")) {
			if (response != null) {
				pullRandomJson(response);
			}
		} else if (tag.equals("login")) {

			// The button and progress view are restored before the reply is parsed, so the user
			// can retry after a server error.
			ll_submit.setEnabled(true);
			ll_submit.setTextColor(getResources().getColor(R.color.white));
			rl_progress.setVisibility(View.GONE);

			if (response != null) {
				UserBeanResponse resquest = new Gson().fromJson(response,
						UserBeanResponse.class);
				// Code 0 means success; any other code shows the server's message and keeps the
				// screen open.
				if (resquest.getCode() == 0) {
					// Only the first Set-Cookie header is used; the part extracted between
					// "login=" and ";" is saved as cookie_login.
					for (Header header : headers) {
						if ("Set-Cookie".equals(header.getName())) {
							String cookie = StringInterceptUtil
									.getValue(header.getValue(), "login=", ";");
							SharedPreferencesUtils.setParam(context,
									"cookie_login", cookie);
							break;
						}
					}
					CarmasterApplication.getInstance().setUserBean(
							resquest.getResult());
					// 添加品牌信息
					SharedPreferencesUtils.setParam(context, "brand_id",
							String.valueOf(resquest.getResult().getBrand_id()));
					SharedPreferencesUtils.setParam(context, "brand_name",
							resquest.getResult().getBrand_name());
					SharedPreferencesUtils.setParam(context, "series_id",
							String.valueOf(resquest.getResult().getSeries_id()));
					SharedPreferencesUtils.setParam(context, "series_name",
							resquest.getResult().getSeries_name());
					SharedPreferencesUtils.setParam(context, "uid", resquest
							.getResult().getUid());
					SharedPreferencesUtils.setParam(context, "token", resquest
							.getResult().getToken());


					// If getAuth throws, authStr stays null, and setAuth below is still called
					// with it.
					String authStr = null;

					try {
						authStr = HeaderHelper.getAuth(headers);
						if(!TextUtils.isEmpty(authStr))
							SharedPreferencesUtils.setParam(context, "login_auth", authStr );
					} catch (Exception e) {
						BCBLog.d("", e);
					}
					// Set before any later request so that those requests carry the authorization
					// string.
					AsyncHttpRequest.setAuth(authStr); //在请求之前准备好授权字串

					CarmasterApplication.setUid(resquest.getResult().getUid(),
							context);

					// 推送
					JPushInterface.setAlias(getApplicationContext(),
							resquest.getResult().getUid(),
							NickSettingActivity.this);

					CarmasterApplication.setUid(resquest.getResult().getUid(),
							context);

					UserCenterManager.getInstance().updateUserBean(
							resquest.getResult());

					// type is read again from the intent: "3" sets 1001, "4" sets 1004, "0" closes
					// LoginActivity and opens MainActivity, and any other value closes
					// LoginActivity. Every branch then reaches setResult(100) and finish.
					if (getIntent().getStringExtra("type").equals("3")) {
						setResult(1001);
						finish();
					} else if (getIntent().getStringExtra("type").equals("4")) {
						setResult(1004);
						finish();
					} else if (getIntent().getStringExtra("type").equals("0")) {
						// 登陆操作
						LoginActivity.instance.finish();


						Intent intent = new Intent(context, MainActivity.class);
						startActivity(intent);
					} else {
						LoginActivity.instance.finish();
					}
					setResult(100);
					finish();
				} else {
					ToastUtils.toast(context, resquest.getMessage());
				}
			} else {
				displayToast(R.string.network_anomaly);
			}
		}
	}

	public void pullRandomJson(String data) {

		JSONObject obj;
		try {
			obj = new JSONObject(data);
			// Only code 0 fills the field; any other code, or a parse error, leaves the nickname
			// as it was.
			int code = obj.getInt("code");

			if (code == 0) {
				String name = obj.getString("result");
				et_nick.setText(name);
				// Runs after setText has fired the TextWatcher, so the button ends up enabled even
				// if the returned name is empty.
				ll_submit.setEnabled(true);
				ll_submit.setTextColor(getResources().getColor(R.color.white));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showSex() {
		final AlertDialog ad = new AlertDialog.Builder(context).create();
		// The dialog is shown first so that its window exists before the custom layout replaces
		// the window's content.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.activity_dialog_sex);
		LinearLayout ll_man = (LinearLayout) window.findViewById(R.id.ll_man);
		LinearLayout ll_woman = (LinearLayout) window.findViewById(R.id.ll_woman);
		ll_man.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				MobclickAgent.onEvent(context, "PersonalSetting_maleClick");
				// Unlike updateSex, each choice sets sex, the icon and the tv_sex label together.
				sex = 1;
				iv_sex.setImageResource(R.drawable.icon_man);
				tv_sex.setText("男");
			}
		});
		ll_woman.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				MobclickAgent.onEvent(context, "PersonalSetting_femaleClick");
				sex = 2;
				iv_sex.setImageResource(R.drawable.icon_woman);
				tv_sex.setText("女");
			}
		});
	}

	public void onBackPressed() {
		// 返回操作
		if (type.equals("3")) {
			setResult(1002);
			finish();
		} else if (type.equals("4")) {
			LoginActivity.instance.finish();
			finish();
		} else if (type.equals("1")) {
			MainActivity.instance.finish();
			LoginActivity.instance.finish();
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Push alias results are received but not acted on.
	 */
	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}
	

	/**
	 * 选择汽车品牌
	 */
	public void addCarBrand() {
		Intent intent = new Intent(context, Brands4QusetionActivity.class);
		startActivityForResult(intent, 126);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code rather than the request code: 101 carries a city name and
		// id, and 126 carries the car series read later by submit. A null intent is ignored only
		// in the 101 branch.
		if (resultCode == 101) {
			if (data == null) {
				return;
			}
			Bundle b = data.getExtras(); // data为B中回传的Intent
			city = b.getString("name");
			cityid = b.getString("id");
			tv_address.setText(city);
		} 
			else if (resultCode == 126) {
				Bundle b = data.getExtras(); // data为B中回传的Intent
				String strCarType = b.getString("name");
				strCarTypeId = b.getString("id");
				tv_cartype.setText(strCarType);
		}
	}

	/**
	 * Stores the string under "showflag" in this activity's own launch intent, returns that intent
	 * with code 901 and finishes; ll_back passes "91" through here.
	 */
	public void setResult(String listitem) {
		Intent it = getIntent();
		Bundle b2 = new Bundle();
		b2.putString("showflag", listitem);
		it.putExtras(b2);
		this.setResult(901, it);
		this.finish();
	}

}
