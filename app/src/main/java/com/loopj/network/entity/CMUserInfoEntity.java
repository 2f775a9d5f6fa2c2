/*
 * Extends JsonResult with a data field whose type, CMUserInfoResult, is an empty Serializable
 * class. The data object therefore carries no values of its own.
 */
package com.loopj.network.entity;

import com.loopj.network.JsonResult;
import java.io.Serializable;

public class CMUserInfoEntity extends JsonResult {
	private CMUserInfoResult data;

	public CMUserInfoResult getData() {
		return data;
	}

	public void setData(CMUserInfoResult data) {
		this.data = data;
	}

	public static class CMUserInfoResult implements Serializable {
	}
}
