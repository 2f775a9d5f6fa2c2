/*
 * Bridges a WebView and native code. JavaScript calls invokeNative on the object registered as
 * tmControl, and the parsed command goes to the TMJavaScriptHandle. sendCommand answers by loading
 * a javascript: URL that calls TMAPP.mInCallBack.
 */
package com.eldara.carmaster.payutil;

import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.json.JSONException;
import org.json.JSONObject;

/**
* WebView 与 JavaScript 之间的调用桥接
*/
public class TMJavaScriptControl {
	private WebView webView;
	
	private TMJavaScriptHandle javaScriptHandle;
	
	private TMInJavaScriptControl inJavaScriptControl;
	
	public TMJavaScriptControl(WebView webView) {
		super();
		this.webView = webView;
		
		inJavaScriptControl = new TMInJavaScriptControl();
		webView.addJavascriptInterface(inJavaScriptControl, "tmControl");
	}
	
	/**
	 * 设置处理JavaScript调用的句柄
	 */
	public void setJavaScriptHandle(TMJavaScriptHandle javaScriptHandle) {
		this.javaScriptHandle = javaScriptHandle;
	}
	
	/**
	 * 发送方法调用指令
	 */
	public void sendCommand(final TMJavaScriptCommand command){

		try {
			final String dataString;
			// sendData travels as Base64 of compact JSON with no line breaks, so it fits the
			// single-quoted argument. Without data, the page receives the string "null".
			if(command.sendData != null){
				dataString = Base64.encodeToString(command.sendData.toString(0).getBytes(), Base64.NO_WRAP);
			}else dataString = "null";
			final String commandStr = "javascript:TMAPP.mInCallBack(" + toJsString(String.valueOf(command.methodName)) + ",'" + dataString + "')";
			
			// loadUrl is posted to the WebView's thread, because sendCommand may be reached from
			// the JavaScript bridge thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(commandStr);
					JSHookAop.loadUrl(webView, commandStr);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private static String toJsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}
	
	private class TMInJavaScriptControl{
    	@JavascriptInterface
		public void invokeNative(String msg){
			
			final String prefix = "tm:jscall:";
			// Expects tm:jscall:<method>:<Base64 JSON>. Unparsable data leaves command.data null,
			// and nothing happens without a handle. The handle runs on the bridge thread, not the
			// UI thread.
			if(msg.startsWith(prefix)){
				msg = msg.replace(prefix, "");
				TMJavaScriptCommand command;
				String info[] = msg.split(":");
				
				command = new TMJavaScriptCommand(TMJavaScriptControl.this);
				command.methodName = info[0];
				
				msg = info.length > 1 ? new String(Base64.decode(info[1], Base64.DEFAULT)) : "";
				try {
					command.data = new JSONObject(msg);
				} catch (JSONException e) {
				}
				
				if(javaScriptHandle != null){
					javaScriptHandle.javaScriptMethodCall(command);
				}
			}
		}
	}
}
