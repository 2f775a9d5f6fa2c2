/*
 * Turns a raw HTTP response into a typed result: the body is decoded with the handler's charset
 * and parsed by fastjson into the class given at construction. Success and failure are each
 * wrapped in a task and handed to postRunnable, which runs the task on the thread set by the
 * delivery mode a subclass chose. The task then calls onSuccessToSub or onFailureToSub.
 */
package com.loopj.http.bcb;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * 请求response处理类
 * 子类重写onSuccessToSub/onFailureToSub接收结果,
 * 结果经postRunnable分发
 */
public abstract class CMJsonHandler extends AsyncHttpResponseHandler {


	private static final String TAG = "BCBJsonHandler";
	
	/**
	 * The class fastjson parses into. Its name is also logged on every success, so it must not be
	 * null.
	 */
	private Class<?> mTargetCls ;
	
	public CMJsonHandler(Class<?> targetCls) {
		
		this.mTargetCls = targetCls;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A 204 response has no body to parse, so success is delivered with a null result.
		if(statusCode == 204){
			this.postRunnable(new SuccessResponseTask(null, headers));
			return;
		}
		String jsonString = AsyncHttpResponseHandler.getResponseString(responseBody, getCharset());		
		Object response = jsonString;
		Log.d(TAG, "jsonString="+jsonString + "target class="+this.mTargetCls.getName());
		try {
			// A parse exception or a null result goes to onFailure with the original status. For
			// example, a 200 response with an unparseable body reaches onFailureToSub as 200 plus
			// the parse error.
			response = JSON.parseObject(jsonString, mTargetCls);
		} catch (Throwable t) {
			Log.d(TAG, "onSuccess error="+jsonString);
			Log.e(TAG, "onSuccess()", t);
			onFailure(statusCode, headers, responseBody, t);
			return;
		}
		if(response == null){
			onFailure(statusCode, headers, responseBody, new Exception("result of json parse is null"));
			return;
		}
		this.postRunnable(new SuccessResponseTask(response, headers));
		
	}

	

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Parse failures from onSuccess also come through here, so every outcome reaches
		// subclasses through the same task dispatch.
		this.postRunnable(new FailureResponseTask(statusCode,error, headers));
	}
	
	/**
	 * The default only logs. Subclasses override this to receive results.
	 */
	public void onSuccessToSub(Object resultObj, Header[] headers) {
		Log.d(TAG,"onSuccessToSub(Object) has not @Override");
	}
	
	public void onFailureToSub(int statusCode, Throwable error, Header[] headers) {
		Log.d(TAG,"onFailureToSub(int, Throwable) has not @Override");
	}
	
	/**
	 * Examples: a body of {"a":1} with surrounding spaces becomes a JSONObject, "ok" in quotes
	 * becomes ok, abc becomes the trimmed abc, and a null body gives null.
	 */
	protected Object parseResponse(byte[] responseBody) throws JSONException {
        Object result = null;
        if (null == responseBody) return null;
        String jsonString = AsyncHttpResponseHandler.getResponseString(responseBody, getCharset());
        if(null != jsonString) {
            jsonString = jsonString.trim();
            if(jsonString.startsWith("{") && jsonString.endsWith("}") || jsonString.startsWith("[") && jsonString.endsWith("]")) {
                result = new JSONTokener(jsonString).nextValue();
            }else if(jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                result = jsonString.substring(1, jsonString.length() - 1);
            }
        }
        if(null == result) return jsonString;
        return result;
    }
	
	/**
	 * Carries the result and headers over to the thread that postRunnable runs on.
	 */
	class SuccessResponseTask implements Runnable{
		Header[] header;
		private Object mObj;

		public SuccessResponseTask(Object obj, Header[] header){
			this.mObj = obj;
			this.header = header;
		}
		public void run() {
			onSuccessToSub(mObj, header);
		}

	}
	
	class FailureResponseTask implements Runnable{
		private int mStatusCode;
		private Throwable mErr;
		Header[] headers;
		public FailureResponseTask(int statusCode, Throwable error, Header[] header ){
			this.mStatusCode = statusCode;
			this.mErr = error;
			this.headers = header;
		}
		public void run() {
			onFailureToSub(mStatusCode, mErr, headers);
		}

	}

}
