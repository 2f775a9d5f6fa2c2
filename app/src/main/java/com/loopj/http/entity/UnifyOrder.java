/*
 * Extends BaseEntity with a result that keeps params as a fastjson JSONObject. Its keys are read
 * dynamically rather than through typed fields.
 */
package com.loopj.http.entity;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

public class UnifyOrder extends BaseEntity {
	private UnifyOrderResult result;

	public UnifyOrderResult getResult() {
		return result;
	}

	public void setResult(UnifyOrderResult result) {
		this.result = result;
	}

	public static class UnifyOrderResult implements Serializable {
		private JSONObject params;

		public JSONObject getParams() {
			return params;
		}

		public void setParams(JSONObject params) {
			this.params = params;
		}
	}
}
