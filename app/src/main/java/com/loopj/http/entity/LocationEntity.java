/*
 * Wraps a LocationResult holding city_id and province_id as strings. Both stay null until set, and
 * getResult itself is null until setResult is called. Since the ids are strings, they compare with
 * equals rather than ==.
 */
package com.loopj.http.entity;

import java.io.Serializable;

public class LocationEntity extends BaseEntity {
	private LocationResult result;

	public LocationResult getResult() {
		return result;
	}

	public void setResult(LocationResult result) {
		this.result = result;
	}

	public static class LocationResult implements Serializable {
		private String city_id;
		private String province_id;

		public String getCity_id() {
			return city_id;
		}

		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}

		public String getProvince_id() {
			return province_id;
		}

		public void setProvince_id(String province_id) {
			this.province_id = province_id;
		}
	}
}
