/*
 * Holds a recharge configuration response: the inherited base fields plus a result with a list of
 * UserConfig.Result.Recharge entries, the int values is_first and has_discount, and a discount
 * description.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class RechargeConfig extends BaseEntity{

	private RechargeConfigResult result;

	public RechargeConfigResult getResult() {
		return result;
	}

	public void setResult(RechargeConfigResult result) {
		this.result = result;
	}

	/**
	 * Static nested, so it can be built without a RechargeConfig. It declares no serialVersionUID,
	 * so the JVM derives one from its fields. The recharge list is stored as the same object it
	 * was given and may be null.
	 */
	public static class RechargeConfigResult implements Serializable{
		private List<UserConfig.Result.Recharge> recharge;
		private int is_first;
		private int has_discount;
		private String discount_desc;
		public List<UserConfig.Result.Recharge> getRecharge() {
			return recharge;
		}
		public void setRecharge(List<UserConfig.Result.Recharge> recharge) {
			this.recharge = recharge;
		}
		public int getIs_first() {
			return is_first;
		}
		public void setIs_first(int is_first) {
			this.is_first = is_first;
		}
		public int getHas_discount() {
			return has_discount;
		}
		public void setHas_discount(int has_discount) {
			this.has_discount = has_discount;
		}
		public String getDiscount_desc() {
			return discount_desc;
		}
		public void setDiscount_desc(String discount_desc) {
			this.discount_desc = discount_desc;
		}
	}
}
