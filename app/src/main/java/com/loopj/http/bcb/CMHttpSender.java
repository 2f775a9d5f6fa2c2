/*
 * Sends the app's HTTP requests through a single AsyncHttpClient. The get and post variants prefix
 * AppConstants.URL_HEAD, have the base class add the public params and signature, and set the
 * authuser header from the resulting uid before queuing the request. The upload methods instead
 * build a policy and signature with UPParamProcessor and post the file as multipart to the request
 * type's own URL. Every request is answered through an ExtralCallback built from the request
 * type's entity class and tag, and cancelAll stops pending requests and drops the stored context.
 */
package com.loopj.http.bcb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.eldara.cfg.AppConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;

/**
 * 普通http请求类
 */
public class CMHttpSender extends CMBaseSender {

	/**
	 * Leaves mCtx null, so the get and post overloads without a context pass a null context.
	 */
	public CMHttpSender() {
		mClient = new AsyncHttpClient();
		try {
			// Reuses the platform's default user agent. If it is empty, or reading it throws, the
			// client's own header is left in place.
			String useragent = System.getProperty("http.agent");
			if (!TextUtils.isEmpty(useragent)) {
				mClient.addHeader("User-Agent", useragent);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Also adds an "HTTP: 1.1" header to every request from this client, and keeps ctx for the
	 * overloads without a context.
	 */
	public CMHttpSender(Context ctx) {
		mClient = new AsyncHttpClient();
		mClient.addHeader("HTTP", "1.1");
		mCtx = ctx;
		try {
			String useragent = System.getProperty("http.agent");
			if (!TextUtils.isEmpty(useragent)) {
				mClient.addHeader("User-Agent", useragent);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public synchronized void get(CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception {
		get(mCtx, type, params, callback);
	}

	@Override
	public synchronized void get(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception {
		// Runs before setAuthUser so that the header reflects the uid merged from the base params,
		// or is removed when that uid was dropped as "0" or empty.
		params = addPublicParam(params);
		setAuthUser(params.get("uid"));
		// The authuser header is client-wide, so this synchronized method sets it and builds the
		// request as one step with respect to the other synchronized methods.
		mClient.get(ctx, AppConstants.URL_HEAD + type.getUrl(), new RequestParams(
				params), new ExtralCallback(type.getEntityCls(),
				type.getTag(), callback, true));
	}

	@Override
	public synchronized void post(CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception {
		post(mCtx, type, originParams, callback);
	}

	@Override
	public synchronized void post(Context ctx, CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception {
		originParams = addPublicParam(originParams);
		setAuthUser(originParams.get("uid"));
		mClient.post(ctx, AppConstants.URL_HEAD + type.getUrl(), new RequestParams(
				originParams), new ExtralCallback(type.getEntityCls(),
				type.getTag(), callback, true));
	}

	@Override
	public synchronized void cancelAll() {
		// Passing true lets running requests be interrupted. Clearing mCtx makes later calls
		// without a context pass null.
		mClient.cancelAllRequests(true);
		mCtx = null;
	}

	@Override
	public void getUseNewApi(CMRequestType type, HashMap<String, String> params,
			CMJsonCallback callback) throws Exception {
		
	}

	@Override
	public void getUseNewApi(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception {
	}

	@Override
	public void postUseNewApi(CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception {
	}

	@Override
	public void postUseNewApi(Context ctx, CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception {
		
	}

	@Override
	public void postWithToken(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception {
		// Signed with the caller's token. The false flag moves callback delivery to the pool
		// thread.
		params = addPublicParamWithToken(params, token);
		setAuthUser(params.get("uid"));
		mClient.post(ctx, AppConstants.URL_HEAD + type.getUrl(),
				new RequestParams(params), new ExtralCallback(
						type.getEntityCls(), type.getTag(), callback, false));
	}

	@Override
	public void postImgToUpy(Context ctx, CMRequestType type, String filePath,
			CMJsonCallback callback) throws Exception {
		File file = new File(filePath);
		// A missing file throws to the caller here, rather than failing inside the asynchronous
		// upload.
		if (!file.exists()) {
			throw new Exception("file in path does not exist!");
		}
		// Current time in seconds plus 50000, passed to createPolicy along with the save path and
		// bucket name.
		long timestamp = System.currentTimeMillis() / 1000 + 50000;
		String md5 = UPParamProcessor.getFileMd5(file);
		// Appending the current milliseconds gives each upload of the same image a new key.
		// Example: md5 "3fa9..." at millis 123 gives "/3f/a9/3fa9...123.jpg".
		md5 += System.currentTimeMillis();
		String saveKey = File.separator + md5.substring(0, 2) + File.separator
				+ md5.substring(2, 4) + File.separator + md5 + ".jpg";
		String policy = UPParamProcessor.createPolicy(saveKey, "dashi-img",
				timestamp, new HashMap<String, String>());
		// The signature is computed over the policy joined by '&' to the image form key constant.
		String sign = UPParamProcessor.createSignature(policy
				+ "&YOUR_IMG_FORM_API_SECRET");
		RequestParams param = new RequestParams();
		param.put("policy", policy);
		param.put("signature", sign);
		param.put("file", file);
		// There is no URL_HEAD prefix, because upload types carry a full address.
		mClient.post(ctx, type.getUrl(), param, new ExtralCallback(
				type.getEntityCls(), type.getTag(), callback, false));
	}

	@Override
	public void postVoiceToUpy(Context ctx, CMRequestType type,
			String filePath, CMJsonCallback callback) throws Exception {
		File file = new File(filePath);
		if (!file.exists()) {
			throw new Exception("file in path does not exist!");
		}
		long timestamp = System.currentTimeMillis() / 1000 + 50000;
		// Unlike the image upload, no time is appended, so the same audio file always maps to the
		// same ".mp3" key.
		String md5 = UPParamProcessor.getFileMd5(file);
		String saveKey = File.separator + md5.substring(0, 2) + File.separator
				+ md5.substring(2, 4) + File.separator + md5 + ".mp3";
		String policy = UPParamProcessor.createPolicy(saveKey, "dashi-audio",
				timestamp, new HashMap<String, String>());
		String sign = UPParamProcessor.createSignature(policy
				+ "&YOUR_AUDIO_FORM_API_SECRET");
		RequestParams param = new RequestParams();
		param.put("policy", policy);
		param.put("signature", sign);
		param.put("file", file);
		mClient.post(ctx, type.getUrl(), param, new ExtralCallback(
				type.getEntityCls(), type.getTag(), callback, false));
	}

	@Override
	public void postLogFileToYpy(Context ctx, String filePath,
			CMJsonCallback callback) {
		// A missing file returns early and any exception is swallowed, so in those cases nothing
		// is thrown and the callback is never called.
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				return;
			}
			long timestamp = System.currentTimeMillis() / 1000 + 50000;
			String md5 = UPParamProcessor.getFileMd5(file);
			md5 += System.currentTimeMillis();
			String saveKey = File.separator + md5.substring(0, 2)
					+ File.separator + md5.substring(2, 4) + File.separator
					+ md5 + ".jpg";
			// Uses the log bucket and a null extra-params map, with the same ".jpg" key scheme as
			// images.
			String policy = UPParamProcessor.createPolicy(saveKey, "dashi-log",
					timestamp, null);
			String sign = UPParamProcessor.createSignature(policy
					+ "&YOUR_LOG_FORM_API_SECRET");
			RequestParams param = new RequestParams();
			param.put("policy", policy);
			param.put("signature", sign);
			param.put("file", file);
			CMRequestType type = CMRequestType.POST_LOG_TO_UPY;
			mClient.post(ctx, type.getUrl(), param, new ExtralCallback(
					type.getEntityCls(), type.getTag(), callback, false));
		} catch (Throwable e) {
		}
	}

	@Override
	public void getWithToken(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception {
		params = addPublicParamWithToken(params, token);
		setAuthUser(params.get("uid"));
		mClient.get(ctx, AppConstants.URL_HEAD + type.getUrl(), new RequestParams(
				params), new ExtralCallback(type.getEntityCls(),
				type.getTag(), callback, false));
	}

	@Override
	public void postImgOnUi(Context ctx, String filePath, CMJsonCallback callback)
			throws Exception {
		try {
			File file = new File(filePath);
			// A missing file or any exception is reported through the callback with tag "postImg"
			// and code -100 instead of being thrown.
			if (file.exists()) {
				long timestamp = System.currentTimeMillis() / 1000 + 50000;
				// This fixed pattern is sent as given. Its braced parts are not filled in here, so
				// the key depends on neither the local MD5 nor the clock.
				String saveKey = "/APP/CUSTOM/{year}/{mon}/{day}/{filemd5}{.suffix}";
				String policy = UPParamProcessor.createPolicy(saveKey,
						"dashi-img", timestamp, null);
				String sign = UPParamProcessor.createSignature(policy
						+ "&YOUR_IMG_FORM_API_SECRET");
				RequestParams param = new RequestParams();
				param.put("policy", policy);
				param.put("signature", sign);
				param.put("file", file);
				CMRequestType type = CMRequestType.POST_IMG_TO_UPY;
				// Unlike the other uploads, true keeps the default callback delivery.
				mClient.post(ctx, type.getUrl(), param, new ExtralCallback(
						type.getEntityCls(), type.getTag(), callback, true));
			} else if (callback != null) {
				callback.onFail("postImg", -100, "post image fail", null);
			}
		} catch (Throwable e) {
			Log.d("bcb", "img", e);
			if (callback != null) {
				callback.onFail("postImg", -100, "post image fail", null);
			}
		}
	}

	@Override
	public void getWithTokenOnUI(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception {
		// Same as getWithToken, except that the true flag keeps the default callback delivery.
		params = addPublicParamWithToken(params, token);
		setAuthUser(params.get("uid"));
		mClient.get(ctx, AppConstants.URL_HEAD + type.getUrl(), new RequestParams(
				params), new ExtralCallback(type.getEntityCls(),
				type.getTag(), callback, true));
	}

	@Override
	public void postWithTokenOnUI(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception {
		params = addPublicParamWithToken(params, token);
		setAuthUser(params.get("uid"));
		mClient.post(ctx, AppConstants.URL_HEAD + type.getUrl(),
				new RequestParams(params), new ExtralCallback(
						type.getEntityCls(), type.getTag(), callback, true));
	}

	@Override
	public void postFile(Context ctx, CMRequestType type, String fileName,
			File file, CMJsonCallback callback) throws Exception {
		if (!file.exists()) {
			throw new Exception("file in path does not exist!");
		}
		// No public params or signature are added, and the authuser header set by the previous
		// request still applies. The body holds only the "file" field.
		HashMap<String, String> originParams = new HashMap<String, String>();
		RequestParams param = new RequestParams(originParams);
		param.put("file", file);
		mClient.post(ctx, AppConstants.URL_HEAD + type.getUrl(), param,
				new ExtralCallback(type.getEntityCls(), type.getTag(),
						callback, false));
	}

	/**
	 * Sets the authuser header on the shared client, not on one request alone: a signed-in uid
	 * sets it, and no uid or "0" removes it, so a later request does not carry an earlier user.
	 */
	private void setAuthUser(String uid) {
		if (uid != null && !"0".equals(uid)) {
			mClient.addHeader("authuser", uid);
		} else {
			mClient.removeHeader("authuser");
		}
	}
}
