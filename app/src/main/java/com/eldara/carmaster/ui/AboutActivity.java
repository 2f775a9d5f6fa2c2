/*
 * Shows an about page in a WebView and intercepts the links it opens. The page URL comes from the
 * intent, with a signed query added. Tel links open a dial-confirm dialog, links containing
 * "update" start a version check, and all other links load in the same WebView. When a page
 * finishes loading, the installed version name is passed into the page through a JavaScript call,
 * and the page title becomes the header text. The version check shows a checking dialog and sends
 * a request with this activity as callback. onSuccess then compares the server's app_version with
 * the installed versionCode and picks one of two result dialogs. The buttons in those dialogs are
 * routed back into onClick.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UpdateResponse;
import com.eldara.carmaster.common.BCBSignUtils;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

public class AboutActivity extends BaseActivity implements View.OnClickListener,HttpUtilInterFace {
	
	private LinearLayout ll_back;
	private Context context = AboutActivity.this;
	private TextView tv_title;
	/**
	 * The dialogs are kept as fields so that onClick and onSuccess can dismiss them; each show
	 * method replaces its field with a new instance.
	 */
	private Dialog checkingDialog,findNewversionDialog,unfindNewversionDialog;
	/**
	 * Set only by onSuccess; the tv_update click reads its download path, and that button only
	 * exists once a parsed response has shown the update dialog.
	 */
	private UpdateResponse updateResponse;
	private WebView wv_content;
	private RelativeLayout rl_progress;
	/**
	 * versionName stays null if the package lookup fails; channelStr is copied from the
	 * application's channalId when the activity is created.
	 */
	private String versionName,channelStr;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String url = getIntent().getStringExtra("url");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("source", "android");
		// The token is added after signing, so only the "source" entry is signed. RequestParams
		// then renders the map as a query string, which is appended after "?".
		String signs= BCBSignUtils.sign(params);
		params.put("token", signs);
		RequestParams request = new RequestParams(params);
		url += "?"+request;
		rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("");
		wv_content = (WebView) findViewById(R.id.wv_content);
		WebSettings webSettings=wv_content.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置WebView属性,运行执行js脚本
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true) ;
		//版本
		String PACKAGE_NAME = "com.eldara.carmaster";
		PackageManager packageManager = getPackageManager();
		try {
			// Looks up a fixed package name, while getVersion uses context.getPackageName(); the
			// two lookups agree only while those names match.
			PackageInfo packageInfo = packageManager.getPackageInfo(PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS);
			versionName = "Version: "+packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			channelStr = CarmasterApplication.channalId;
			if (TextUtils.equals("360", channelStr)) {
				
			}
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		
		wv_content.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				// The first four characters are stripped to get the number, e.g. "tel:123456"
				// becomes "123456". The tel check runs before the update check, so a tel URL
				// containing "update" still dials.
				if (url.contains("tel:")) {
					showTel(url.substring(4, url.length()));
				}else if (url.contains("update")) {
					checkVersion();
				}else {
					view.loadUrl(url);
				}
				// Always returns true, so the WebView never navigates on its own; ordinary links
				// are reloaded explicitly in the else branch.
				return true;
			}
			
			 public void onPageFinished(WebView view, String url) {
				 // Runs on every finished page, including those reloaded through the else branch,
				 // so each one receives setVersionFun with the version text.
				 view.loadUrl("javascript:setVersionFun('"+versionName+"')");
				 rl_progress.setVisibility(View.GONE);
				 String title = view.getTitle();
				 tv_title.setText(title);
			 }
			
		});
		wv_content.loadUrl(url);
		rl_progress.setVisibility(View.VISIBLE);
	}
	
	public void showTel(final String tel){
		final AlertDialog ad=new AlertDialog.Builder(context).create();
		ad.show();
		//关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局  
		Window window = ad.getWindow();
		window.setContentView(R.layout.activity_dialog_tel);  
		//并且这两步一定要在dialog.show()之后,不然就挂了
		window.setBackgroundDrawableResource(R.color.transparent); 
		TextView tv_tel = (TextView) window.findViewById(R.id.tv_tel);
		RelativeLayout rl_ensure = (RelativeLayout) window.findViewById(R.id.rl_ensure);
		RelativeLayout rl_cancle = (RelativeLayout) window.findViewById(R.id.rl_cancle);
		tv_tel.setText(tel);
		rl_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad.dismiss();
				return;
			}   
		});   
		// The confirm button opens the dialer with the number filled in (DIAL does not place the
		// call). If starting it throws, the error is swallowed and the dialog still closes.
		rl_ensure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent dialIntent =  new Intent(); 
				//设置动作，这里用的是dial这个action 
				dialIntent.setAction("android.intent.action.DIAL"); 
				//设置数据 
				dialIntent.setData(Uri.parse("tel:"+tel)); 
				try {
					context.startActivity(dialIntent);
				} catch (Exception ignored) {
				}
				ad.dismiss();
				return;
			} 
		});
	}
	

	@Override
	public void onClick(View v) {
		// One handler serves the back button and the buttons of both version dialogs, which
		// register this activity as their listener.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_next:
			if (findNewversionDialog!=null && findNewversionDialog.isShowing()) {
				findNewversionDialog.dismiss();
			}
			break;
		case R.id.tv_update:
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			// Opens the download path in a viewer; the update dialog stays open behind it.
			intent.setData(Uri.parse(updateResponse.getResult().getDownloadpath()));  
			startActivity(intent);
			break;
		// This case falls through into default, which only breaks.
		case R.id.tv_i_know:
			if (unfindNewversionDialog != null && unfindNewversionDialog.isShowing()) {
				unfindNewversionDialog.dismiss();
			}
		default:
			break;
			
		}
	}



	/**
	 * For channel "360" nothing is shown. Three other channel ids show the checking dialog and
	 * return without a request, so onSuccess never dismisses that dialog for them.
	 */
	private void checkVersion() {
		if (TextUtils.equals("360", channelStr)) {
			return;
		}
		showCheckingDialog();
		if (TextUtils.equals("anzhuoshichang", channelStr)) {
			return;
		}
		if (TextUtils.equals("baidu", channelStr)) {
			return;
		}
		if (TextUtils.equals("91", channelStr)) {
			return;
		}
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("app_name", String.valueOf(1));
		// The "version" tag and this callback route the reply to onSuccess.
		httpUtils.getData("version", "http://api.appserver.example/api6.1/util/getversion", params, this);
		
	}

	/**
	 * Returns 0 if the lookup fails, in which case any positive server app_version counts as
	 * newer.
	 */
	public int getVersion() {
		int versionCode = 0;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		if (checkingDialog!=null && checkingDialog.isShowing()) {
			checkingDialog.dismiss();
		}
		if (data != null) {
			Gson gson = new Gson();
			updateResponse = gson.fromJson(data.toString(),UpdateResponse.class);
			// The update dialog needs code 0, a result, the same channel, and a higher version.
			// Example: installed 12, server 13 on the same channel shows the update dialog; server
			// 12, or another channel, shows the no-update dialog. A non-zero code or a null result
			// shows nothing beyond closing the checking dialog.
			if (updateResponse.getCode()== 0) {
				if (updateResponse.getResult() != null) {
					// 检查是否有新版本
					if (CarmasterApplication.channalId.equals(updateResponse
							.getResult().getChannel())
							&& updateResponse.getResult().getApp_version() > getVersion()) {
						showFindNewVersionDialog();
					}else {
						showUnfindNewversionDialog();
					}
				}
			}
		}
	}
	private void showCheckingDialog() {
		checkingDialog = new Dialog(context, R.style.Translucent_NoTitle_Dialog);
		
		// Touching outside does not close the dialog; in the normal path onSuccess dismisses it.
		checkingDialog.setCanceledOnTouchOutside(false);
		checkingDialog.setContentView(R.layout.dialog_check_version);
		checkingDialog.show();
	}

	private void showFindNewVersionDialog() {
		findNewversionDialog = new Dialog(
				context, R.style.Translucent_NoTitle_Dialog);
		findNewversionDialog
				.setContentView(R.layout.dialog_find_version);
		findNewversionDialog.setCanceledOnTouchOutside(false);
		findNewversionDialog.findViewById(R.id.tv_next)
				.setOnClickListener(this);
		findNewversionDialog.findViewById(R.id.tv_update)
				.setOnClickListener(this);
		findNewversionDialog.show();
	}

	private void showUnfindNewversionDialog() {
		unfindNewversionDialog = new Dialog(
				context, R.style.Translucent_NoTitle_Dialog);
		unfindNewversionDialog
				.setContentView(R.layout.dialog_unfind_version);
		unfindNewversionDialog.setCanceledOnTouchOutside(false);
		unfindNewversionDialog.findViewById(R.id.tv_i_know).setOnClickListener(this);
		unfindNewversionDialog.show();
	}
}
