/*
 * Opens the SQLite file carMaster.db at schema version 1. On first creation it builds the city
 * table with id, name, letter and is_hot columns, each declared as String.
 */
package com.eldara.carmaster.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "carMaster.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table city(id String,name String,letter String,is_hot String)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
