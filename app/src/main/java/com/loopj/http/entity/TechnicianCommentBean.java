/*
 * Models one page of technician comments from an API response; the wrapper's data holds the
 * comment list, paging info and a list of tag entries that pair a tag with a count.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 维修技师评论接实体类
 */
public class TechnicianCommentBean extends BaseEntityForApi2 {

	private TechnicianCommentResult data;
	
	public TechnicianCommentResult getData() {
		return data;
	}

	public void setData(TechnicianCommentResult data) {
		this.data = data;
	}

	public static class TechnicianCommentResult implements Serializable {
		
		private ArrayList<TechnicianCommentList> comment;//评论列表
		
		/**
		 * Comment and pager getters return their fields as stored, so either may be null; only
		 * tags gets a fallback.
		 */
		private PagerBean pager;
		
		private ArrayList<Tags> tags;
		
		public ArrayList<TechnicianCommentList> getComment() {
			return comment;
		}

		public void setComment(ArrayList<TechnicianCommentList> comment) {
			this.comment = comment;
		}

		public PagerBean getPager() {
			return pager;
		}

		public void setPager(PagerBean pager) {
			this.pager = pager;
		}

		public ArrayList<Tags> getTags() {
			// A null tags list yields a new empty list, so callers can loop without a null check,
			// but items added to it are not kept in the bean.
			return tags == null ? new ArrayList<>() : tags;
		}
		
		public void setTags(ArrayList<Tags> tags) {
			this.tags = tags;
		}

		//标签
		public static class Tags implements Serializable {
			private String tag;
			
			private int count;
			
			public String getTag() {
				return tag;
			}
			public void setTag(String tag) {
				this.tag = tag;
			}
			public int getCount() {
				return count;
			}
			public void setCount(int count) {
				this.count = count;
			}
		}
	}
}
