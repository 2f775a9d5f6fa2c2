package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.manager.NoticeCenterManager.NoticeCenterListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements OnClickListener, NoticeCenterListener, HttpUtilInterFace {
		
	private ImageView ll_back;
	private ViewPager vp_content;
	private RelativeLayout rl_notice_reply_me, rl_notice_sys;
	private View view_notice_reply_me_divider, view_notice_sys_divider;
	private TextView tv_notice_reply_me, tv_notice_sys, tv_notice_reply_me_count, tv_notice_sys_count;
	/** 全部已读按钮 */
	private ImageView iv_read_all;
	
	
	List<View> listViews; 
	
	/** 设置信息全部已读*/
	private HttpUtils httpUtils = new HttpUtils();
	private Context context;
	public static NoticeActivity instance;
	
	/** 系统消息全部已读对话框*/
	private Dialog dialogReadAll;
	private AlertDialog loading;
	LocalActivityManager manager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		instance = this;
		context = this;
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		initView();
		NoticeCenterManager.getInstance().addListener(this);
	}
	
	public void initView() {
		iv_read_all = (ImageView) findViewById(R.id.iv_read_all);
		rl_notice_reply_me = (RelativeLayout) findViewById(R.id.rl_notice_reply_me);
		rl_notice_sys = (RelativeLayout) findViewById(R.id.rl_notice_sys);
		tv_notice_reply_me_count = (TextView) findViewById(R.id.tv_notice_reply_me_count);
		tv_notice_sys_count = (TextView) findViewById(R.id.tv_notice_sys_count);
		view_notice_reply_me_divider = findViewById(R.id.view_notice_reply_me_divider);
		view_notice_sys_divider = findViewById(R.id.view_notice_sys_divider);
		tv_notice_sys = (TextView) findViewById(R.id.tv_notice_sys);
		tv_notice_reply_me = (TextView) findViewById(R.id.tv_notice_reply_me);
		
		iv_read_all.setOnClickListener(this);
		
		// 添加两个界面的viewpager
		listViews = new ArrayList<View>();
		listViews.add(getView("intent_answer", new Intent(context, NoticeQuestionListActivity.class)));
		listViews.add(getView("intent_notice", new Intent(context, NoticeListActivity.class)));
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		vp_content.setAdapter(new MyPagerAdapter(listViews));
		vp_content.addOnPageChangeListener(new MyOnPageChangeListener());
		
		ll_back = (ImageView) findViewById(R.id.ll_back);
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		rl_notice_reply_me.setOnClickListener(this);
		rl_notice_sys.setOnClickListener(this);
		
		updateTab();
	}
	
	public void updateTab() {
		if (vp_content.getCurrentItem() == 1) {
			tv_notice_sys.setTextColor(ContextCompat.getColor(this, R.color.ff4000));
			tv_notice_reply_me.setTextColor(Color.BLACK);
			
			int count = 0;
			try {
				count = CarmasterApplication.getUnReadBean(context).getAskmsg();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			
			if (count > 0) {
				tv_notice_reply_me_count.setVisibility(View.VISIBLE);
				if (count > 99) {
					tv_notice_reply_me_count.setText("...");
				} else {
					tv_notice_reply_me_count.setText(count + "");
				}
			} else {
				tv_notice_reply_me_count.setVisibility(View.GONE);
			}
			
			tv_notice_sys_count.setVisibility(View.GONE);
			
			view_notice_sys_divider.setVisibility(View.VISIBLE);
			view_notice_reply_me_divider.setVisibility(View.GONE);
		} else {
			tv_notice_reply_me.setTextColor(ContextCompat.getColor(this, R.color.ff4000));
			tv_notice_sys.setTextColor(Color.BLACK);
			
			int count = 0;
			try {
				count = CarmasterApplication.getUnReadBean(context).getSysmsg();
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			
			if (count > 0) {
				tv_notice_sys_count.setVisibility(View.VISIBLE);
				if (count > 99) {
					tv_notice_sys_count.setText("...");
				} else {
					tv_notice_sys_count.setText(count + "");
				}
			} else {
				tv_notice_sys_count.setVisibility(View.GONE);
			}
			
			tv_notice_reply_me_count.setVisibility(View.GONE);
			
			view_notice_sys_divider.setVisibility(View.GONE);
			view_notice_reply_me_divider.setVisibility(View.VISIBLE);
		}
	}
	
	private View getView(String id, Intent intent) {
		Log.d("EyeAndroid", "getView() called! id = " + id);
        return manager.startActivity(id, intent).getDecorView();
    }
	
	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				MobclickAgent.onEvent(context, "Message_answerSegClick");
			} else if (position == 1) {
				MobclickAgent.onEvent(context, "Message_notice");
			}
			updateTab();
		}

	}

	class MyPagerAdapter extends PagerAdapter {
		private List<View> views;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_cancle:
			if (dialogReadAll != null && dialogReadAll.isShowing())
				dialogReadAll.dismiss();
			break;
		case R.id.iv_read_all:
			showReadAllDialog();
			break;
		case R.id.rl_notice_reply_me:
			vp_content.setCurrentItem(0);
			break;
		case R.id.rl_notice_sys:
			vp_content.setCurrentItem(1);
			break;
		case R.id.tv_ok:
			if (dialogReadAll != null && dialogReadAll.isShowing())
				dialogReadAll.dismiss();
			
			showLoading();
			setAllInfoRead();
			
			break;
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	public void onSysNum() {
		
	}

	@Override
	public void onAskNum() {
		
	}

	@Override
	public void onTotalNum() {
		
	}

	
	
	/** 系统消息全部已读对话框*/
	private void showReadAllDialog() {
		dialogReadAll = new Dialog(context, R.style.Translucent_NoTitle_Dialog);
		dialogReadAll.setCanceledOnTouchOutside(false);
		dialogReadAll.setContentView(R.layout.dialog_read_all_message);
		dialogReadAll.findViewById(R.id.tv_cancle).setOnClickListener(this);
		dialogReadAll.findViewById(R.id.tv_ok).setOnClickListener(this);
		dialogReadAll.show();
	}
	
	/** 设置信息全部已读*/
	private void setAllInfoRead() {
		try {
			HashMap<String, String> params =  new HashMap<String, String>();
			params.put("uid", CarmasterApplication.uid);
			httpUtils.postData("allread", "https://api.carapp.example/api6.1/message/allread", params, this);
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/** 设置信息全部已读*/
	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		if ("allread".equals(tag)) {
			closeLoading();
			if (data == null) {
				ToastUtils.toast(context, "网络异常");
				return;
			}
			try {
				JSONObject obj = new JSONObject(data);
				int code = obj.getInt("code");
				if (code == 0) {
					ToastUtils.toast(context, "设置成功");
					// 清除im的未读数
					ImClient.getInstance().readAll(CarmasterApplication.getInstance().getUserBean().getUid());
				} else {
					ToastUtils.toast(context, "请求失败");
				}
			} catch (Exception e) {
				ToastUtils.toast(context, "网络异常");
			}
		}
	}
	
	private void showLoading() {
		loading = ShowDialog.showLoading(this);
	}
	
	private void closeLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
	
    @Override
    protected void onDestroy() {
        NoticeCenterManager.getInstance().removeListener(this);
        closeLoading();
        context = null;
        instance = null;
        super.onDestroy();
    }
}
