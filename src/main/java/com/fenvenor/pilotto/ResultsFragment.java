/*
 * Shows two weeks of draw results for one game group. newInstance stores the group index in the
 * arguments, and onCreate reads it and sets the host's title. onCreateView then starts loader 0,
 * whose query is built from the group's pipe-separated game names. Finished cursors go into a
 * SectionedResultsAdapter, and the scroll listener lets the host's swipeRefresh start only from
 * the top of the list.
 */
package com.fenvenor.pilotto;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fenvenor.pilotto.database.ResultsContentProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ResultsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	private ResultsListener listener;
	private SectionedResultsAdapter cursorAdapter;
	private AbsListView listView;
	private int gameIndex;

	public interface ResultsListener {
	}

	public static ResultsFragment newInstance(int gameIndex) {
		ResultsFragment fragment = new ResultsFragment();
		Bundle args = new Bundle();
		// The key must match the one onCreate reads back.
		args.putInt("param2", gameIndex);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds one "?" per value, comma-separated: len 3 gives "?,?,?". Any len below 2, including
	 * 0, still gives a single "?".
	 */
	private static String makePlaceholders(int len) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i < len-1; i++) {
			sb.append("?,");
		}
		sb.append("?");
		return sb.toString();
	}

	/**
	 * Returns today shifted by offset days as yyyy-MM-dd. The US locale keeps the digits ASCII,
	 * and this fixed-width form sorts as text in date order.
	 */
	private static String formatDateOffset(int offset) {

		Calendar c = Calendar.getInstance();
		Date d = new Date();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, offset);
		d = c.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return sdf.format(d);
	}

	public ResultsFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement ResultsListener. Other casts in this class also require it
			// to be a ResultsActivity.
			listener = (ResultsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ResultsListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			gameIndex = getArguments().getInt("param2");
		}
		// The next line treats gameIndex as 1-based: gameIndex 2 takes element 1 of the drawer
		// titles.
		cursorAdapter = new SectionedResultsAdapter(getActivity());
		((ResultsActivity) getActivity()).title = getActivity().getResources().getStringArray(R.array.nav_drawer_list_array)[gameIndex-1];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.results_fragment, container, false);

		listView = (AbsListView) rootView.findViewById(android.R.id.list);
		listView.setAdapter(cursorAdapter);
		listView.setEmptyView(rootView.findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Refresh is enabled only when row 0 sits flush at the top, or when the list has
				// no children and no items.
				boolean enable = false;
				if (listView != null && listView.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				} else if (listView.getCount() == 0) {
					enable = true;
				} else {
					enable = false;
				}
				((ResultsActivity) getActivity()).swipeRefresh.setEnabled(enable);
			}
		});

		// Loader id 0 is the only id whose results onLoadFinished passes to the adapter.
		getLoaderManager().initLoader(0, null, this);

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		String[] FROM_COLUMNS = new String[]{
				"_id",
				"lottogame",
				"combinations",
				"winners",
				"drawdate",
				"jackpot"
		};

		// The stored preference is only a fallback. Indices 1 to 4 replace it with a fixed list,
		// so any other index uses the "games" preference, or list6XX when none is stored.
		String gameListPrefKey = "games";
		String games = PreferenceHelper.getPreference(getActivity().getApplicationContext(), gameListPrefKey, getString(R.string.list6XX));

		switch (gameIndex) {
			case 1:
				games = getString(R.string.list6XX);
				break;
			case 2:
				games = getString(R.string.list64Digit);
				break;
			case 3:
				games = getString(R.string.list3xx);
				break;
			case 4:
				games = getString(R.string.listEZxx);
				break;
			default:
				break;
		}

		// Each game name becomes one bound selection argument, so two names give "?,?" and two
		// arguments.
		String[] gameList = games.split("\\|");

		// BETWEEN is inclusive, so draws from today and the 14 days before it match, 15 days in
		// all.
		String where = "lottogame IN (" + makePlaceholders(gameList.length) + ")";
		where += " AND drawdate between '" + formatDateOffset(-14) + "' and '" + formatDateOffset(0) + "'";

		// Newest draws come first, and rows of one date stay adjacent, which matches the adapter's
		// per-drawdate section key.
		return new CursorLoader(getActivity(),
				ResultsContentProvider.CONTENT_URI,
				FROM_COLUMNS,
				where,
				gameList,
				"drawdate DESC, lottogame");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
			case 0:
				cursorAdapter.swapCursor(cursor);
			default:
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		cursorAdapter.swapCursor(null);
	}

}
