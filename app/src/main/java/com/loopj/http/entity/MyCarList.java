/*
 * Wraps a MyCarResult holding an ArrayList of MyCarListItemInfo. The list is stored and returned
 * by reference, so edits made through getData() change this object's contents.
 */
package com.loopj.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCarList extends BaseEntity {
	private MyCarResult result;

	public MyCarResult getResult() {
		return result;
	}

	public void setResult(MyCarResult result) {
		this.result = result;
	}

	public static class MyCarResult implements Serializable {
		private ArrayList<MyCarListItemInfo> data;

		public ArrayList<MyCarListItemInfo> getData() {
			return data;
		}

		public void setData(ArrayList<MyCarListItemInfo> data) {
			this.data = data;
		}
	}
}
