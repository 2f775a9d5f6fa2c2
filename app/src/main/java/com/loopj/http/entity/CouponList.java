/*
 * Holds a coupon listing as a tree of plain holder objects: CouponList keeps one CouponResult,
 * whose list holds CouponItem entries, and each entry points at a CouponExtra and a UseScene. No
 * method validates, copies or derives anything, so every getter returns exactly the reference or
 * value last passed to its setter. Fields stay at Java defaults (null, or 0 for can_use) until
 * set. The nested classes implement Serializable, so serializing one succeeds only if every object
 * reachable from it is serializable too.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class CouponList extends BaseEntity {
	/**
	 * Null until setResult is called, so a caller reading getResult().getData() must check both
	 * levels for null.
	 */
	private CouponResult result;

	public CouponResult getResult() {
		return result;
	}

	public void setResult(CouponResult result) {
		this.result = result;
	}

	public static class CouponResult implements Serializable {
		/**
		 * The list reference is stored as given, not copied; edits made through getData() change
		 * this object's contents.
		 */
		private List<CouponItem> data;

		public List<CouponItem> getData() {
			return data;
		}

		public void setData(List<CouponItem> data) {
			this.data = data;
		}
	}

	public static class CouponItem implements Serializable {
		/**
		 * Kept as an int rather than a boolean; it reads 0 when never set.
		 */
		private int can_use;
		private String id;
		/**
		 * amount, min_price and the limit fields are strings, so any numeric comparison needs the
		 * caller to parse them first.
		 */
		private String amount;
		private String min_price;
		private String order_total_limited;
		private String business_limited;
		private String period_of_validity;
		private CouponExtra extra;
		private UseScene use_scene;

		public int getCan_use() {
			return can_use;
		}

		public void setCan_use(int can_use) {
			this.can_use = can_use;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getMin_price() {
			return min_price;
		}

		public void setMin_price(String min_price) {
			this.min_price = min_price;
		}

		public String getOrder_total_limited() {
			return order_total_limited;
		}

		public void setOrder_total_limited(String order_total_limited) {
			this.order_total_limited = order_total_limited;
		}

		public String getBusiness_limited() {
			return business_limited;
		}

		public void setBusiness_limited(String business_limited) {
			this.business_limited = business_limited;
		}

		public String getPeriod_of_validity() {
			return period_of_validity;
		}

		public void setPeriod_of_validity(String period_of_validity) {
			this.period_of_validity = period_of_validity;
		}

		public CouponExtra getExtra() {
			return extra;
		}

		public void setExtra(CouponExtra extra) {
			this.extra = extra;
		}

		public UseScene getUse_scene() {
			return use_scene;
		}

		public void setUse_scene(UseScene use_scene) {
			this.use_scene = use_scene;
		}
	}

	public static class CouponExtra implements Serializable {
		private String client_name;

		public String getClient_name() {
			return client_name;
		}

		public void setClient_name(String client_name) {
			this.client_name = client_name;
		}
	}

	public static class UseScene implements Serializable {
		/**
		 * Typed as Object, so a reader must check its runtime type before casting; gold, by
		 * contrast, is a typed list of integers.
		 */
		private Object all;
		private List<Integer> gold;

		public Object getAll() {
			return all;
		}

		public void setAll(Object all) {
			this.all = all;
		}

		public List<Integer> getGold() {
			return gold;
		}

		public void setGold(List<Integer> gold) {
			this.gold = gold;
		}
	}
}
