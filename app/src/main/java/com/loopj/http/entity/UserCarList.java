/*
 * Extends BaseEntity with a result holding a list of CarInfo entries. Each CarInfo has a series id
 * string, a Brand with a name, a Series with a picture and a cname, and a default flag. Every
 * nested type is Serializable, and each reference is null until set.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.List;

public class UserCarList extends BaseEntity {
	private UserCarResult result;

	public UserCarResult getResult() {
		return result;
	}

	public void setResult(UserCarResult result) {
		this.result = result;
	}

	public static class UserCarResult implements Serializable {
		/**
		 * Null when never set. The getter returns the same list reference that the setter
		 * received.
		 */
		private List<CarInfo> data;

		public List<CarInfo> getData() {
			return data;
		}

		public void setData(List<CarInfo> data) {
			this.data = data;
		}
	}

	public static class CarInfo implements Serializable {
		/**
		 * series_id is a string stored beside the Series object. Nothing here keeps the two in
		 * agreement.
		 */
		private String series_id;
		private Brand brand;
		private Series series;

		public String getSeries_id() {
			return series_id;
		}

		public void setSeries_id(String series_id) {
			this.series_id = series_id;
		}

		public Brand getBrand() {
			return brand;
		}

		public void setBrand(Brand brand) {
			this.brand = brand;
		}

		public Series getSeries() {
			return series;
		}

		public void setSeries(Series series) {
			this.series = series;
		}

		/**
		 * A primitive boolean, so a CarInfo built without a value reports false from is_default().
		 */
		private boolean is_default;

		public boolean is_default() {
			return is_default;
		}

		public void setIs_default(boolean is_default) {
			this.is_default = is_default;
		}
	}

	public static class Brand implements Serializable {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class Series implements Serializable {
		private String pic;
		private String cname;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}
	}
}
