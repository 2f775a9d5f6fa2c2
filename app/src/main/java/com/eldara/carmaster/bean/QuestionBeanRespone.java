/*
 * Holds one page of questions. result carries the QuestionBean items in data, the paging values
 * next_max and has_next, the share info and a list of keywords. All of these are passed through
 * unchanged.
 */
package com.eldara.carmaster.bean;

import com.loopj.http.entity.ShareInfoBean;
import java.io.Serializable;
import java.util.List;

public class QuestionBeanRespone implements Serializable {
	private QuestionBeanResult result;

	public QuestionBeanResult getResult() {
		return result;
	}

	public void setResult(QuestionBeanResult result) {
		this.result = result;
	}

	public static class QuestionBeanResult implements Serializable {
		private List<QuestionBean> data;
		/**
		 * next_max is kept as a String and has_next as an int, not a boolean. They read null and 0
		 * when the reply did not set them.
		 */
		private String next_max;
		private int has_next;
		private ShareInfoBean share_info;
		private List<String> keywords;

		public List<QuestionBean> getData() {
			return data;
		}

		public void setData(List<QuestionBean> data) {
			this.data = data;
		}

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

		public ShareInfoBean getShare_info() {
			return share_info;
		}

		public void setShare_info(ShareInfoBean share_info) {
			this.share_info = share_info;
		}

		public List<String> getKeywords() {
			return keywords;
		}

		public void setKeywords(List<String> keywords) {
			this.keywords = keywords;
		}
	}
}
