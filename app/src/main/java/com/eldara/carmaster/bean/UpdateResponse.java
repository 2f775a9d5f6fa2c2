/*
 * Wraps an UpdateInfo as result with an int code and a message. code reads 0 and result reads null
 * when they were not set.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	private int code;
	private String message;
	private UpdateInfo result;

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

	public UpdateInfo getResult() {
		return result;
	}

	public void setResult(UpdateInfo result) {
		this.result = result;
	}
}
