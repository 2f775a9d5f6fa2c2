/*
 * Extends the BaseEntity envelope with one AlertInfo result, which names a target id, a type
 * string and a summary. The result may also carry a MechanicInfo with a uid, avatar, real name,
 * verification status code and verification-info object. All accessors are plain field reads and
 * writes.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class AlertMessage extends BaseEntity {
	/**
	 * Null until set; without a result every nested getter is unreachable, so callers check this
	 * first.
	 */
	private AlertInfo result;

	public AlertInfo getResult() {
		return result;
	}

	public void setResult(AlertInfo result) {
		this.result = result;
	}

	public static class AlertInfo implements Serializable {
		private String target_id;
		/**
		 * The type is free text rather than an enum, so any string is accepted and no set of
		 * values is enforced here.
		 */
		private String type;
		private String summary;
		private MechanicInfo mechanic_info;

		public String getTarget_id() {
			return target_id;
		}

		public void setTarget_id(String target_id) {
			this.target_id = target_id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public MechanicInfo getMechanic_info() {
			return mechanic_info;
		}

		public void setMechanic_info(MechanicInfo mechanic_info) {
			this.mechanic_info = mechanic_info;
		}
	}

	public static class MechanicInfo implements Serializable {
		private String uid;
		private String avatar_file;
		private String realname;
		/**
		 * An int code with no range check; it reads 0 when never set.
		 */
		private int verified_status;
		private TelCslDetail.MasterVerifyInfo qcds_title;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getAvatar_file() {
			return avatar_file;
		}

		public void setAvatar_file(String avatar_file) {
			this.avatar_file = avatar_file;
		}

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public int getVerified_status() {
			return verified_status;
		}

		public void setVerified_status(int verified_status) {
			this.verified_status = verified_status;
		}

		public TelCslDetail.MasterVerifyInfo getQcds_title() {
			return qcds_title;
		}

		public void setQcds_title(TelCslDetail.MasterVerifyInfo qcds_title) {
			this.qcds_title = qcds_title;
		}
	}
}
