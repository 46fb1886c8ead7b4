/*
 * Base class for the data-access classes: each constructor stores the single NewsDatabaseHelper in
 * a static field, and openDatabase opens one writable SQLiteDatabase when none is open, which
 * every subclass then shares through the static database field.
 */
package com.dralelin.news.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
	protected static final byte[] LOCK = new byte[0];
	protected static NewsDatabaseHelper dbHelper = null;
	protected static SQLiteDatabase database = null;

	@SuppressWarnings("deprecation")
	public BaseDao(Context context) {
		dbHelper = NewsDatabaseHelper.getInstance(context);
	}
	
	public synchronized void openDatabase() {
		if (null == database || !database.isOpen())
			database = dbHelper.getWritableDatabase();
	}
	
	public synchronized void release() {
	}

}
