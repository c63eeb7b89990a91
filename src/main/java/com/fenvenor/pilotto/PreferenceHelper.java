/*
 * Reads a string from the app's default shared preferences, and returns the given default when the
 * key has no stored value.
 */
package com.fenvenor.pilotto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceHelper {

	public static String getPreference(Context context, String key, String defaultValue) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, defaultValue);
	}

	
}
