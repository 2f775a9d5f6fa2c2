/*
 * Extends JsonResult with a data object holding a uid, a token and a long expire_time, alongside
 * the inherited code and message. The data object is null until set.
 */
package com.loopj.network.entity;

import com.loopj.network.JsonResult;
import java.io.Serializable;

public class CMLogonIDEntity extends JsonResult {
	private CMLogonIDResult data;

	public CMLogonIDResult getData() {
		return data;
	}

	public void setData(CMLogonIDResult data) {
		this.data = data;
	}

	public static class CMLogonIDResult implements Serializable {
		private String uid;
		private String token;
		/**
		 * A long with no unit stated in the code. It reads 0 when absent.
		 */
		private long expire_time;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public long getExpire_time() {
			return expire_time;
		}

		public void setExpire_time(long expire_time) {
			this.expire_time = expire_time;
		}
	}
}
