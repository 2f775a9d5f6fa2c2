/*
 * Country calling code list response in which each record has an id, a code and a name; the
 * getters substitute defaults when the code is missing.
 */
package com.loopj.network.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CMCountryCodeEntity extends JsonResult implements Serializable {

	private ArrayList<CountryCodeResult> data;

	public ArrayList<CountryCodeResult> getData() {
		return data;
	}

	public void setData(ArrayList<CountryCodeResult> data) {
		this.data = data;
	}

	public static class CountryCodeResult implements Serializable {

		private int id;
		private String code;
		private String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getCode() {
			// A null code returns "86" instead of null.
			return code == null ? "86" : code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			// This fallback tests code, not name. When code is null it returns "未知地区" even if a
			// name is set, and when code is set a null name comes back as null.
			return code == null ? "未知地区" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

}
