/*
 * Serializable, mutable holder for one car type: id, name, year, engine displacement and type, all
 * strings, together with brand and series ids and names and two image URLs. Every field starts
 * null, and the accessors do no checks.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarType implements Serializable {
	private String id;
	private String name;
	private String year;
	/**
	 * Engine displacement is a string, so it must be parsed before any numeric comparison.
	 */
	private String engine_displacement;
	private String type;
	private String brandId;
	private String brandUrl;
	private String brandName;
	private String seriesId;
	private String seriesName;
	private String carUrl;
	/**
	 * A CarType can hold child CarType entries, so the data forms a tree; getTypes returns the
	 * live list, which is null until set.
	 */
	private ArrayList<CarType> types;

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

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getEngine_displacement() {
		return engine_displacement;
	}

	public void setEngine_displacement(String engine_displacement) {
		this.engine_displacement = engine_displacement;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandUrl() {
		return brandUrl;
	}

	public void setBrandUrl(String brandUrl) {
		this.brandUrl = brandUrl;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getCarUrl() {
		return carUrl;
	}

	public void setCarUrl(String carUrl) {
		this.carUrl = carUrl;
	}

	public ArrayList<CarType> getTypes() {
		return types;
	}

	public void setTypes(ArrayList<CarType> types) {
		this.types = types;
	}
}
