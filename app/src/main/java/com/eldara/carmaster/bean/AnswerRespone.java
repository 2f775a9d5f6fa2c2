/*
 * Serializable envelope for an answer-list reply. It carries an int result code and message, a
 * separate long auth_code with its auth_message, and the AnswerExtend payload in result.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class AnswerRespone implements Serializable {

	private String auth_message;
	private long auth_code;
	private String message;
	private AnswerExtend result;
	private int code;

	public String getAuth_message() {
		return auth_message;
	}

	public void setAuth_message(String auth_message) {
		this.auth_message = auth_message;
	}

	public long getAuth_code() {
		return auth_code;
	}

	public void setAuth_code(long auth_code) {
		this.auth_code = auth_code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public AnswerExtend getResult() {
		return result;
	}

	public void setResult(AnswerExtend result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
