/*
 * Stand-in for the ad SDK's AdRequest, which no registry serves: the ad service is not rebuilt.
 * Only the members that RngFragment calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
