/*
 * Nests car identifiers three levels deep: QuestionGetCarInfo holds a CarInfoResult, which holds a
 * CarInfo with int brand, series and model ids and a year string. A caller must null-check
 * getResult() and getCar_info() before reading the ids, which default to 0.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class QuestionGetCarInfo extends BaseEntity {
	private CarInfoResult result;

	public CarInfoResult getResult() {
		return result;
	}

	public void setResult(CarInfoResult result) {
		this.result = result;
	}

	public static class CarInfoResult implements Serializable {
		private CarInfo car_info;

		public CarInfo getCar_info() {
			return car_info;
		}

		public void setCar_info(CarInfo car_info) {
			this.car_info = car_info;
		}

		/**
		 * Because CarInfo is nested inside CarInfoResult, outside code names it
		 * QuestionGetCarInfo.CarInfoResult.CarInfo.
		 */
		public static class CarInfo implements Serializable {
			private int brand_id;
			private int series_id;
			private int model_id;
			private String year;

			public int getBrand_id() {
				return brand_id;
			}

			public void setBrand_id(int brand_id) {
				this.brand_id = brand_id;
			}

			public int getSeries_id() {
				return series_id;
			}

			public void setSeries_id(int series_id) {
				this.series_id = series_id;
			}

			public int getModel_id() {
				return model_id;
			}

			public void setModel_id(int model_id) {
				this.model_id = model_id;
			}

			public String getYear() {
				return year;
			}

			public void setYear(String year) {
				this.year = year;
			}
		}
	}
}
