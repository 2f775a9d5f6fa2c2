/*
 * Wraps a response whose result holds progress counts, day counts, a lock time, a status and a
 * list of items, each with an id, content and price. All counts and times are Strings, so
 * arithmetic on them needs parsing first. The wrapper and both nested classes each fix their own
 * serialVersionUID.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HDBean extends BaseEntity {
	private static final long serialVersionUID = 2043159702197763613L;
	private HDQuestionResult result;

	public HDQuestionResult getResult() {
		return result;
	}

	public void setResult(HDQuestionResult result) {
		this.result = result;
	}

	/**
	 * Nothing here relates finish_num to target_num; computing progress means parsing both, for
	 * example "3" and "10" give 3 of 10, and Integer.parseInt throws NumberFormatException on
	 * non-numeric text.
	 */
	public static class HDQuestionResult implements Serializable {
		private static final long serialVersionUID = -1954331312861716418L;
		private String finish_num;// 当前进度
		private String target_num;// 目标进度
		private String cycle_days; // 周期天数
		private String finish_remained_days; // 剩余天数
		private String locked_remained_time;
		private String status;
		private ArrayList<HDQuestionBean> list;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getFinish_num() {
			return finish_num;
		}

		public void setFinish_num(String finish_num) {
			this.finish_num = finish_num;
		}

		public String getTarget_num() {
			return target_num;
		}

		public void setTarget_num(String target_num) {
			this.target_num = target_num;
		}

		public String getCycle_days() {
			return cycle_days;
		}

		public void setCycle_days(String cycle_days) {
			this.cycle_days = cycle_days;
		}

		public String getFinish_remained_days() {
			return finish_remained_days;
		}

		public void setFinish_remained_days(String finish_remained_days) {
			this.finish_remained_days = finish_remained_days;
		}

		public String getLocked_remained_time() {
			return locked_remained_time;
		}

		public void setLocked_remained_time(String locked_remained_time) {
			this.locked_remained_time = locked_remained_time;
		}

		public ArrayList<HDQuestionBean> getList() {
			return list;
		}

		public void setList(ArrayList<HDQuestionBean> list) {
			this.list = list;
		}

	}

	public static class HDQuestionBean implements Serializable {
		private static final long serialVersionUID = 2252537234537231912L;
		private int id;
		private String content;
		/**
		 * price is a String kept exactly as the setter received it; it is not converted to a
		 * number here.
		 */
		private String price;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
