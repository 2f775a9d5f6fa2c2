/*
 * Wraps a status response whose result holds a repair-suggestion flag and id, a close status and
 * an interval, all read through getResult().
 */
package com.loopj.http.entity;

public class ExpertStatus extends BaseEntity {
	private static final long serialVersionUID = 5523870131369151490L;

	private ExpertStatusResult result;

	public ExpertStatusResult getResult() {
		return result;
	}

	public void setResult(ExpertStatusResult result) {
		this.result = result;
	}

	/**
	 * The int fields read 0 and repair_suggest_id reads null until they are set; this class does
	 * not define a unit or range for interval.
	 */
	public static class ExpertStatusResult {
		private int has_repair_suggest;
		
		private int close_status;
		
		private String repair_suggest_id;
		private int interval;

		public int getClose_status() {
			return close_status;
		}

		public void setClose_status(int close_status) {
			this.close_status = close_status;
		}

		public int getHas_repair_suggest() {
			return has_repair_suggest;
		}

		public void setHas_repair_suggest(int has_repair_suggest) {
			this.has_repair_suggest = has_repair_suggest;
		}

		public int getInterval() {
			return interval;
		}

		public void setInterval(int interval) {
			this.interval = interval;
		}

		public String getRepair_suggest_id() {
			return repair_suggest_id;
		}

		public void setRepair_suggest_id(String repair_suggest_id) {
			this.repair_suggest_id = repair_suggest_id;
		}

	}
}
