/*
 * Extends BaseEntity with a result that carries a single int user_type. It reads 0 when the result
 * was built without a value.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class UserRole extends BaseEntity {
	private UserRoleResult result;

	public UserRoleResult getResult() {
		return result;
	}

	public void setResult(UserRoleResult result) {
		this.result = result;
	}

	public static class UserRoleResult implements Serializable {
		private int user_type;

		public int getUser_type() {
			return user_type;
		}

		public void setUser_type(int user_type) {
			this.user_type = user_type;
		}
	}
}
