/*
 * Holds a tag reply in which result carries two string lists, hot and part. The accessors store
 * and return them with no checks, so either list may be null.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.List;

public class HotTag implements Serializable {
	private HotTagResult result;

	public HotTagResult getResult() {
		return result;
	}

	public void setResult(HotTagResult result) {
		this.result = result;
	}

	public static class HotTagResult implements Serializable {
		private List<String> hot;
		private List<String> part;

		public List<String> getHot() {
			return hot;
		}

		public void setHot(List<String> hot) {
			this.hot = hot;
		}

		public List<String> getPart() {
			return part;
		}

		public void setPart(List<String> part) {
			this.part = part;
		}
	}
}
