package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.service.NoticeService;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class NoticeDetialActivity extends BaseActivity implements
		OnClickListener, HttpUtilInterFace {

	private RelativeLayout rl_progress, rl_network;
	private LinearLayout ll_root, ll_back;
	private TextView tv_network, tv_name, tv_content, tv_time;
	private CircleImageView iv_user;

	private HttpUtils httpUtils = new HttpUtils();
	private Context context = this;
	public static NoticeDetialActivity instance = null;
	private String msgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detial);
		instance = this;
		initView();
		msgId = null;
		try {
			msgId = getIntent().getStringExtra("msg_id");
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		
		if (!TextUtils.isEmpty(msgId)) {
			setData(msgId);
			setReadData(msgId);
		} else {
			initData();
		}
	}

	public void initView() {
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		rl_network = (RelativeLayout) findViewById(R.id.rl_network);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		tv_network = (TextView) findViewById(R.id.tv_network);

		iv_user = (CircleImageView) findViewById(R.id.iv_user);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tv_network.setOnClickListener(this);
	}
	
	public void initData() {
	 Glide.with(this)
         .load(AppSession.notice.getIcon())
         .placeholder(R.drawable.icon_none)
         .into(iv_user);
		Long timestamp = AppSession.notice.getCreated_at() * 1000l;
		tv_time.setText(BelialTimeUtil.millisToLifeString(timestamp));
	}
	
	public void setData(String msgId) {
		if (!TextUtils.isEmpty(msgId)) {
			progress();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", msgId);
			httpUtils.getData("data", "https://api.carapp.example/api6.1/message/getmsginfo", params, this);
		}
	}
	
	private void setReadData(String msgId) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", msgId);
			if(CarmasterApplication.getInstance().getUserBean()!=null)
			{
				params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
			}
			httpUtils.getData("read", "https://api.carapp.example/api6.1/message/read", params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			if(getIntent().getIntExtra("start", 0) == 1){
				Intent intent = new Intent(context,MainActivity.class);
				startActivity(intent);
			}
			setResult(101, getIntent());
			finish();
			break;
		case R.id.tv_network:
			setData(msgId);
			break;
		}
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		if (tag.equals("data")) {
			if (data != null) {
				success();
				pullJsonData(data);
			} else {
				network();
			}
		} else if (tag.equals("read")) {
			if (data != null) {
				pullJsonReadData(data);
			} 
		}
	}

	public void pullJsonData(String data) {

		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if (code == 0) {
				JSONObject result = obj.getJSONObject("result");
				String content = result.getString("content");
				String title = result.getString("user_name");
				String avatar_file = result.getString("avatar_file");
				String created_at = result.getString("created_at");

				Glide.with(this)
                .load(avatar_file)
                .placeholder(R.drawable.icon_none)
                .into(iv_user);
				
				tv_name.setText(title);
				tv_content.setText(content);

				Long timestamp = Long.parseLong(created_at) * 1000;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
				String datetime = sdf.format(new Date(timestamp));
				String time = "刚刚";
				try {
					Date date = sdf.parse(datetime);
					Long delta = new Date().getTime() - date.getTime();
					Long dday = delta / (1000 * 60 * 60 * 24);
					Long dhour = (delta / (1000 * 60 * 60)) - (dday * 24);
					Long dminute = (delta / (1000 * 60)) - (dday * 24 * 60)
							- (dhour * 60);

					if (new Long(dday).intValue() > 0) {
						time = dday + "天前";
					} else if (new Long(dhour).intValue() > 0) {
						time = dhour + "小时前";
					} else if (new Long(dminute).intValue() > 0) {
						time = dminute + "分钟前";
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tv_time.setText(time);

			} else {
				ToastUtils.toast(context, obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pullJsonReadData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			int code = obj.getInt("code");
			if (code == 0) {
				if(AppSession.totalNum>0){
					AppSession.totalNum--;
			    }
				try {
					new NoticeService(context).downLoad();
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void progress() {
		ll_root.setVisibility(View.GONE);

		rl_progress.setVisibility(View.VISIBLE);
		rl_network.setVisibility(View.GONE);
	}

	public void network() {
		ll_root.setVisibility(View.GONE);

		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.VISIBLE);
		tv_network.setOnClickListener(this);
	}

	public void success() {
		ll_root.setVisibility(View.VISIBLE);

		rl_progress.setVisibility(View.GONE);
		rl_network.setVisibility(View.GONE);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
	
}
