package com.eldara.carmaster.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.RegexUtil;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.EmojiEditText;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑昵称
 */
public class NickUpdateActivity extends BaseActivity implements TextWatcher, OnClickListener, HttpUtilInterFace{
    
    private EmojiEditText et_nick;
	private TextView tv_submit;
	private LinearLayout ll_back, ll_submit, ll_random;
	private RelativeLayout rl_root;
	
	
	private String nick;
	private HttpUtils httpUtils = new HttpUtils();
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_update);
		initView();
		initData();
	}
	
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		rl_root = (RelativeLayout) findViewById(R.id.rl_root);
		rl_root.setOnClickListener(this);
		
		ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
		ll_submit.setOnClickListener(this);
		
		ll_random = (LinearLayout) findViewById(R.id.ll_random);
		ll_random.setOnClickListener(this);
		
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		
		et_nick = (EmojiEditText) findViewById(R.id.et_nick);
		et_nick.addTextChangedListener(this);

		
	}
	
	public void initData() {
		try {
			et_nick.setText(EmojiParser.demojizedText(CarmasterApplication.getInstance().getUserBean().getUser_name()));
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}
	
	public void submit() {
		nick = et_nick.getText().toString();
		if (!RegexUtil.isUserName(nick)) {
		    displayToast(R.string.nickname_wrong);
		} else {
			ll_submit.setEnabled(false);
			HashMap<String, String> params =  new HashMap<String, String>();
			params.put("nick", nick);
			httpUtils.postData("update", "https://api.carapp.example/api6.1/user/update", params, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_root:
			hideKeyboard(v);
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_submit:
			submit();
			break;
		case R.id.ll_random:
			HashMap<String, String> params =  new HashMap<String, String>();
			httpUtils.getData("random", "https://api.carapp.example/api6.1/user/generatenick", params, this);
			break;
		default:
			break;
		}
	}
	
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		ll_submit.setEnabled(true);
		if (tag.equals("random")) {
			if (data != null) {
				pullRandomJson(data);
			} 
		} else if (tag.equals("update")) {
			if (data != null) {
				pullUserJson(data);
			} else {
				ToastUtils.toast(context, "网络异常");
			}
		}
	}

	public void pullRandomJson(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if (code == 0) {
				String name = obj.getString("result");
				et_nick.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void pullUserJson(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if (code == 0) {
				setResult(102);
				finish();
				Gson gson = new Gson();
				UserBeanResponse userBeanExtend = gson.fromJson(data, UserBeanResponse.class);
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				
				//更新用户中心的用户信息
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
			} else {
				ToastUtils.toast(context, obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			ll_submit.setEnabled(false);
			tv_submit.setTextColor(getResources().getColor(R.color.ffc4b9));
			tv_submit.setBackgroundResource(R.drawable.white_press_shape);
		} else {
			ll_submit.setEnabled(true);
			tv_submit.setTextColor(getResources().getColor(R.color.ff4422));
			tv_submit.setBackgroundResource(R.drawable.white_unpress_shape);
		}
	}
	
	private void displayToast(int id) {
	    ToastUtils.toast(context, getResourcrsString(id));
	}
	
	private String getResourcrsString(int id) {
        return getResources().getString(id);
    }
}
