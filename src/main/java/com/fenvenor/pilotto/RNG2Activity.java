/*
 * Hosts RngFragment as the whole content view and keeps the interstitial field that
 * ResultsAdListener reads once an ad loads.
 */
package com.fenvenor.pilotto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts RngFragment, which sets interstitialAd on every fifteenth draw.
 */
public final class RNG2Activity extends FragmentActivity {

	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the fragment manager, so adding it
		// again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RngFragment()).commit();
		}
	}
}
