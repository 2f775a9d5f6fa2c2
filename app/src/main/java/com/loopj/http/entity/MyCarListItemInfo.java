/*
 * Describes one car entry: its own id and series_id strings, two booleans, and three nested
 * holders for brand, series and model. Every accessor reads or writes one field without checks.
 * The nested holders remain null until set, so callers must test each one before reading its names
 * or logo.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class MyCarListItemInfo implements Serializable {
	private String id;
	private String series_id;
	/**
	 * The boolean getters follow the is-prefix pattern, which gives isIs_default for this field.
	 */
	private boolean is_default;
	/**
	 * select is kept separately from is_default; nothing here keeps the two in step.
	 */
	private boolean select;
	private BrandBean brand;
	/**
	 * series_id above and series.getId() are independent fields; nothing keeps them equal.
	 */
	private SeriesBean series;
	private ModelBean model;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public boolean isIs_default() {
		return is_default;
	}

	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public BrandBean getBrand() {
		return brand;
	}

	public void setBrand(BrandBean brand) {
		this.brand = brand;
	}

	public SeriesBean getSeries() {
		return series;
	}

	public void setSeries(SeriesBean series) {
		this.series = series;
	}

	public ModelBean getModel() {
		return model;
	}

	public void setModel(ModelBean model) {
		this.model = model;
	}

	public static class BrandBean implements Serializable {
		private String id;
		private String name;
		private String logo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
	}

	public static class SeriesBean implements Serializable {
		private String id;
		private String cname;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}
	}

	public static class ModelBean implements Serializable {
		/**
		 * Unlike the brand and series ids, which are strings, the model id is an int and reads 0
		 * when unset.
		 */
		private int id;
		private String name;
		private String model_year;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getModel_year() {
			return model_year;
		}

		public void setModel_year(String model_year) {
			this.model_year = model_year;
		}
	}
}
