/*
 * Extends BaseEntity with a result holding a single question string. Both the result and the
 * string stay null until set, so readers check each level.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class ClientConfig extends BaseEntity {
	private ConfigResult result;

	public ConfigResult getResult() {
		return result;
	}

	public void setResult(ConfigResult result) {
		this.result = result;
	}

	public static class ConfigResult implements Serializable {
		private String question;

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}
	}
}
