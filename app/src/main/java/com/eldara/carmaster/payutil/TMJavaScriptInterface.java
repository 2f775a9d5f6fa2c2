package com.eldara.carmaster.payutil;

/**
* 处理JavaScript调用的接口
*/
public interface TMJavaScriptInterface {
	/**
	 * JavaScript提交命令时调用
	 */
	void javaScriptMethodCall(TMJavaScriptCommand command);
}
