/*
 * Wraps a case list in data, which holds a pager, a list of highlighted strings and the case
 * entries. Unlike most wrappers here, it extends BaseEntityForApi2 and names its payload data
 * rather than result.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseListBean extends BaseEntityForApi2 {
	private CaseListResult data;

	public CaseListResult getData() {
		return data;
	}

	public void setData(CaseListResult data) {
		this.data = data;
	}

	/**
	 * The getters return the stored ArrayLists directly, so edits made by a caller change this
	 * object; all three stay null until they are set.
	 */
	public static class CaseListResult implements Serializable {

		private PagerBean pager;
		private ArrayList<String> highlighted_character;
		private ArrayList<CaseList> questions;

		public PagerBean getPager() {
			return pager;
		}

		public void setPager(PagerBean pager) {
			this.pager = pager;
		}

		public ArrayList<String> getHighlighted_character() {
			return highlighted_character;
		}

		public void setHighlighted_character(ArrayList<String> highlighted_character) {
			this.highlighted_character = highlighted_character;
		}

		public ArrayList<CaseList> getQuestions() {
			return questions;
		}

		public void setQuestions(ArrayList<CaseList> questions) {
			this.questions = questions;
		}
	}
}
