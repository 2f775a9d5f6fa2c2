/*
 * Subclasses pass their WebView to setWebview, which turns on JavaScript and DOM storage and
 * creates jsControl; page commands then flow to onCommand and page titles to onReceivedWebTitle.
 * For images, selectImg opens the picker under request code 204, and onActivityResult takes the
 * first picked path and, depending on uploadImg, sends it straight back or uploads it first.
 * sendImg wraps the result into an imgupload command through jsControl. uploadImg is the only
 * state carried across the picker round trip, so the last selectImg call decides how the reply is
 * handled.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldara.carmaster.im.util.UploadUtil;
import com.eldara.carmaster.payutil.TMJavaScriptCommand;
import com.eldara.carmaster.payutil.TMJavaScriptControl;
import com.eldara.carmaster.payutil.TMJavaScriptHandle;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * Base of the web screens: sets up the WebView and its JS bridge ("tmControl"), passes the page's
 * commands to onCommand and its title to onReceivedWebTitle, and picks images for the page
 * (message 204 from the page, or the "imgupload" command through selectImg).
 */
public abstract class CmWebPayActivity extends BaseActivity {
	private static final int CODE_REQ_SELECT_IMG = 204;

	protected TMJavaScriptControl jsControl;
	private boolean uploadImg;

	/**
	 * Bound to the main looper, so a subclass can post message 204 from the bridge's thread and
	 * the picker still opens from the main thread; 204 always means pick with upload.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 204) {
				selectImg(true);
			}
		}
	};

	/** A command the page sent through the bridge (called on the bridge's thread). */
	public abstract void onCommand(TMJavaScriptCommand cmd);

	public abstract void onReceivedWebTitle(String title);

	@SuppressLint("SetJavaScriptEnabled")
	protected void setWebview(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		jsControl = new TMJavaScriptControl(webView);
		jsControl.setJavaScriptHandle(new TMJavaScriptHandle() {
			@Override
			public void javaScriptMethodCall(TMJavaScriptCommand command) {
				onCommand(command);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				onReceivedWebTitle(title);
			}
		});
	}

	/**
	 * Picks one image; upload true uploads it and hands the page its URL, false hands the page the
	 * local path. Either goes back as command "imgupload" with {"url": ...} ("" when it failed).
	 */
	protected void selectImg(boolean upload) {
		uploadImg = upload;
		// At most one image, with no paths preselected.
		CmImgSelectorActivity.startForResult(CODE_REQ_SELECT_IMG, 1, false, new ArrayList<String>(), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a cancelled picker or a missing result leave the page without any
		// reply.
		if (requestCode != CODE_REQ_SELECT_IMG || resultCode != RESULT_OK || data == null) {
			return;
		}
		ArrayList<String> paths = data.getStringArrayListExtra(CmImgSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
		if (paths == null || paths.isEmpty()) {
			return;
		}
		if (!uploadImg) {
			sendImg(paths.get(0));
			return;
		}
		// UploadUtil is a Kotlin object, so the callback has to return Unit; the URL it receives
		// goes to the page as is.
		UploadUtil.INSTANCE.uploadImage(paths.get(0), url -> {
			sendImg(url);
			return Unit.INSTANCE;
		});
	}

	private void sendImg(String url) {
		// Before setWebview there is no bridge, and the image is dropped.
		if (jsControl == null) {
			return;
		}
		try {
			TMJavaScriptCommand command = new TMJavaScriptCommand();
			command.methodName = "imgupload";
			command.sendData = new JSONObject().put("url", url);
			jsControl.sendCommand(command);
		} catch (Exception e) {
			// A failure to build or send the command is only printed; the page receives nothing.
			e.printStackTrace();
		}
	}
}
