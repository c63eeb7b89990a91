/*
 * Exposes the results SQLite table through a content provider, turning each URI into a match code
 * with a static UriMatcher: the whole table, one row by numeric id, or the fixed four-game subset.
 * Each operation switches on that code to choose its WHERE clause, and any URI that does not match
 * throws IllegalArgumentException. Every operation gets its database from the helper built in
 * onCreate, so onCreate must run before any of them. Query checks the projection against a fixed
 * column list and registers for change notification on the URI; insert, delete and update notify
 * the resolver on that same URI so watching cursors can reload.
 */
package com.fenvenor.pilotto.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public class ResultsContentProvider extends ContentProvider {

	/**
	 * Set once in onCreate and shared by query, insert, delete and update.
	 */
	private ResultsDatabaseHelper dbHelper;
	
	/**
	 * Match codes returned by mUriMatcher; they only need to be distinct from each other and from
	 * NO_MATCH.
	 */
	private static final int RESULTS = 10;
	private static final int RESULTS_ID = 20;
	private static final int RESULTS_LOTTO = 30;
	  
	private static final String AUTHORITY = "com.fenvenor.pilotto.contentprovider";
	private static final String BASE_PATH = "results";
	/**
	 * Base of the row URIs that insert returns, such as results/12.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);
		  
	/**
	 * URIs that were never registered match as NO_MATCH and fall through to the default branches,
	 * which throw.
	 */
	private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH); 
		    
	static {
		mUriMatcher.addURI(AUTHORITY, BASE_PATH, RESULTS );
		// "#" matches only an all-digit segment, so results/5 maps to RESULTS_ID while
		// results/game maps to RESULTS_LOTTO on the next line.
		mUriMatcher.addURI(AUTHORITY, BASE_PATH + "/#", RESULTS_ID );
		mUriMatcher.addURI(AUTHORITY, BASE_PATH + "/game", RESULTS_LOTTO );
	}
	
	@Override
	public boolean onCreate() {
	    // Building the helper does not open the file; each operation opens it through
	    // getWritableDatabase.
	    dbHelper = new ResultsDatabaseHelper(getContext());
	    return false;
	}
	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	      String[] selectionArgs, String sortOrder) {

	    // Using SQLiteQueryBuilder instead of query() method
	    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

	    SQLiteDatabase writableDB =  dbHelper.getWritableDatabase();
	    
	    
	    // Set the table
	    queryBuilder.setTables("results");
	    // Must list the same columns as ResultsTable; a column added there but not here makes any
	    // projection that names it be rejected.
	    String[] columns = {"_id","lottogame","combinations","drawdate","jackpot","winners" };
	    // A null projection skips the check and returns every column.
	    if (projection != null) {
	    	// Set comparison ignores order and duplicates; {"_id","jackpot","foo"} throws because
	    	// foo is not in the list.
	    	HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
	    	HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(columns));
	    	// Check if all columns which are requested are available
	    	if (!availableColumns.containsAll(requestedColumns)) { 
	    	      throw new IllegalArgumentException("Unknown columns in projection"); } }
	    
	    int uriType = mUriMatcher.match(uri);
	    switch(uriType){
	    	case RESULTS:
	    		break;
	    	case RESULTS_ID:
    	      // adding the ID to the original query
    	      queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());    	      
    	      break;
	    	case RESULTS_LOTTO:
	    		//limit query only to 4 lotteries
		    	queryBuilder.appendWhere("lottogame in ('Lotto 6/42', 'Grand Lotto', 'Megalotto 6/45', 'Superlotto 6/49')");    	      
		    	break;
		    default:
		    	throw new IllegalArgumentException("Unknown URI: " + uri);
	    }
	   
	    // No grouping or having clause is used; the caller's sortOrder is passed through
	    // unchanged.
	    Cursor cursor = queryBuilder.query(writableDB, projection, selection, selectionArgs, null, null, sortOrder);
	    // Ties the cursor to the queried URI so that notifyChange calls on that URI reach it.
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);
	    return cursor;
	}
	  

	
	@Override
	public Uri insert(Uri uri, ContentValues values){
	   int uriType = mUriMatcher.match(uri);
	   
	   long id = 0;
	   SQLiteDatabase writableDB =  dbHelper.getWritableDatabase();
	    
	   switch (uriType) {
	        case RESULTS:
	            id = writableDB.insert("results", null, values);
	            getContext().getContentResolver().notifyChange(uri, null);
	            // Returns the row's content uri; insert yields -1 when the row could not be written.
	            return Uri.parse(CONTENT_URI + "/" +  id);
	        // Only the table URI accepts inserts; an id URI or the game URI throws.
	        default:
	        	throw new IllegalArgumentException("Unknown URI: " + uri);
		}   
	}
	  
	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = mUriMatcher.match(uri);
		
	    int rowsDeleted = 0;

	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    String id;
	    switch (uriType) {
	    	case RESULTS:
		    	// A null selection here deletes every row in the table.
		    	rowsDeleted = db.delete(ResultsDatabaseHelper.TABLE_RESULTS, selection, selectionArgs);
		    	break;
		    case RESULTS_ID:
		    	id = uri.getLastPathSegment();
		    	// With a selection, results/7 and "jackpot > ?" become "_id=7 and (jackpot > ?)";
		    	// the parentheses keep an OR in the selection from escaping the id filter.
		    	if (TextUtils.isEmpty(selection)) {
		    		rowsDeleted = db.delete(ResultsDatabaseHelper.TABLE_RESULTS, ResultsDatabaseHelper.COL_RESULTID + "=" + id,  null);
		    	} else {
		    		rowsDeleted = db.delete(ResultsDatabaseHelper.TABLE_RESULTS,ResultsDatabaseHelper.COL_RESULTID + "=" + id + " and (" + selection + ")", selectionArgs);
		    	}
		    	break;
	    	default:
	    		throw new IllegalArgumentException("Unknown URI: " + uri);
	    }
	    // Notifies even when no row was removed.
	    getContext().getContentResolver().notifyChange(uri, null);
	    return rowsDeleted;
		
	}
	  
  
	@Override
	public int update(Uri uri, ContentValues values, String selection,
	      String[] selectionArgs) {
		int uriType = mUriMatcher.match(uri);
		
	    int rowsUpdated = 0;

	    SQLiteDatabase db = dbHelper.getWritableDatabase();
	    String id;
	    switch (uriType) {
	    	case RESULTS:
		    	// A null selection here updates every row.
		    	rowsUpdated = db.update(ResultsDatabaseHelper.TABLE_RESULTS, values, selection, selectionArgs);
		    	break;
		    case RESULTS_ID:
		    	id = uri.getLastPathSegment();
		    	// Merges the id with the caller's selection the same way delete does.
		    	if (TextUtils.isEmpty(selection)) {
		    		rowsUpdated = db.update(ResultsDatabaseHelper.TABLE_RESULTS, values, ResultsDatabaseHelper.COL_RESULTID + "=" + id, null);
		    	} else {
		    		rowsUpdated = db.update(ResultsDatabaseHelper.TABLE_RESULTS, values, ResultsDatabaseHelper.COL_RESULTID + "=" + id + " and (" + selection + ")",selectionArgs);
		    	}
		    	break;
	    	default:
	    		throw new IllegalArgumentException("Unknown URI: " + uri);
	    }
	    getContext().getContentResolver().notifyChange(uri, null);
	    return rowsUpdated;
  }

}
