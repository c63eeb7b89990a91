/*
 * Drives the number generator from the launcher: it opens the screen through the drawer, checks
 * the icon of each of the nine game rows, then presses the draw button 150 times while checking
 * every row's format. Last, it counts the interstitial requests that those presses caused.
 */
package com.fenvenor.pilotto;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RNG2ActivityTest {

	/**
	 * Expected first cell of each row: the top number for the five six-number games, the digit
	 * count for the next three, and the count of numbers for the last.
	 */
	private static final String[] KEYS = {"42", "45", "49", "55", "58", "6", "4", "3", "2"};
	private static final int[] ICONS = {R.drawable.ic_lotto_642, R.drawable.ic_lotto_645, R.drawable.ic_lotto_649,
			R.drawable.ic_lotto_grand, R.drawable.ic_lotto_ultra, R.drawable.ic_lotto6digit2, R.drawable.ic_lotto_4d,
			R.drawable.ic_lotto_3d, R.drawable.ic_lotto_2d};

	/** Checks count numbers from min to max, ascending and two-digit when sorted. */
	private static void assertNumbers(String row, int count, int min, int max, boolean sorted) {
		String[] parts = row.split("\u2014");
		assertEquals(row, count, parts.length);
		for (int i = 0; i < count; i++) {
			int n = Integer.parseInt(parts[i]);
			assertTrue(row, n >= min && n <= max);
			// Sorted rows must be zero-padded to two digits and strictly ascending, so a part
			// reading 05 passes but 5, or a repeat, fails.
			assertTrue(row, !sorted || parts[i].length() == 2 && (i == 0 || n > Integer.parseInt(parts[i - 1])));
		}
	}

	@Test
	public void drawsARowPerGameAndAsksForAnAdEveryFifteenthPress() {
		ResultsActivity launcher = Robolectric.buildActivity(ResultsActivity.class).setup().get();
		((ListView) launcher.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
		// Drawer entry 4 starts RNG2Activity instead of swapping a fragment, so the test builds
		// that activity from the captured intent.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		RNG2Activity activity = Robolectric.buildActivity(RNG2Activity.class, intent).setup().get();
		RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_view);
		RngAdapter adapter = (RngAdapter) recycler.getAdapter();
		// Binding each of the nine positions by hand checks the icon, since a view that size would
		// only lay out a few rows.
		for (int i = 0; i < 9; i++) {
			RngAdapter.RngViewHolder holder = adapter.createViewHolder(recycler, 0);
			adapter.bindViewHolder(holder, i);
			assertEquals(ICONS[i], shadowOf(((ImageView) holder.itemView.findViewById(R.id.game_icon)).getDrawable()).getCreatedFromResId());
		}

		// Enough draws that each digit row shows a 9 at least once.
		HashSet<String> draws = new HashSet<>();
		HashSet<String> nines = new HashSet<>();
		// Each pass checks the rows shown and then presses the button, so the 150 checks cover the
		// first draw and 149 new ones.
		for (int press = 0; press < 150; press++) {
			assertEquals(9, adapter.getItemCount());
			for (int i = 0; i < 9; i++) {
				String[] row = adapter.rows.get(i);
				assertEquals(KEYS[i], row[0]);
				int key = Integer.parseInt(row[0]);
				// Rows 0 to 4 hold six sorted numbers from 1 up to the key, rows 5 to 7 hold key
				// digits from 0 to 9, and row 8 holds two numbers from 1 to 31.
				if (i < 5) {
					assertNumbers(row[1], 6, 1, key, true);
				} else if (i < 8) {
					assertNumbers(row[1], key, 0, 9, false);
				} else {
					assertNumbers(row[1], 2, 1, 31, false);
				}
				if (row[1].contains("9")) {
					nines.add(row[0]);
				}
			}
			// Collecting the first row of each pass shows that presses change the draw; a set of
			// size one would mean the numbers never moved.
			draws.add(adapter.rows.get(0)[1]);
			activity.findViewById(R.id.button).performClick();
		}
		assertTrue(draws.size() > 1);
		// Only the three digit games are checked for a 9, since a 9 may never show in the others.
		assertTrue(nines.containsAll(Arrays.asList("6", "4", "3")));

		// The ad-loaded callbacks are posted to the main looper, so they run only once it idles.
		shadowOf(activity.getMainLooper()).idle();
		// Each show() logs one line under this tag, so ten lines over 150 presses means one
		// request per fifteen presses.
		assertEquals(10, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
