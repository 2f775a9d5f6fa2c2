/*
 * Serializable, mutable holder for an id and name, a brand's id, name and URL, and a list of
 * CarType entries; every field starts null.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarSize implements Serializable {
	private String id;
	private String name;
	private String brandUrl;
	private String brandId;
	private String brandName;
	/**
	 * The field is declared as ArrayList, so the setter only accepts an ArrayList, and since
	 * CarType is Serializable the whole object serializes.
	 */
	private ArrayList<CarType> carTypes;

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

	public String getBrandUrl() {
		return brandUrl;
	}

	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public ArrayList<CarType> getCarTypes() {
		return carTypes;
	}

	public void setCarTypes(ArrayList<CarType> carTypes) {
		this.carTypes = carTypes;
	}
}
