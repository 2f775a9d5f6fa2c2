/*
 * Holds one page of RecommendBean items together with the paging values next_max, a String, and
 * has_next, an int. RecommendBeanResponse carries this page as its result.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBeanExtend implements Serializable {
	private String next_max;
	private int has_next;
	private List<RecommendBean> recommendBeans;

	public String getNext_max() {
		return next_max;
	}

	public void setNext_max(String next_max) {
		this.next_max = next_max;
	}

	public int getHas_next() {
		return has_next;
	}

	public void setHas_next(int has_next) {
		this.has_next = has_next;
	}

	public List<RecommendBean> getRecommendBeans() {
		return recommendBeans;
	}

	public void setRecommendBeans(List<RecommendBean> recommendBeans) {
		this.recommendBeans = recommendBeans;
	}
}
