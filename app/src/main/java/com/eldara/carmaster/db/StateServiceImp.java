/*
 * Stores and loads cities through DBManager. saveCityList inserts each City into the city table
 * inside one transaction. getAllCity reads every row back, sorted by letter, into new City
 * objects.
 */
package com.eldara.carmaster.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldara.carmaster.bean.City;

import java.util.ArrayList;
import java.util.List;

public class StateServiceImp implements StateService {
	private DBManager manager;

	public StateServiceImp(Context context) {
		manager = new DBManager(context);
	}

	@Override
	public void saveCityList(List<City> citys) {
		SQLiteDatabase db = manager.getDataBase();
		// One transaction groups all inserts so they are committed together rather than one commit
		// per row.
		db.beginTransaction();
		// An empty list inserts nothing, but the transaction is still begun and ended.
		for (int i = 0; i < citys.size(); i++) {
			City city = citys.get(i);
			String sql = "insert into city(id,name ,letter,is_hot) values(?,?,?,?)";
			manager.upateTableBySQL(sql,
					new Object[] { city.getId(), city.getName(),
							city.getLetter(), city.getIs_hot() });
		}
		// Marking success before endTransaction is what makes the inserts commit; without it
		// endTransaction rolls them back.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public List<City> getAllCity() {
		List<City> citys = new ArrayList<City>();
		// Rows with the same letter have no defined order among themselves.
		String sql = "select * from city ORDER BY letter asc ";
		Cursor c = manager.queryCursor(sql, null);
		// moveToNext returns false once past the last row, or at once on an empty table, which
		// gives an empty list.
		while (c.moveToNext()) {
			City cityItem = new City();
			cityItem.setId(c.getString(c.getColumnIndex("id")));
			cityItem.setName(c.getString(c.getColumnIndex("name")));
			cityItem.setLetter(c.getString(c.getColumnIndex("letter")));
			cityItem.setIs_hot(c.getString(c.getColumnIndex("is_hot")));
			citys.add(cityItem);
		}
		c.close();
		return citys;
	}

}
