/*
 * Opens results.db through SQLiteOpenHelper and hands table creation and upgrades to ResultsTable.
 * It also holds the table and column names that the provider and ResultsTable use. countDrawDates
 * counts the rows that share an exact draw date.
 */
package com.fenvenor.pilotto.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class ResultsDatabaseHelper extends SQLiteOpenHelper {
	
	public static final String TABLE_RESULTS = "results";
	public static final String COL_RESULTID = "_id";
	public static final String COL_GAME = "lottogame";
	public static final String COL_MAIN = "combinations";
	public static final String COL_DATE = "drawdate";
	public static final String COL_JACKPOT = "jackpot";
	public static final String COL_WINNERS = "winners"; 
	  
	private static final String DATABASE_NAME = "results.db";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, which erases every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	
	public ResultsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// 3rd argument to be passed is CursorFactory instance
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		ResultsTable.createTable(db);
	}
	
	/**
	 * Returns how many rows across all games have drawdate equal to searchDate as text, or zero if
	 * none; each matching value is collected into a list and the list size is returned, so the
	 * ORDER BY does not change the result.
	 */
	public final int countDrawDates(String searchDate) {
		ArrayList<String> datesList = new ArrayList<String>();
		String sql = "SELECT " + COL_DATE + " FROM " + TABLE_RESULTS 
				+ " WHERE " + COL_DATE + " = ?" 
				+ " ORDER BY " + COL_DATE + " DESC";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(searchDate) });
		if (cursor.moveToFirst()) {
			do {
				datesList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		// Closed before returning so the cursor is not left open on every call.
		cursor.close();
		return datesList.size();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, 
	                      int oldVersion, 
	                      int newVersion) {
		ResultsTable.upgradeTable(db, oldVersion, newVersion);
	}

}
