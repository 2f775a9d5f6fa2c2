/*
 * Runs the settings screen, wiring each row to an action: going back, logging out, a dial-confirm
 * dialog, the feedback and about pages, and clearing the image disk cache. onCreate fills the rows
 * through setItemInfo, initialises ShareSDK, and then builds a ShareTool with fixed share
 * parameters. onDestroy dismisses open dialogs, releases the ShareTool and stops the SDK. The
 * clear-cache row shows the size measured by getCacheSize and is reset after a confirmed clear,
 * while platform share callbacks only show toasts.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.ConvertUtils;
import com.eldara.carmaster.utils.FileUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.utils.WebCookieUtils;
import com.eldara.log.BCBLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class SettingsActivity extends Activity implements OnClickListener, PlatformActionListener {

	/** 清理缓存的条目 */
	private View clearView;
	/**
	 * Confirm dialog for cache clearing, kept in a field so that its confirm listener can dismiss
	 * it after running.
	 */
	private AlertDialog ad;

	private ShareTool share;

	/** 电话对话框 */
	private AlertDialog telDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Rows are filled before the SDK starts, and ShareSDK is initialised before initData
		// creates the ShareTool; onDestroy stops the SDK again.
		initView();
		ShareSDK.initSDK(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		// Dialogs that are still showing are dismissed before the activity is destroyed, so their
		// windows are not left attached to a finished activity.
		if (this.telDlg != null && this.telDlg.isShowing()) {
			this.telDlg.dismiss();
		}
		if (this.shareDlg != null && this.shareDlg.isShowing()) {
			this.shareDlg.dismiss();
		}
		share.dismiss();
		share = null;
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * 各个点击响应事件<br>
	 * 包括：返回，退出登录，联系我们，意见反馈，关于我们，清理缓存
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_settings_title_back:
			finish();
			break;
		case R.id.btn_settings_logout:
			// 退出登录，退出到首页
			logoutAction();
			break;
		// 联系我们
		case R.id.view_settings_connection:
			callUsAction();
			break;
		case R.id.view_settings_feedback:
			feedbackAction();
			break;
		case R.id.view_settings_about:
			aboutUsAction();
			break;
		case R.id.view_settings_clear:
			ad = ShowDialog.showChooseItmeDialog(this, "确定清理所有缓存？",new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The size is measured again at confirm time. Zero means the directory is
					// missing, empty or could not be read, so nothing is cleared and the dialog
					// just closes.
					long cacheSize = getCacheSize();
					if(0 == cacheSize){
						ToastUtils.toast(SettingsActivity.this, "暂无缓存，无需清理！");
						if(null != ad){
							ad.dismiss();
						}
						return;
					}
					// After the image loader's disk cache is cleared, passing a null sub-tip hides
					// the size text on the row.
					ImageLoader.getInstance().getDiscCache().clear();
					setItemInfo( "清理缓存", null, clearView);
					if(null != ad){
						ad.dismiss();
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		ToastUtils.toast(this, "分享成功");
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		ToastUtils.toast(this, "分享失败!");
	}

	@Override
	public void onCancel(Platform platform, int i) {
		ToastUtils.toast(this, "取消分享");
	}

	/** 分享对话框 */
	private AlertDialog shareDlg;

	/**
	 * Handles taps inside the share dialog held in shareDlg. Each option logs an analytics event
	 * whose name gets the Nlogin_ prefix when the application holds no user bean, checks the
	 * target app where required, then shares. A missing app breaks out of the switch with a toast,
	 * which still reaches the dismiss at the end.
	 */
	private OnClickListener shareClicker = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_cancle:
				if(null != CarmasterApplication.getInstance().getUserBean()){
					MobclickAgent.onEvent(SettingsActivity.this, "Web1Share_cancel");	
				}else{
					MobclickAgent.onEvent(SettingsActivity.this, "Nlogin_Web1Share_cancel");
				}
				break;
			case R.id.ll_sina:
				if(null != CarmasterApplication.getInstance().getUserBean()){
					MobclickAgent.onEvent(SettingsActivity.this, "Web1Share_weibo");	
				}else{
					MobclickAgent.onEvent(SettingsActivity.this, "Nlogin_Web1Share_weibo");
				}
				boolean check = CheckPackageUtil
						.isAppInstalled(SettingsActivity.this,"com.sina.weibo");
				if (!check) {
					ToastUtils.toast(SettingsActivity.this, "微博未安装");
					break;
				}
				share.share(SinaWeibo.NAME);
				break;
			case R.id.ll_wechat:
				if(null != CarmasterApplication.getInstance().getUserBean()){
					MobclickAgent.onEvent(SettingsActivity.this, "Web1Share_wechatFriend");	
				}else{
					MobclickAgent.onEvent(SettingsActivity.this, "Nlogin_Web1Share_wechatFriend");
				}
				// Unlike the Weibo and Moments options, this one makes no installed-app check
				// before sharing.
				share.share(Wechat.NAME);
				break;
			case R.id.ll_favorite:
				if(null != CarmasterApplication.getInstance().getUserBean()){
					MobclickAgent.onEvent(SettingsActivity.this, "Web1Share_wechatCircle");	
				}else{
					MobclickAgent.onEvent(SettingsActivity.this, "Nlogin_Web1Share_wechatCircle");
				}
				boolean favInstall = CheckPackageUtil
						.isAppInstalled(SettingsActivity.this,"com.tencent.mm");
				if (favInstall) {
					share.share(WechatMoments.NAME);
				} else {
					ToastUtils.toast(SettingsActivity.this, "微信未安装");
					break;
				}
				break;
			}
			shareDlg.dismiss();
		}
	};

	private void initData() {
		// Creates the ShareTool with fixed URL, title, text and image type, and registers this
		// activity to receive its result callbacks; any failure here is only logged.
		try {
			this.share = new ShareTool(this);
			this.share.setPlatformActionListener(this);
			ShareModel model = new ShareModel();
			model.setUrl("http://www.carapp.example/html/new_download.html");
			model.setTitle("汽车有问题，找汽车大师");
			model.setText("来自汽车大师");
			model.setImageType("1");
			share.initShareParams(model);
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		findViewById(R.id.iv_settings_title_back).setOnClickListener(this);
		findViewById(R.id.btn_settings_logout).setOnClickListener(this);

		View feedbackView = findViewById(R.id.view_settings_feedback);
		setItemInfo(
				getString(R.string.setting_feedback_text),
				null, feedbackView);
		feedbackView.setOnClickListener(this);

		View callUsView = findViewById(R.id.view_settings_connection);
		setItemInfo(
				getString(R.string.setting_call_us),
				"400-000-0000", callUsView);
		callUsView.setOnClickListener(this);

		View aboutUsView = findViewById(R.id.view_settings_about);
		setItemInfo(
				getString(R.string.setting_about_us),
				null, aboutUsView);
		aboutUsView.setOnClickListener(this);
		
		clearView = findViewById(R.id.view_settings_clear);
		// Example: a size of 0 leaves the row with no right-hand text, while any positive size is
		// formatted by ConvertUtils.byte2FitSize and shown beside the label.
		long cacheSize = getCacheSize();
		if(0 == cacheSize){
			setItemInfo( "清理缓存", null, clearView);	
		}else{
			String cacheText = ConvertUtils.byte2FitSize(cacheSize);
			setItemInfo( "清理缓存", cacheText, clearView);
		}
		clearView.setOnClickListener(this);
	}
	/**
	 * 获取缓存大小
	 * @return
	 */
	private long getCacheSize(){
		// Stays 0 when the cache directory does not exist or when measuring throws, so callers
		// read 0 as nothing to clear.
		long cacheSize = 0;
		try {
			File cacheDirectory = StorageUtils.getCacheDirectory(this);
			if(cacheDirectory.exists()){
				cacheSize = FileUtils.getDirCacheSize(cacheDirectory);
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		return cacheSize;
	}

	/**
	 * 联系我们：弹出拨号确认对话框
	 */
	private void callUsAction() {
		telDlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, because an AlertDialog
		// installs its own layout when first shown and would otherwise overwrite the custom one.
		telDlg.show();
		telDlg.setCancelable(true);
		telDlg.setCanceledOnTouchOutside(true);
		Window window = telDlg.getWindow();
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setContentView(R.layout.activity_dialog_tel);
		TextView telText = (TextView) window.findViewById(R.id.tv_tel);
		RelativeLayout ensureView = (RelativeLayout) window.findViewById(R.id.rl_ensure);
		RelativeLayout cancelView = (RelativeLayout) window.findViewById(R.id.rl_cancle);
		telText.setText("400-000-0000");
		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				telDlg.dismiss();
			}
		});
		ensureView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
				startActivity(intent);
				telDlg.dismiss();
			}
		});
	}

	
	/**
	 * 意见反馈
	 */
	private void feedbackAction() {
		MobclickAgent.onEvent(this, "Mine_Feedback");
		Intent intent = new Intent(this, UserFeedbackActivity.class);
		startActivity(intent);
	}

	/**
	 * 设置条目的显示数据
	 * 
	 * @param tip
	 * @param subTip
	 * @param view
	 */
	private void setItemInfo(String tip, String subTip, View view) {
		TextView tipText = (TextView) view.findViewById(R.id.tv_left_tip);
		ViewContentHelper.setText(tipText, tip);
		TextView subTipText = (TextView) view.findViewById(R.id.tv_right_tip);
		// A null or empty sub-tip hides the right-hand text with GONE so it takes no space;
		// otherwise the text is made visible again, which matters when a row is refilled.
		if (TextUtils.isEmpty(subTip)) {
			subTipText.setVisibility(View.GONE);
		} else {
			subTipText.setVisibility(View.VISIBLE);
			ViewContentHelper.setText(subTipText, subTip);
		}
	}

	/**
	 * 关于我们
	 */
	private void aboutUsAction() {
		MobclickAgent.onEvent(this, "Mine_AboutUs");
		Intent intent_about = new Intent(this, AboutActivity.class);
		intent_about.putExtra("url",
				"http://api.carapp.example/api6.1/web/userabout");
		startActivity(intent_about);
	}

	/**
	 * 退出登录
	 */
	private void logoutAction() {
		// Session state is torn down in this order: web cookies, stored uid, saved preferences,
		// push alias, the running main screen and the in-memory user bean. An exception skips the
		// remaining steps and is only logged.
		try {
			WebCookieUtils.removeCookie(this);// 清除cookie
			CarmasterApplication.setUid("", this);
			SharedPreferencesUtils.clearParams(this);
			
			JPushInterface.setAlias(getApplicationContext(), "", null); 
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			CarmasterApplication.getInstance().setUserBean(null);
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// A fresh main screen is started whether or not the teardown succeeded, and this screen
		// then finishes so that back navigation does not return to settings.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
