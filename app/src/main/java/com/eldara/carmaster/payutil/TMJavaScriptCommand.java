/*
 * Holds one call between page and app. methodName and data arrive from JavaScript and sendData
 * goes back. sendCallBack sends the command through the owning TMJavaScriptControl, which only the
 * one-argument constructor sets.
 */
package com.eldara.carmaster.payutil;

import org.json.JSONObject;

/**
* JS调用命令的定义
*/
public class TMJavaScriptCommand {
	private TMJavaScriptControl javaScriptControl;
	
	/** javascript方法的名称 */
	public String methodName;
	/** 发送给javascript的数据 */
	public JSONObject sendData;
	/** javascript发过来的数据 */
	public JSONObject data;
	
	/**
	 * 发送回调
	 */
	public void sendCallBack(){
		javaScriptControl.sendCommand(this);
	}
	
	public TMJavaScriptCommand(){
	}
	
	public TMJavaScriptCommand(TMJavaScriptControl javaScriptControl) {
		this.javaScriptControl = javaScriptControl;
	}
}
