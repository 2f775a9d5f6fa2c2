/*
 * Wraps a card-binding response whose result holds a bank card id and a request id, both Strings
 * returned as stored.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class BindCardInfo extends BaseEntity {
	private BindCardResult result;

	public BindCardResult getResult() {
		return result;
	}

	public void setResult(BindCardResult result) {
		this.result = result;
	}

	/**
	 * Static nested and Serializable, so it can be built and passed on without a BindCardInfo.
	 */
	public static class BindCardResult implements Serializable {
		private String bankcard_id;
		private String request_id;

		public String getBankcard_id() {
			return bankcard_id;
		}

		public void setBankcard_id(String bankcard_id) {
			this.bankcard_id = bankcard_id;
		}

		public String getRequest_id() {
			return request_id;
		}

		public void setRequest_id(String request_id) {
			this.request_id = request_id;
		}
	}

}
