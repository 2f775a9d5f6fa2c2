/*
 * Wraps a UserBean as result with an int code and a message. UserBeanExtend adds nothing to this
 * class, so both types read the same three fields.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class UserBeanResponse implements Serializable {
	private int code;
	private String message;
	private UserBean result;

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

	public UserBean getResult() {
		return result;
	}

	public void setResult(UserBean result) {
		this.result = result;
	}
}
