/*
 * Response wrapper for the user's bound cars; data holds one page of car records together with
 * pager info.
 */
package com.loopj.network.entity;

import com.loopj.network.JsonResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CMUserCarsEntity extends JsonResult {

	private CMUserCarsList data;

	public CMUserCarsList getData() {
		return data;
	}

	public void setData(CMUserCarsList data) {
		this.data = data;
	}

	public static class CMUserCarsList implements Serializable {

		private CMPagerEntity pager;

		/**
		 * Returned as stored, so it may be null; unlike the tags getter in the comment bean, no
		 * empty-list fallback is applied.
		 */
		private ArrayList<CMUserCarsResult> user_cars;

		public CMPagerEntity getPager() {
			return pager;
		}

		public void setPager(CMPagerEntity pager) {
			this.pager = pager;
		}

		public ArrayList<CMUserCarsResult> getUser_cars() {
			return user_cars;
		}

		public void setUser_cars(ArrayList<CMUserCarsResult> user_cars) {
			this.user_cars = user_cars;
		}

	}

}
