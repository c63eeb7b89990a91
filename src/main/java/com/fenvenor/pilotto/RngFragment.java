/*
 * Generates random picks for nine games and lists them through an RngAdapter. onActivityCreated
 * attaches the adapter and fills it once. Each button press refills it through refreshResults and
 * counts the press, and every fifteenth press loads an interstitial ad into the host
 * RNG2Activity's field. Six-number games get distinct sorted picks, while digit games allow
 * repeats and keep the order drawn.
 */
package com.fenvenor.pilotto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class RngFragment extends Fragment {
	private String firstArg;
	private String secondArg;
	private RecyclerView recyclerView;
	private RngAdapter adapter;

	/**
	 * Adds values in 1..totalNumbers to a set until it holds six, so a duplicate is simply drawn
	 * again; totalNumbers must be at least 6 or the loop never ends. The TreeSet sorts the values,
	 * each is padded to two digits and joined by em dashes, and the trailing dash is deleted:
	 * {9,3,41,17,28,5} gives "03—05—09—17—28—41".
	 */
	private static StringBuilder pickUniqueNumbers (final int totalNumbers) {


		// Create a new Set
		java.util.Set<Integer> mySet = new java.util.HashSet<>(6);

		// Create a new Random generator
		java.util.Random rand = new java.util.Random();

		// Populate the Set randomly
		while (mySet.size() < 6) {
			int number = rand.nextInt(totalNumbers) + 1;
			mySet.add(number);
		}

		// Convert to a SortedSet
		java.util.SortedSet<Integer> mySortedSet = new java.util.TreeSet<>(mySet);

		StringBuilder tmp_str = new StringBuilder();
		Object[] resultArray = mySortedSet.toArray();
		DecimalFormat formatter = new DecimalFormat("00");
		for (Object aResultArray : resultArray) {
			tmp_str.append(formatter.format(aResultArray)).append("\u2014");
		}
		tmp_str.deleteCharAt(tmp_str.length()-1);
		return tmp_str;
	}

	/**
	 * Draws quantity values, with repeats allowed and left unsorted. They come from
	 * 0..totalNumbers-1 when wantZero is set, else 1..totalNumbers, and none are padded:
	 * pickNumbers(3, 10, true) can give "7—0—7". quantity must be at least 1, because with no
	 * entries the final deleteCharAt has nothing to remove and throws.
	 */
	private static StringBuilder pickNumbers (int quantity, final int totalNumbers, boolean wantZero) {
		ArrayList<Integer> rngList = new ArrayList<>();

		// Create a new Random generator
		java.util.Random rand = new java.util.Random();

		// Populate the list randomly
		while (rngList.size() < quantity) {
			if (wantZero) {
				rngList.add(rand.nextInt(totalNumbers));
			} else {
				rngList.add(rand.nextInt(totalNumbers) + 1);
			}
		}

		StringBuilder tmp_str = new StringBuilder();
		Object[] resultArray = rngList.toArray();
		DecimalFormat formatter = new DecimalFormat("0");
		for (Object aResultArray : resultArray) {
			tmp_str.append(formatter.format(aResultArray)).append("\u2014");
		}
		tmp_str.deleteCharAt(tmp_str.length()-1);
		return tmp_str;
	}

	private void refreshResults() {
		// Empties the shared rows list in place, notifying after each removal, before the fresh
		// rows are added.
		while (adapter.rows.size() > 0) {
			adapter.rows.remove(0);
			adapter.notifyDataSetChanged();
		}
		// addRow prepends, so these nine rows display in reverse order: the "42" row first and the
		// "2" row last.
		adapter.addRow(new String[]{"2", pickNumbers(2, 31, false).toString()});
		adapter.addRow(new String[]{"3", pickNumbers(3, 10, true).toString()});
		adapter.addRow(new String[]{"4", pickNumbers(4, 10, true).toString()});
		adapter.addRow(new String[]{"6", pickNumbers(6, 10, true).toString()});

		adapter.addRow(new String[]{"58", pickUniqueNumbers(58).toString()});
		adapter.addRow(new String[]{"55", pickUniqueNumbers(55).toString()});
		adapter.addRow(new String[]{"49", pickUniqueNumbers(49).toString()});
		adapter.addRow(new String[]{"45", pickUniqueNumbers(45).toString()});
		adapter.addRow(new String[]{"42", pickUniqueNumbers(42).toString()});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields stay null when the fragment has no arguments.
		if (getArguments() != null) {
			firstArg = getArguments().getString("param1");
			secondArg = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rng_recycle, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

		// A one-element array lets the anonymous listener change the count, because captured
		// locals must be effectively final. The count restarts at 0 whenever the view is
		// recreated.
		final int[] clickCount = {0};

		Button generateNumberButton = (Button) view.findViewById(R.id.button);
		generateNumberButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshResults();
				clickCount[0]++;
				// Show an interstitial ad every 15 clicks
				if (clickCount[0] == 15) {
					// Resetting here makes the ad come on presses 15, 30, 45 and so on.
					clickCount[0] = 0;

					// The host must be an RNG2Activity. A new InterstitialAd is stored on it and
					// loaded, then given a ResultsAdListener built with the host.
					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice("YOUR_TEST_DEVICE_ID_1")
							.addTestDevice("YOUR_TEST_DEVICE_ID_2")
							.build();
					((RNG2Activity) getActivity()).interstitialAd = new InterstitialAd(getActivity());

					((RNG2Activity) getActivity()).interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

					((RNG2Activity) getActivity()).interstitialAd.loadAd(adRequest);

					((RNG2Activity) getActivity()).interstitialAd.setAdListener(new ResultsAdListener((RNG2Activity) getActivity()));
				}
			}
		});


		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so recyclerView is already set. The adapter must exist before
		// refreshResults, which this first call and every button press rely on.
		adapter = new RngAdapter();
		recyclerView.setAdapter(adapter);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		refreshResults();
	}

	
}
