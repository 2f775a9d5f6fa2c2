/*
 * Keeps the shared request parameters and version code that every sender adds, declares the get,
 * post and upload operations a concrete sender must implement, and adapts the response handler to
 * the app's tag-based callback. init and setCode are meant to run before sending, so that
 * addPublicParam and addPublicParamWithToken can merge the base params, fixed fields and version
 * into the caller's map and then sign it. Each request is paired with an ExtralCallback, which
 * forwards the parsed result or failure to a CMJsonCallback along with the request type's tag.
 */
package com.loopj.http.bcb;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

public abstract class CMBaseSender {

	/**
	 * Shared by every sender instance. addPublicParam copies it into each request and may remove
	 * its "uid" entry, and that removal lasts until init is called again.
	 */
	protected static HashMap<String, String> mBaseParams;

	/**
	 * Sent as "versioncode". It stays 0, giving "0", until setCode is called.
	 */
	protected static int versionCode;

	protected AsyncHttpClient mClient;

	/**
	 * The context that subclass overloads without a context parameter fall back to. It is null
	 * unless a subclass sets it.
	 */
	protected Context mCtx;

	/**
	 * Stores the map reference as given, so later changes to that map are seen by every request.
	 */
	public static void init(HashMap<String, String> baseParams) {
		mBaseParams = baseParams;
	}

	public static void setCode(int code) {
		versionCode = code;
	}

	/**
	 * Passes the request type's tag together with each result or failure to the app callback.
	 */
	class ExtralCallback extends CMJsonHandler {
		private String tag;
		private CMJsonCallback callback;

		public ExtralCallback(Class<?> targetCls, String tag,
				CMJsonCallback callback, boolean isPost) {
			super(targetCls);
			this.tag = tag;
			this.callback = callback;
			// With false, delivery switches to the library's pool thread, so the result hooks run
			// on the request's worker thread. With true, the library's default delivery is kept.
			if (!isPost) {
				setUseSynchronousMode(false);
				setUsePoolThread(true);
			}

		}

		@Override
		public void onSuccessToSub(Object resultObj, Header[] headers) {
			if (callback != null) {
				// Anything the app callback throws is logged and swallowed, so it never propagates
				// into the HTTP library.
				try {
					callback.onSuccess(tag, resultObj, headers);
				} catch (Throwable e) {
					Log.d("bcb", "network", e);
				}
			}
		}

		@Override
		public void onFailureToSub(int statusCode, Throwable e, Header[] headers) {
			if (callback != null) {
				try {
					// Only the exception's message is passed on. For a JSON parse failure,
					// statusCode is still the server's success code.
					callback.onFail(tag, statusCode, e.getMessage(), headers);
				} catch (Throwable e1) {
					Log.d("bcb", "network", e1);
				}
			}
		}
	}

	// ==============================抽象方法==========================================
	public abstract void get(CMRequestType type, HashMap<String, String> params,
			CMJsonCallback callback) throws Exception;

	public abstract void getUseNewApi(CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception;

	public abstract void post(CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception;

	public abstract void postUseNewApi(CMRequestType type,
			HashMap<String, String> originParams, CMJsonCallback callback)
			throws Exception;

	public abstract void get(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception;

	public abstract void getUseNewApi(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception;

	public abstract void post(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception;

	public abstract void postUseNewApi(Context ctx, CMRequestType type,
			HashMap<String, String> params, CMJsonCallback callback)
			throws Exception;

	public abstract void cancelAll();

	public abstract void getWithToken(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception;

	public abstract void postWithToken(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception;

	public abstract void postImgToUpy(Context ctx, CMRequestType type,
			String filePath, CMJsonCallback callback) throws Exception;

	public abstract void postVoiceToUpy(Context ctx, CMRequestType type,
			String filePath, CMJsonCallback callback) throws Exception;

	public abstract void getWithTokenOnUI(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception;

	public abstract void postWithTokenOnUI(Context ctx, CMRequestType type,
			HashMap<String, String> params, String token,
			CMJsonCallback callback) throws Exception;

	public abstract void postLogFileToYpy(Context ctx, String filePath,
			CMJsonCallback callback);

	public abstract void postImgOnUi(Context ctx, String filePath,
			CMJsonCallback callback) throws Exception;

	public abstract void postFile(Context ctx, CMRequestType type,
			String fileName, File file, CMJsonCallback callback)
			throws Exception;

	// ==============================抽象方法==========================================

	protected HashMap<String, String> addPublicParam(
			HashMap<String, String> originParams) throws Exception {
		// Skipped when init was never called or was given an empty map. The fixed fields below are
		// still added either way.
		if (mBaseParams != null && mBaseParams.size() > 0) {
			// A "0" or empty uid is removed from the shared map itself, not just from this
			// request, so no uid is signed or sent.
			if ("0".equalsIgnoreCase(mBaseParams.get("uid"))
					|| TextUtils.isEmpty(mBaseParams.get("uid"))) {
				mBaseParams.remove("uid");
			}
			// Base entries overwrite caller keys with the same name.
			originParams.putAll(mBaseParams);
		}
		originParams.put("source", "android");
		originParams.put("nonce_str", "mxb896wer8");
		originParams.put("versioncode", versionCode + "");
		// Signing happens after every field is in place and before "token" is put, so the
		// signature covers everything sent except itself. Example: caller {page=1}, base {uid=0,
		// ch=a}, versionCode 12 gives uid dropped, then page, ch, source, nonce_str and
		// versioncode=12 are signed, and token=<sign> is added.
		String sign = CMSignUtils.sign(originParams);
		originParams.put("token", sign);
		return originParams;
	}

	/**
	 * Follows the same steps as addPublicParam, except that signWithToken also takes the caller's
	 * token when computing the signature.
	 */
	protected HashMap<String, String> addPublicParamWithToken(
			HashMap<String, String> originParams, String token)
			throws Exception {
		if (mBaseParams != null && mBaseParams.size() > 0) {
			if ("0".equalsIgnoreCase(mBaseParams.get("uid"))
					|| TextUtils.isEmpty(mBaseParams.get("uid"))) {
				mBaseParams.remove("uid");
			}
			originParams.putAll(mBaseParams);
		}
		originParams.put("source", "android");
		originParams.put("nonce_str", "mxb896wer8");
		originParams.put("versioncode", versionCode + "");
		String sign = CMSignUtils.signWithToken(originParams, token);
		originParams.put("token", sign);
		return originParams;
	}

}
