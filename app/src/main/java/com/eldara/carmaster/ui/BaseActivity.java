/*
 * Base for the app's screens that gives subclasses shared HTTP helpers, an image loader with
 * cached display options, and common lifecycle behaviour. Creation styles the status and
 * navigation bars and registers the activity with ActivityCollector, and destruction removes it.
 * Between onStart and onStop it listens for a broadcast that pops up a message dialog. onStop
 * records whether the app went to the background, and the next onStart sends an app-start report
 * when it did.
 */
package com.eldara.carmaster.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eldara.base.ui.util.statusbar.StatusBarUtil;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.ActivityCollector;
import com.eldara.carmaster.utils.AndroidWorkaround;
import com.eldara.carmaster.utils.BCBStatisticsReporter;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements ScreenAutoTracker {
	protected HttpUtils httpUtils = new HttpUtils();
	/**
	 * Built in the field initializer with this activity, before onCreate runs.
	 */
	protected CMHttpSender sender = new CMHttpSender(this);
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared options cache images in memory and on disk and scale them to the exact target size.
	 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	private Dialog pushDlg;
	/**
	 * Written by onStop and read by the next onStart; it starts false, so the first start sends no
	 * report.
	 */
	private boolean isFromBackGround = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window styling happens before super.onCreate.
		StatusBarUtil.setLightMode(this);
		StatusBarUtil.setTranslucentForImageView(this, 1, null);

		if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
			AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
		}
		final int hasColor = getResources().getColor(R.color.bg_new);
		this.getWindow().setNavigationBarColor(hasColor);

		// A failure to register is only logged, so creation still proceeds.
		try {
			ActivityCollector.getManager().addActivity(this);
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		StatusBarUtil.setLightMode(this);
		super.onResume();

	}

	@Override
	protected void onStart() {
		StatusBarUtil.setLightMode(this);
		super.onStart();
		try {
			// Registered on every start and unregistered on every stop, so the receiver is live
			// only while the activity is visible. Because it is not exported, other apps cannot
			// deliver the custom_type action to it.
			registerReceiver(pushReceiver, new IntentFilter("custom_type"), RECEIVER_NOT_EXPORTED);
			// 应用前后台切换统计
			if (isFromBackGround) {
				// Example: the user presses Home, onStop finds the app not in the foreground and
				// sets the flag, and returning here sends one report.
				new BCBStatisticsReporter(this).sendAppStartReport();
				Log.d("BaseActivity", "后台启动");
			} else {
				Log.d("BaseActivity", "正常启动");
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			this.unregisterReceiver(pushReceiver);
			// A dialog still open at stop is closed so it does not outlive the visible activity.
			if (pushDlg != null && pushDlg.isShowing()) {
				pushDlg.dismiss();
			}

			// 应用前后台切换统计
			if (isAppOnForeground()) {
				isFromBackGround = false;
			} else {
				isFromBackGround = true;
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			ActivityCollector.getManager().removeActivity(this);
		} catch (Exception e1) {
			BCBLog.d("", e1);
		}
		super.onDestroy();

	}

	/**
	 * Shows each broadcast's title and msg extras in a new dialog and keeps it in pushDlg so
	 * onStop can close it. The button only reports the click to analytics; closing is left to the
	 * dialog's default behaviour.
	 */
	BroadcastReceiver pushReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String msg = intent.getStringExtra("msg");
				String title = intent.getStringExtra("title");
				pushDlg = new AlertDialog.Builder(BaseActivity.this).setTitle(title).setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).create();
				pushDlg.show();
			} catch (Exception e) {
				BCBLog.d("", e);
			}

		}
	};

	public boolean isAppOnForeground() {
		// While the agreement preference is at its default 0, the process list is not queried and
		// the app counts as foreground, so onStop never sets the background flag.
		int agreement = (int) SharedPreferencesUtils.getParam(BaseActivity.this, "agreement", 0);
		if (agreement == 0) {
			return true;
		}
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list counts as background.
		if (appProcesses == null) {
			return false;
		}

		// The app is foreground only when a process named after the package has foreground
		// importance.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				Log.d("BaseActivity", "前台");
				return true;
			}
		}
		Log.d("BaseActivity", "后台");
		return false;
	}

	@Override
	public String getScreenUrl() {
		return null;
	}

	@Override
	public JSONObject getTrackProperties() {
		return null;
	}
}
