package com.fenvenor.pilotto;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.pilotto.database.ResultsContentProvider;
import com.fenvenor.pilotto.database.ResultsDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs ResultsActivity against the real provider and database. Rows go in through the content
 * resolver, then the activity is built and the loader's result is awaited by polling the list. The
 * tests cover grouping by draw date, drawer switching, the empty view, swipe refresh, the ticket
 * dialog and an undated section key.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

	/**
	 * Today shifted by offset days and formatted in the US locale; -3, for example, gives the date
	 * three days back.
	 */
	private static String date(int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
	}

	private static ContentValues row(String game, String combination, int offset) {
		ContentValues values = new ContentValues();
		values.put("lottogame", game);
		values.put("combinations", combination);
		values.put("drawdate", date(offset, "yyyy-MM-dd"));
		values.put("winners", 2);
		values.put("jackpot", 16000000);
		return values;
	}

	private static void insert(String game, String combination, int offset) {
		// Going through the provider lets the loader see each row; a write straight to the
		// database stays unheard until a reload.
		RuntimeEnvironment.getApplication().getContentResolver().insert(ResultsContentProvider.CONTENT_URI, row(game, combination, offset));
	}

	/** Runs the main looper until the list holds count rows; the loader works on its own thread. */
	private static ListView await(ResultsActivity activity, int count) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Waits at most about five seconds: 100 rounds of one looper idle and a 50 ms sleep.
		for (int i = 0; i < 100 && list.getCount() != count; i++) {
			shadowOf(activity.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(count, list.getCount());
		return list;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheChosenGroupByDrawDate() throws Exception {
		// Group 1 should show five items: a header for today over Grand Lotto, then a header for
		// three days back over Lotto 6/42 and Ultra Lotto. The 6/49 row from twenty days back and
		// the Swertres row are not among them.
		insert("Lotto 6/42", "40-05-12-33-21-08", -3);
		insert("Grand Lotto", "55-01-02-03-04-05", 0);
		insert("Superlotto 6/49", "01-02-03-04-05-06", -20);
		insert("Swertres 3D 4PM", "9-0-3", 0);
		insert("Ultra Lotto 6/58", "58-01-02-03-04-05", -3);
		ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
		ListView list = await(activity, 5);
		assertEquals("6/xx Lotto", activity.getActionBar().getTitle());
		assertEquals(View.GONE, list.getEmptyView().getVisibility());

		assertEquals(date(0, "EEEE, MMM d, yyyy"), text(list.getAdapter().getView(0, null, list), R.id.draw_date));
		assertEquals("Grand Lotto - (MON, WED, SAT)", text(list.getAdapter().getView(1, null, list), R.id.lotto_game));
		assertEquals(date(-3, "EEEE, MMM d, yyyy"), text(list.getAdapter().getView(2, null, list), R.id.draw_date));
		View item = list.getAdapter().getView(3, null, list);
		assertEquals("Lotto 6/42 - (TUE, THU, SAT)", text(item, R.id.lotto_game));
		assertEquals("05\u201408\u201412\u201421\u201433\u201440", text(item, R.id.combinations));
		assertEquals("Winners: 2", text(item, R.id.winners));
		assertEquals("\u20b1 16000000", text(item, R.id.jackpot));
		assertEquals(R.drawable.ic_lotto_642, shadowOf(((ImageView) item.findViewById(R.id.game_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("Ultra Lotto 6/58", text(list.getAdapter().getView(4, null, list), R.id.lotto_game));

		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Drawer entry 2 loads group 3; its two items are the header for today and the one
		// Swertres row.
		drawer.performItemClick(null, 2, 2);
		list = await(activity, 2);
		assertEquals("Swertres 3D", activity.getActionBar().getTitle());
		item = list.getAdapter().getView(1, null, list);
		assertEquals("4PM", text(item, R.id.lotto_game));
		assertEquals("9\u20140\u20143", text(item, R.id.combinations));

		// Entry 3 loads group 4, which has no rows, so the list is empty and its empty view shows.
		drawer.performItemClick(null, 3, 3);
		list = await(activity, 0);
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
	}

	@Test
	public void swipeRefreshWorksAtTheTopAndLoadsTheGroupAgain() throws Exception {
		// Fourteen rows on fourteen different days give 28 items, one header for each row.
		for (int i = 0; i < 14; i++) {
			insert("Grand Lotto", "01-02-03-04-05-06", -i);
		}
		ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
		ListView list = await(activity, 28);
		// Swipe refresh must be off while the list is scrolled away from the top and on again back
		// at the top.
		list.setSelection(27);
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(activity.swipeRefresh.isEnabled());
		list.setSelection(0);
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.swipeRefresh.isEnabled());

		// Written past the provider, so no observer hears of it until the refresh.
		new ResultsDatabaseHelper(activity).getWritableDatabase().insert("results", null, row("Lotto 6/42", "01-02-03-04-05-06", 0));
		activity.swipeRefresh.setRefreshing(true);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.swipeRefresh, "mListener").onRefresh();
		await(activity, 29);
		// The refresh listener turns the spinner off itself once it has reloaded.
		assertFalse(activity.swipeRefresh.isRefreshing());
	}

	@Test
	public void ticketsEntryShowsTheAddTicketDialog() {
		ActivityController<ResultsActivity> controller = Robolectric.buildActivity(ResultsActivity.class).setup();
		ResultsActivity activity = controller.get();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 5, 5);
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog").getTargetFragment() instanceof TicketFragment);
		// A rotation keeps the one dialog.
		activity = controller.recreate().get();
		shadowOf(activity.getMainLooper()).idle();
		// After recreation there are exactly two fragments, TicketFragment and one dialog, so a
		// second dialog was not added.
		assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void aKeyThatIsNoDateIsShownAsItIs() {
		// A single row under a key that is no date: position 0 is its header, and the key must
		// come through as raw text.
		MatrixCursor cursor = new MatrixCursor(new String[]{"lottogame", "combinations", "winners", "drawdate", "jackpot"});
		cursor.addRow(new Object[]{"6-Digit", "9-0-3-1-2-4", 0, "soon", 100});
		SectionedResultsAdapter adapter = new SectionedResultsAdapter(RuntimeEnvironment.getApplication());
		adapter.swapCursor(cursor);
		assertEquals("soon", text(adapter.getView(0, null, null), R.id.draw_date));
		cursor.close();
	}
}
