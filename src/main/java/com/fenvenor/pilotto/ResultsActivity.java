package com.fenvenor.pilotto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher screen: a drawer of result groups, the number generator and the tickets, over the
 * results of the chosen group.
 */
public final class ResultsActivity extends FragmentActivity implements ResultsFragment.ResultsListener {

	// ResultsFragment writes the group's name to title and turns swipeRefresh on and off.
	String title;
	SwipeRefreshLayout swipeRefresh;

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private String[] entries;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_results);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		entries = getResources().getStringArray(R.array.nav_drawer_list_array);
		drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Loads the shown entry again from the provider.
				selectItem(position);
				swipeRefresh.setRefreshing(false);
			}
		});

		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Entries 0 to 3 show ResultsFragment for groups 1 to 4, 4 opens the number generator and 5
	 * the tickets.
	 */
	private void selectItem(int position) {
		drawerLayout.closeDrawer(drawerList);
		if (position == 4) {
			startActivity(new Intent(this, RNG2Activity.class));
			return;
		}
		this.position = position;
		Fragment fragment = position == 5 ? TicketFragment.newInstance(null) : ResultsFragment.newInstance(position + 1);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
		getActionBar().setTitle(position == 5 ? entries[5] : title);
	}
}
