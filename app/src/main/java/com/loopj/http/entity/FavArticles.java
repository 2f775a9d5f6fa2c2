/*
 * Holds one page of saved articles: FavArticles keeps a FavArticleResult carrying the page items
 * plus has_next and next_max, and each FavArticleData carries id, title, url and created_at.
 * Nothing here fetches further pages; these fields only store what a caller sets.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class FavArticles extends BaseEntity {
	private FavArticleResult result;

	public FavArticleResult getResult() {
		return result;
	}

	public void setResult(FavArticleResult result) {
		this.result = result;
	}

	public static class FavArticleResult implements Serializable {
		/**
		 * An int flag rather than a boolean; 0 is also its value when never set.
		 */
		private int has_next;
		private String next_max;
		private List<FavArticleData> data;

		public int getHas_next() {
			return has_next;
		}

		public void setHas_next(int has_next) {
			this.has_next = has_next;
		}

		public String getNext_max() {
			return next_max;
		}

		public void setNext_max(String next_max) {
			this.next_max = next_max;
		}

		public List<FavArticleData> getData() {
			return data;
		}

		public void setData(List<FavArticleData> data) {
			this.data = data;
		}
	}

	public static class FavArticleData implements Serializable {
		private String id;
		private String title;
		private String url;
		private long created_at;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public long getCreated_at() {
			return created_at;
		}

		public void setCreated_at(long created_at) {
			this.created_at = created_at;
		}

		/**
		 * Starts false and changes only through setIsSelected; the getter is named isSelected, not
		 * isIsSelected.
		 */
		private boolean isSelected;

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
