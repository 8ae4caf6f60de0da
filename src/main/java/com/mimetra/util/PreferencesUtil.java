/*
 * Opens app-private SharedPreferences files by name, either one of three fixed names or a name the
 * caller gives. Each call returns the preferences for that name, so repeated calls with the same
 * name share data.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	final static String TAG = "PreferencesUtil";
	
	private static final String PERMANENT_SETTINGS = "permanent_settings";
	private static final String TEMPORARY_SETTINGS = "temporary_settings";
	private static final String TRANSIENT_SETTINGS = "transient_settings";
	
	public static SharedPreferences getPermanentSettings(Context context) {
	    return context.getSharedPreferences(PERMANENT_SETTINGS, Context.MODE_PRIVATE);
	}
	
	/**
	 * Works the same way as getSpecificSettings; only the name picks the file, so equal names
	 * passed to either method share data.
	 */
	public static SharedPreferences getPermanentSettings(Context context, String preferencesName) {
	    return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getTemporarySettings(Context context) {
	    return context.getSharedPreferences(TEMPORARY_SETTINGS, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getTransientSettings(Context context) {
	    return context.getSharedPreferences(TRANSIENT_SETTINGS, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getSpecificSettings(Context context, String specialTag) {
		return context.getSharedPreferences(specialTag, Context.MODE_PRIVATE);
	}
}
