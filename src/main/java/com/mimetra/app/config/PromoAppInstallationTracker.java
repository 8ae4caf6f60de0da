/*
 * Tracks per-app promotion award state in the store named TAG_HINT_AWARD_SETTING, keyed by package
 * name and app name joined with "___". The states move from STATE_NOTHING to STATE_TO_AWARD
 * through tryToMarkToAward, and to STATE_AWARDED through markAppAwardedForInstalled.
 * getToAwardPackageNames lists the keys still waiting. markAppAwardedForInstalled also counts
 * installs per key in a second store, TAG_APP_INSTALL_COUNT_SETTING. Writes use apply(), which
 * updates memory at once and persists in the background.
 */
package com.mimetra.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Map;

public class PromoAppInstallationTracker {
	static final String TAG = "PromoAppInstallationTracker";

	public static final String TAG_HINT_AWARD_SETTING = "app.config.hint.award.packages";
	public static final String TAG_APP_INSTALL_COUNT_SETTING = "app.config.app.install.count";
	public static final String TAG_APP_PACKAGE_SEPERATOR = "___";

	/**
	 * Stored as int values under each app key; a key that was never written reads back as
	 * STATE_NOTHING.
	 */
	public static final int STATE_NOTHING = 0;
	public static final int STATE_TO_AWARD = 1;
	public static final int STATE_AWARDED = 2;

	/**
	 * For package "a.b" and app name "Foo" this gives the key "a.b___Foo", used in both stores.
	 */
	private static String genAppKey(String packageName, String appName) {
		return packageName + TAG_APP_PACKAGE_SEPERATOR + appName;
	}

	/**
	 * Never downgrades STATE_AWARDED, and repeated calls leave STATE_TO_AWARD unchanged, so it is
	 * safe to call each time a promo is shown.
	 */
	public static void tryToMarkToAward(Context context, String packageName, String appName) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				TAG_HINT_AWARD_SETTING);
		String appKey = genAppKey(packageName, appName);

		// Check whether the app has been awarded.
		int state = sp.getInt(appKey, STATE_NOTHING);

		if (state == STATE_AWARDED) {
			if (ALog.F)
				ALog.i(TAG, " package:[" + packageName + "] state is STATE_AWARDED, should not mark it STATE_TO_AWARD");
		} else {
			sp.edit().putInt(appKey, STATE_TO_AWARD).apply();
			if (ALog.F)
				ALog.i(TAG, " mark package:[" + packageName + "] should to be awarded if installed.");
		}
	}

	public static boolean isAppAwardedInstallingBefore(Context context, String packageName, String appName) {
		String appKey = genAppKey(packageName, appName);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				TAG_HINT_AWARD_SETTING);
		int state = sp.getInt(appKey, STATE_NOTHING);
		if(ALog.F) ALog.i(TAG, " package:[" + packageName + "] state is " + state);
		return state == STATE_AWARDED;
	}

	/**
	 * Sets STATE_AWARDED whatever the prior state was, then increments the install count. It
	 * returns true only when the count was 0 or below before this call: the first call stores 1
	 * and returns true, the second stores 2 and returns false.
	 */
	public static boolean markAppAwardedForInstalled(Context context, String packageName, String appName) {
		boolean isInstallFirstTime = false;

		String appKey = genAppKey(packageName, appName);

		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				TAG_HINT_AWARD_SETTING);
		sp.edit().putInt(appKey, STATE_AWARDED).apply();
		if(ALog.D) ALog.d(TAG, " mark package:[" + packageName + "] has been marked : awarded.");

		// Switches to the separate count store; the same appKey addresses the counter there.
		sp = PreferencesUtil.getSpecificSettings(context,
				TAG_APP_INSTALL_COUNT_SETTING);
		int installCount = sp.getInt(appKey, 0);
		isInstallFirstTime = installCount <= 0;

		if(ALog.D) ALog.d(TAG, " app:[" + packageName + "] has been installed for " + installCount + " times.");
		installCount ++;
		sp.edit().putInt(appKey, installCount).apply();

		return isInstallFirstTime;
	}

	/**
	 * Returns the combined keys ("package___appName"), not bare package names, so callers must
	 * split on TAG_APP_PACKAGE_SEPERATOR themselves.
	 */
	public static ArrayList<String> getToAwardPackageNames(Context context) {
		ArrayList<String> pkgNameAppNameList = new ArrayList<String>();
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,TAG_HINT_AWARD_SETTING);

		Map<String, ?> keys = sp.getAll();
		for (String key : keys.keySet()) {
			// Re-reads each key as an int, with 0 as default; only keys holding STATE_TO_AWARD are
			// collected.
			int awarded = sp.getInt(key, 0);
			if (awarded == STATE_TO_AWARD) {
				if (ALog.D) ALog.d(TAG, "package:[" + key + "] need to be awarded.");
				pkgNameAppNameList.add(key);
			} else if (awarded == STATE_AWARDED) {
				if (ALog.D) ALog.d(TAG, "package:[" + key + "] has been awarded.");
			}
		}

		return pkgNameAppNameList;
	}


}
