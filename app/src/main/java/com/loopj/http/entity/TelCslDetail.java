/*
 * Extends BaseEntity with a result describing a Master alongside a list of PricesDetail entries, a
 * disabledReason, two int flags and a list of instruction strings. PricesDetail, disabledReason
 * and MasterVerifyInfo are nested Serializable value types with plain accessors. MasterVerifyInfo
 * is declared here, but no field in this file refers to it.
 */
package com.loopj.http.entity;

import com.loopj.http.data.Master;
import java.io.Serializable;
import java.util.List;

public class TelCslDetail extends BaseEntity {
	private TelCslDtlResult result;

	public TelCslDtlResult getResult() {
		return result;
	}

	public void setResult(TelCslDtlResult result) {
		this.result = result;
	}

	public static class TelCslDtlResult implements Serializable {
		private Master mechanic;
		/**
		 * Stored as given and null when never set. The getter hands back the same list reference,
		 * so changes made through it show in this object.
		 */
		private List<PricesDetail> prices;
		private disabledReason why_disabled;
		/**
		 * Both flags are ints rather than booleans, and each reads 0 when never set. The code
		 * gives no meaning to particular values.
		 */
		private int allow_now;
		private int is_enabled;
		private List<String> instructions;

		public Master getMechanic() {
			return mechanic;
		}

		public void setMechanic(Master mechanic) {
			this.mechanic = mechanic;
		}

		public List<PricesDetail> getPrices() {
			return prices;
		}

		public void setPrices(List<PricesDetail> prices) {
			this.prices = prices;
		}

		public disabledReason getWhy_disabled() {
			return why_disabled;
		}

		public void setWhy_disabled(disabledReason why_disabled) {
			this.why_disabled = why_disabled;
		}

		public int getAllow_now() {
			return allow_now;
		}

		public void setAllow_now(int allow_now) {
			this.allow_now = allow_now;
		}

		public int getIs_enabled() {
			return is_enabled;
		}

		public void setIs_enabled(int is_enabled) {
			this.is_enabled = is_enabled;
		}

		public List<String> getInstructions() {
			return instructions;
		}

		public void setInstructions(List<String> instructions) {
			this.instructions = instructions;
		}
	}

	/**
	 * One price entry with a name, a float rate per minute and an int count of minutes.
	 */
	public static class PricesDetail implements Serializable {
		private String name;
		/**
		 * No total is stored. A rate of 1.5 for 10 minutes gives 15.0 only if the caller
		 * multiplies the two fields itself.
		 */
		private float price_per_minute;
		private int minutes;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public float getPrice_per_minute() {
			return price_per_minute;
		}

		public void setPrice_per_minute(float price_per_minute) {
			this.price_per_minute = price_per_minute;
		}

		public int getMinutes() {
			return minutes;
		}

		public void setMinutes(int minutes) {
			this.minutes = minutes;
		}
	}

	/**
	 * The class name starts in lower case and is used as it stands by the why_disabled field. It
	 * holds a title and a description string.
	 */
	public static class disabledReason implements Serializable {
		private String title;
		private String description;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	public static class MasterVerifyInfo implements Serializable {
		private String text;
		private String color;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}
	}
}
