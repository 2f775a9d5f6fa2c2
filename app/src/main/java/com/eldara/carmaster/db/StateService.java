/*
 * Contract for storing a list of City records and reading every stored city back.
 */
package com.eldara.carmaster.db;

import com.eldara.carmaster.bean.City;

import java.util.List;

public interface StateService {

	/**
	 * 保存城市
	 */
	public void saveCityList(List<City> citys);

	/**
	 * 查询所有城市
	 */
	public List<City> getAllCity();

}
