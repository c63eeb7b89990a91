/*
 * Stand-in for the ad SDK's InterstitialAd, which no registry serves: it calls no network and
 * shows no ad. loadAd reports the ad as loaded later on the main thread, so a listener set after
 * loadAd still hears of it; show() only logs that an interstitial was asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		Log.i("InterstitialAd", "show " + adUnitId);
	}
}
