package com.fenvenor.pilotto;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the activity's interstitial once it has loaded.
 */
public final class ResultsAdListener extends AdListener {

	private final RNG2Activity activity;

	public ResultsAdListener(RNG2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.interstitialAd.show();
	}
}
