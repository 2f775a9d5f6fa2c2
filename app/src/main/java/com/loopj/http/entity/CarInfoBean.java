/*
 * Extends BaseEntity with a three-level car catalogue. The result is a list of CarInfo entries,
 * each with a name and a list of series. Each series holds an id and names plus a list of models,
 * and each model groups labelled, year-tagged sub entries with their own id and name. Accessors
 * store and return the lists as given.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarInfoBean extends BaseEntity {
	/**
	 * Declared as ArrayList rather than List, as is series below, so these setters accept only
	 * that concrete class.
	 */
	private ArrayList<CarInfo> result;

	public ArrayList<CarInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<CarInfo> result) {
		this.result = result;
	}

	public static class CarInfo implements Serializable {
		private String name;
		private ArrayList<CarSeriesInfo> series;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ArrayList<CarSeriesInfo> getSeries() {
			return series;
		}

		public void setSeries(ArrayList<CarSeriesInfo> series) {
			this.series = series;
		}
	}

	public static class CarSeriesInfo implements Serializable {
		/**
		 * Series ids are long, while sub-entry ids at the deepest level are int, so ids beyond int
		 * range fit here but cannot be held there.
		 */
		private long id;
		private String cname;
		private String name;
		private List<ModelsBean> models;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<ModelsBean> getModels() {
			return models;
		}

		public void setModels(List<ModelsBean> models) {
			this.models = models;
		}

		public static class ModelsBean implements Serializable {
			private String label;
			/**
			 * The year is a string, so sorting models by it compares text, not numbers.
			 */
			private String year;
			private List<SubBean> sub;

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public String getYear() {
				return year;
			}

			public void setYear(String year) {
				this.year = year;
			}

			public List<SubBean> getSub() {
				return sub;
			}

			public void setSub(List<SubBean> sub) {
				this.sub = sub;
			}

			public static class SubBean implements Serializable {
				private int id;
				private String name;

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
			}
		}
	}
}
