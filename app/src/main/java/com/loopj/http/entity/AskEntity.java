/*
 * Extends the BaseEntity envelope with a result holding a question id and a pay type, both strings
 * stored unchecked.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class AskEntity extends BaseEntity {
	private AskResult result;

	public AskResult getResult() {
		return result;
	}

	public void setResult(AskResult result) {
		this.result = result;
	}

	public static class AskResult implements Serializable {
		private String question_id;
		/**
		 * The pay type is text, not a numeric code, so comparisons against it are string
		 * comparisons.
		 */
		private String pay_type;

		public String getQuestion_id() {
			return question_id;
		}

		public void setQuestion_id(String question_id) {
			this.question_id = question_id;
		}

		public String getPay_type() {
			return pay_type;
		}

		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}
	}
}
