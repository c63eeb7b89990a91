package com.fenvenor.pilotto;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenvenor.pilotto.database.ResultsContentProvider;
import com.fenvenor.pilotto.database.ResultsDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exercises ResultsContentProvider through the content resolver: queries on the base, game and row
 * URIs, updates and deletes with and without a selection, errors on unknown paths and columns, and
 * the helper's per-date count. The helper methods insert bare rows and count query results.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsContentProviderTest {

	private static final Uri URI = ResultsContentProvider.CONTENT_URI;

	private static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * The id is read from the last segment of the URI that insert returns.
	 */
	private static long insert(String game, String combination, String date) {
		ContentValues values = new ContentValues();
		values.put("lottogame", game);
		values.put("combinations", combination);
		values.put("drawdate", date);
		return Long.parseLong(resolver().insert(URI, values).getLastPathSegment());
	}

	private static int count(Uri uri) {
		Cursor cursor = resolver().query(uri, new String[]{"_id", "lottogame", "combinations"}, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void queriesInsertsUpdatesAndDeletes() {
		// Of the four rows, the base URI reaches three and the game path one; the EZ2 row falls
		// outside the base URI for reads, updates and deletes alike.
		long id = insert("Lotto 6/42", "01-02-03-04-05-06", "2026-12-01");
		insert("Lotto 6/42", "09-09-09-09-09-09", "2026-12-01");
		insert("Ultra Lotto 6/58", "01-02-03-04-05-06", "2026-12-01");
		insert("EZ2 2D 9PM", "1-2", "2026-12-02");
		assertEquals(3, count(URI));
		assertEquals(1, count(URI.buildUpon().appendPath("game").build()));
		Cursor cursor = resolver().query(ContentUris.withAppendedId(URI, id), null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("01-02-03-04-05-06", cursor.getString(cursor.getColumnIndex("combinations")));
		assertEquals(1, cursor.getCount());
		cursor.close();
		// At least one insert must have notified observers of a URI.
		assertTrue(shadowOf(resolver()).getNotifiedUris().size() > 0);

		ContentValues values = new ContentValues();
		values.put("winners", 3);
		Uri row = ContentUris.withAppendedId(URI, id);
		// A row URI limits the caller's selection to that id: no row has 3 winners yet, so 0
		// change; with no selection 1 changes; afterwards the or-selection still changes only the
		// id's own row.
		assertEquals(0, resolver().update(row, values, "winners = ?", new String[]{"3"}));
		assertEquals(1, resolver().update(row, values, null, null));
		assertEquals(1, resolver().update(row, values, "winners = ? or lottogame = ?", new String[]{"3", "Ultra Lotto 6/58"}));
		// The base URI updates the three rows it reaches, not all four.
		assertEquals(3, resolver().update(URI, values, null, null));
		// The row's game does not match, so nothing is deleted; the next call matches it and
		// deletes that row only.
		assertEquals(0, resolver().delete(row, "lottogame = ?", new String[]{"EZ2 2D 9PM"}));
		assertEquals(1, resolver().delete(row, "lottogame = ? or lottogame = ?", new String[]{"Lotto 6/42", "Ultra Lotto 6/58"}));
		// The arithmetic assumes ids run on from the first insert, so id + 2 is the Ultra Lotto
		// row.
		assertEquals(1, resolver().delete(ContentUris.withAppendedId(URI, id + 2), null, null));
		// One row left under the base URI, the second 6/42 row, so one is deleted and the count
		// falls to 0 while the EZ2 row stays unseen.
		assertEquals(1, resolver().delete(URI, null, null));
		assertEquals(0, count(URI));
	}

	@Test
	public void unknownColumnsAndUrisThrow() {
		// The provider maps no tickets path, so every operation on it throws, as does a projection
		// naming an unknown column.
		final Uri unknown = URI.buildUpon().appendPath("tickets").build();
		assertThrows(IllegalArgumentException.class, () -> resolver().query(URI, new String[]{"tickets"}, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver().query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver().insert(unknown, new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver().update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver().delete(unknown, null, null));
	}

	@Test
	public void countDrawDatesCountsTheRowsOfOneDate() {
		insert("Lotto 6/42", "01-02-03-04-05-06", "2026-12-01");
		insert("Grand Lotto", "01-02-03-04-05-06", "2026-12-01");
		insert("Grand Lotto", "01-02-03-04-05-06", "2026-12-02");
		ResultsDatabaseHelper helper = new ResultsDatabaseHelper(RuntimeEnvironment.getApplication());
		// Two of the three rows share the first date, and a date without rows counts 0.
		assertEquals(2, helper.countDrawDates("2026-12-01"));
		assertEquals(0, helper.countDrawDates("2026-12-03"));
	}
}
