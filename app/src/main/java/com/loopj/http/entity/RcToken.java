/*
 * Data holder extending BaseEntity whose result wraps a single token string. Both levels are
 * Serializable, and each field is null until set.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class RcToken extends BaseEntity {
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result implements Serializable {
		private String token;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
}
