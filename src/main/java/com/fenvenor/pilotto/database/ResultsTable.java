/*
 * Holds the CREATE statement for the results table and runs it when the database is created; on
 * upgrade it drops the old table and rebuilds it empty.
 */
package com.fenvenor.pilotto.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ResultsTable {
	
	/**
	 * The unique pair with ON CONFLICT IGNORE keeps only the first row for a given game and draw
	 * date: a second Grand Lotto row on the same date is silently dropped. AUTOINCREMENT stops
	 * deleted ids from being reused.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE " 
			+ ResultsDatabaseHelper.TABLE_RESULTS + " (" 
			+ ResultsDatabaseHelper.COL_RESULTID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ResultsDatabaseHelper.COL_GAME + " TEXT,"
			+ ResultsDatabaseHelper.COL_MAIN + " TEXT,"
			+ ResultsDatabaseHelper.COL_DATE + " TEXT,"
			+ ResultsDatabaseHelper.COL_JACKPOT + " INTEGER,"
			+ ResultsDatabaseHelper.COL_WINNERS + " INTEGER," 
			+ "UNIQUE(" + ResultsDatabaseHelper.COL_GAME + "," + ResultsDatabaseHelper.COL_DATE 
				+ ") ON CONFLICT IGNORE " +
			")";
  
  public static void createTable(SQLiteDatabase database) {
	  database.execSQL(DATABASE_CREATE);
  }
 
  public static void upgradeTable(SQLiteDatabase database, int oldVersion,
      int newVersion) {
    Log.w(ResultsTable.class.getName(), "Upgrading database from version "
        + oldVersion + " to " + newVersion + ", which will destroy all old data");
    // Dropping first lets the CREATE statement succeed; every old row is lost whatever the two
    // version numbers are.
    database.execSQL("DROP TABLE IF EXISTS " + ResultsDatabaseHelper.TABLE_RESULTS);
    createTable(database);
  }
}
