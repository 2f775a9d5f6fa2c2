/*
 * Holds one page of answers: the AnswerBean list together with two long counters, count and max.
 */
package com.eldara.carmaster.bean;

import java.util.List;

public class AnswerExtend {

	private long count;
	private List<AnswerBean> data;
	private long max;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public List<AnswerBean> getData() {
		return data;
	}

	public void setData(List<AnswerBean> data) {
		this.data = data;
	}

	public long getMax() {
		return max;
	}

	public void setMax(long max) {
		this.max = max;
	}

}
