/*
 * Extends BaseEntity with a result that pairs a Master with one TelConsult record. Callers reach
 * the record through getResult().getConsult(), so each level can be null if it was never set.
 */
package com.loopj.http.entity;

import com.loopj.http.data.Master;
import java.io.Serializable;

public class TelCounselList extends BaseEntity {
	private TelConsultResult result;

	public TelConsultResult getResult() {
		return result;
	}

	public void setResult(TelConsultResult result) {
		this.result = result;
	}

	/**
	 * Groups the mechanic and the consult record. Neither setter checks its argument; each stores
	 * the reference it receives.
	 */
	public static class TelConsultResult implements Serializable {
		private Master mechanic;
		private TelConsult consult;

		public Master getMechanic() {
			return mechanic;
		}

		public void setMechanic(Master mechanic) {
			this.mechanic = mechanic;
		}

		public TelConsult getConsult() {
			return consult;
		}

		public void setConsult(TelConsult consult) {
			this.consult = consult;
		}
	}

	public static class TelConsult implements Serializable {
		private String id;
		private String date;
		/**
		 * Duration and money are kept as strings. Any arithmetic on them needs the caller to parse
		 * them first.
		 */
		private String call_duration;
		private String money;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getCall_duration() {
			return call_duration;
		}

		public void setCall_duration(String call_duration) {
			this.call_duration = call_duration;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}
	}
}
