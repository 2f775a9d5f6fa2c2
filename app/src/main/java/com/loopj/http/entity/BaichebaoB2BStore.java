/*
 * Describes one store: avatar, dealer and store names, a phone field, a URL, and two lists of
 * nested records for brand names and coloured tags. Both lists are null until assigned and are
 * returned as the same objects that were set, without copying.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class BaichebaoB2BStore implements Serializable {
	private String avatar;
	private String dealer_name;
	private String name;
	private String tel_x;
	private String url;
	/**
	 * Either list may be null or empty; nothing here substitutes an empty list.
	 */
	private List<BrandsBean> brands;
	private List<TagsBean> tags;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDealer_name() {
		return dealer_name;
	}

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel_x() {
		return tel_x;
	}

	public void setTel_x(String tel_x) {
		this.tel_x = tel_x;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<BrandsBean> getBrands() {
		return brands;
	}

	public void setBrands(List<BrandsBean> brands) {
		this.brands = brands;
	}

	public List<TagsBean> getTags() {
		return tags;
	}

	public void setTags(List<TagsBean> tags) {
		this.tags = tags;
	}

	/**
	 * Each brand entry holds only a name string.
	 */
	public static class BrandsBean implements Serializable {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Each tag carries its text with separate foreground and background colour strings, stored as
	 * given with no colour parsing.
	 */
	public static class TagsBean implements Serializable {
		private String tag;
		private String color;
		private String backgroud_color;

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getBackgroud_color() {
			return backgroud_color;
		}

		public void setBackgroud_color(String backgroud_color) {
			this.backgroud_color = backgroud_color;
		}
	}
}
