/*
 * Opens the database once in the constructor and passes SQL with bind arguments straight to
 * SQLiteDatabase, so every call shares that one connection.
 */
package com.eldara.carmaster.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs SQL on the city database that DBHelper opens; the SQL comes with its values as bind
 * arguments.
 */
public class DBManager {
	private SQLiteDatabase db;

	public DBManager(Context context) {
		db = new DBHelper(context).getWritableDatabase();
	}

	public SQLiteDatabase getDataBase() {
		return db;
	}

	public void upateTableBySQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public Cursor queryCursor(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(sql, selectionArgs);
	}
}
