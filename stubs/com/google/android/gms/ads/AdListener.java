/*
 * Stand-in for the ad SDK's AdListener, which no registry serves: only the callback that
 * ResultsAdListener overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
