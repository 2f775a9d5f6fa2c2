/*
 * Wraps a technician detail response: data holds one mechanicInfo record, which reuses the
 * TechnicianList type.
 */
package com.loopj.http.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;

public class TechnicianDetail extends JsonResult {

	private TechnicianResult data;

	public TechnicianResult getData() {
		return data;
	}

	public void setData(TechnicianResult data) {
		this.data = data;
	}

	/**
	 * @描述. 技师信息实体类
	 */
	public static class TechnicianResult implements Serializable {

		/**
		 * Left null until set; the getter returns it unchanged.
		 */
		private TechnicianList mechanicInfo;

		public TechnicianList getMechanicInfo() {
			return mechanicInfo;
		}

		public void setMechanicInfo(TechnicianList mechanicInfo) {
			this.mechanicInfo = mechanicInfo;
		}

	}
}
