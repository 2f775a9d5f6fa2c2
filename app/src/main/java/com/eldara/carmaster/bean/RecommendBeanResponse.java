/*
 * Wraps a recommendation page with an int code and a message string. result holds the
 * RecommendBeanExtend and stays null until it is set.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class RecommendBeanResponse implements Serializable {
	private int code;
	private String message;
	private RecommendBeanExtend result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public RecommendBeanExtend getResult() {
		return result;
	}

	public void setResult(RecommendBeanExtend result) {
		this.result = result;
	}
}
