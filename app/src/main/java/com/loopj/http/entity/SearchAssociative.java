/*
 * Extends JsonResult with a list of SearchAssociativeResult entries, each pairing a keyword with a
 * keyword_highlight string. The list is kept as the object passed in and returned as set, so it
 * may be null.
 */
package com.loopj.http.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchAssociative extends JsonResult {

	/**
	 * Fixed so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -3792066812135009035L;
	private ArrayList<SearchAssociativeResult> data;

	public ArrayList<SearchAssociativeResult> getData() {
		return data;
	}

	public void setData(ArrayList<SearchAssociativeResult> data) {
		this.data = data;
	}

	public static class SearchAssociativeResult implements Serializable {

		private String keyword;

		private String keyword_highlight;

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public String getKeyword_highlight() {
			return keyword_highlight;
		}

		public void setKeyword_highlight(String keyword_highlight) {
			this.keyword_highlight = keyword_highlight;
		}
	}
}
