/*
 * Extends BaseEntity with one result object that holds only a string id. Every field stays null
 * until its setter runs.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class SendResult extends BaseEntity {
	private BackEntity result;

	public BackEntity getResult() {
		return result;
	}

	public void setResult(BackEntity result) {
		this.result = result;
	}

	public static class BackEntity implements Serializable {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
