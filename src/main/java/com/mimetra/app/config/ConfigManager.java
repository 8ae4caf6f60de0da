/*
 * Stores and reads ad and promotion settings in one named SharedPreferences store, obtained
 * through PreferencesUtil.getSpecificSettings with PREF_TAG. Each setter writes with commit() and
 * each getter falls back to a default when the key is absent. Several banner and interstitial id
 * keys share one enable flag per ad type, and the private id getters return an id only while that
 * flag is true. getValidAdmobBannerId and getValidAdmobInterstitialId combine the flag check, a
 * fixed fallback order across id keys and the isAdmobAdUnitIdValid length check. They return null
 * when the type is disabled or an exception is thrown.
 */
package com.mimetra.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

public class ConfigManager {

	static final String TAG = "AppConfig.ConfigManager";
	/**
	 * Name of the single store that every accessor here opens; changing it leaves values written
	 * under the old name unread.
	 */
	private static final String PREF_TAG = "app.config.preference";
	public static final String TAG_ADMOB_BANNER_ENABLE = "ad.admob.banner.enable";
	public static final String TAG_ADMOB_BANNER_ID = "ad.admob.banner.id";
	public static final String TAG_ADMOB_BANNER_ID_NEW_1 = "ad.admob.banner.id_new_1";

	public static final String TAG_ADMOB_INTERSTITIAL_ENABLE = "ad.admob.interstitial.enable";
	public static final String TAG_ADMOB_INTERSTITIAL_ID = "ad.admob.interstitial.id";
	public static final String TAG_ADMOB_INTERSTITIAL_ID_NEW_1 = "ad.admob.interstitial.id_new_1";
	/**
	 * Has no dedicated setter; it is written through setStringValue and is read first by
	 * getValidAdmobInterstitialId.
	 */
	public static final String TAG_ADMOB_INTERSTITIAL_ID_In_Rage = "ad.admob.interstitial.id_in_rage";

	/**
	 * The definition of AutoShow is about whether to use auto-triggered interstitial ad.
	 */
	public static final String TAG_AutoShow_INTERSTITIAL_Ad = "ad.admob.interstitial.autoshow";


	public static final String TAG_LEADBOLT_PUSH_ENABLE = "ad.leadbolt.push.enable";
	public static final String TAG_LEADBOLT_PUSH_SECTION_ID = "ad.leadbolt.push.section_id";

	/**
	 * Read with a default of false, so the bubble stays off until a true value is stored.
	 */
	public static final String TAG_House_Ad_Bubble_2nd_Enable = "house.ad.bubble.2nd.enable";
	public static final String TAG_House_Ad_Banner_Enable = "house.ad.banner.enable";

	public static final String AD_TYPE_ADMOB_BANNER = "ad.admob.banner";
	public static final String AD_TYPE_ADMOB_INTERSTITIAL = "ad.admob.interstitial";

	/**
	 * Holds a float number of minutes; TAG_Interval_Ad_In_Minutes_NONE is returned when it was
	 * never set.
	 */
	public static final String TAG_Interval_House_Ad_In_Minutes = "interval.house.ad";
	/**
	 * The interval of 3rd party ads in terms of minutes.
	 */
	public static final String TAG_Interval_3rd_Party_Ad_In_Minutes = "interval.3rd.party.ad";

	/**
	 * Stored as one opaque string; nothing here splits or checks its contents.
	 */
	public static final String TAG_Top_Apps_To_Notify  = "top.apps.to.notify";

	/**
	 * Sentinel returned by both interval getters when no value is stored, so callers can tell
	 * "unset" apart from a real interval such as 0.
	 */
	public static final float TAG_Interval_Ad_In_Minutes_NONE = -1;


	/**
	 * Minimum id length accepted by isAdmobAdUnitIdValid: "ab" (2 chars) is rejected, "abc" (3
	 * chars) is accepted.
	 */
	public static final int Length_Admob_Publisher_Id = 3;

	public static void setIntervalHouseAd(Context context, float interval) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PREF_TAG);
		// commit() writes synchronously before returning; its boolean result is not checked.
		sp.edit().putFloat(TAG_Interval_House_Ad_In_Minutes, interval).commit();
	}

	public static float getIntervalHouseAd(Context context) {
		float interval = PreferencesUtil.getSpecificSettings(context, PREF_TAG)
				.getFloat(TAG_Interval_House_Ad_In_Minutes, TAG_Interval_Ad_In_Minutes_NONE);
		return interval;
	}

	public static void setInterval3rdPartyAd(Context context, float interval) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PREF_TAG);
		sp.edit().putFloat(TAG_Interval_3rd_Party_Ad_In_Minutes, interval)
				.commit();
	}

	public static float getInterval3rdPartyAd(Context context) {
		float interval = PreferencesUtil.getSpecificSettings(context, PREF_TAG)
				.getFloat(TAG_Interval_3rd_Party_Ad_In_Minutes, TAG_Interval_Ad_In_Minutes_NONE);
		return interval;
	}

	public static void setTopAppsToNotify(Context context, String packages) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PREF_TAG);
		// A null argument removes the key, since the Editor treats putString with null as remove,
		// so the getter then returns null.
		sp.edit().putString(TAG_Top_Apps_To_Notify, packages)
				.commit();
	}

	public static String getTopAppsToNotify(Context context) {
		String apps = PreferencesUtil.getSpecificSettings(context, PREF_TAG)
				.getString(TAG_Top_Apps_To_Notify, null);
		return apps;
	}

	public static void setLeadboltPushConfig(Context context, String sid, boolean enable) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		// Id and flag are committed in two separate edits, so the id is stored before the flag
		// changes.
		sp.edit().putString(TAG_LEADBOLT_PUSH_SECTION_ID, sid).commit();
		sp.edit().putBoolean(TAG_LEADBOLT_PUSH_ENABLE, enable).commit();
	}

	/**
	 * Returns the stored section id only while the enable flag is true; with the flag false it
	 * returns null even if an id is stored.
	 */
	public static String getLeadboltPushConfig(Context context) {
		String sid = null;
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		if(sp.getBoolean(TAG_LEADBOLT_PUSH_ENABLE, false)) {
			sid = sp.getString(TAG_LEADBOLT_PUSH_SECTION_ID, null);
			if(ALog.D) ALog.d(TAG, "Config of leadbolt push section id is " + sid);
		}
		return sid;
	}

	public static boolean isLeadboltPushEnable(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		boolean enable = sp.getBoolean(TAG_LEADBOLT_PUSH_ENABLE, false);
		if(ALog.D) ALog.d(TAG, "Config of leadbolt push enable is " + enable);
		return enable;
	}



	/**
	 * Reads the legacy banner id key, gated by TAG_ADMOB_BANNER_ENABLE, the same flag that also
	 * gates the new_1 id.
	 */
	private static String getAdmobBannerConfig(Context context) {
		String sid = null;
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		if(sp.getBoolean(TAG_ADMOB_BANNER_ENABLE, false)) {
			sid = sp.getString(TAG_ADMOB_BANNER_ID, null);
			if(ALog.D) ALog.d(TAG, "Config of admob banner id is " + sid);
		}
		return sid;
	}

	/**
	 * Reads the new_1 banner id key under the same shared banner flag, so disabling one id
	 * disables both.
	 */
	private static String getAdmobBanner_New1_Config(Context context) {
		String sid = null;
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		if(sp.getBoolean(TAG_ADMOB_BANNER_ENABLE, false)) {
			sid = sp.getString(TAG_ADMOB_BANNER_ID_NEW_1, null);
			if(ALog.D) ALog.d(TAG, "Config of admob banner id (new1) is " + sid);
		}
		return sid;
	}

	public static void setAdmobBannerConfig(Context context, String sid, boolean enable) {
		if(ALog.D) ALog.d(TAG, "Set config of admob banner, publisher id:"+sid+", enable:"+enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putString(TAG_ADMOB_BANNER_ID, sid).commit();
		sp.edit().putBoolean(TAG_ADMOB_BANNER_ENABLE, enable).commit();
	}

	/**
	 * Writes the shared banner flag, so calling this with false also hides the legacy id from
	 * getAdmobBannerConfig.
	 */
	public static void setAdmobBanner_New1_Config(Context context, String sid, boolean enable) {
		if(ALog.D) ALog.d(TAG, "Set config of admob banner (new1), publisher id:"+sid+", enable:"+enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putString(TAG_ADMOB_BANNER_ID_NEW_1, sid).commit();
		sp.edit().putBoolean(TAG_ADMOB_BANNER_ENABLE, enable).commit();
	}

	/**
	 * Defaults to false, so banners count as disabled until a setter stores true.
	 */
	public static boolean isAdmobBannerEnable(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		boolean enable = sp.getBoolean(TAG_ADMOB_BANNER_ENABLE, false);
		if(ALog.D) ALog.d(TAG, "Config of admob banner enable is " + enable);
		return enable;
	}



	public static void setHouseAdBubble2ndEnable(Context context, boolean enable) {
		if(ALog.D) ALog.d(TAG, "setHouseAdBubble2ndEnable: " + enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putBoolean(TAG_House_Ad_Bubble_2nd_Enable, enable).commit();
	}

	public static boolean isHouseAdBubble2ndEnable(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		boolean enable = sp.getBoolean(TAG_House_Ad_Bubble_2nd_Enable, false);
		if(ALog.D) ALog.d(TAG, "isHouseAdBubble2ndEnable: " + enable);
		return enable;
	}


	public static void setHouseAdBannerEnable(Context context, boolean enable) {
		if(ALog.D) ALog.d(TAG, "setHouseAdBannerEnable: " + enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putBoolean(TAG_House_Ad_Banner_Enable, enable).commit();
	}

	public static boolean isHouseAdBannerEnable(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		boolean enable = sp.getBoolean(TAG_House_Ad_Banner_Enable, false);
		if(ALog.D) ALog.d(TAG, "isHouseAdBannerEnable: " + enable);
		return enable;
	}



	/**
	 * Lowest-priority interstitial id; read only when TAG_ADMOB_INTERSTITIAL_ENABLE is true,
	 * otherwise null.
	 */
	private static String getAdmobInterstitialLegacyId(Context context) {
		String sid = null;
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		if(sp.getBoolean(TAG_ADMOB_INTERSTITIAL_ENABLE, false)) {
			sid = sp.getString(TAG_ADMOB_INTERSTITIAL_ID, null);
			if(ALog.D) ALog.d(TAG, "Config of admob interstitial id is " + sid);
		}
		return sid;
	}


	private static String getAdmobInterstitial_New1_Config(Context context) {
		String sid = null;
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		if(sp.getBoolean(TAG_ADMOB_INTERSTITIAL_ENABLE, false)) {
			sid = sp.getString(TAG_ADMOB_INTERSTITIAL_ID_NEW_1, null);
			if(ALog.D) ALog.d(TAG, "Config of admob interstitial id (new_1) is " + sid);
		}
		return sid;
	}

	public static void setAdmobInterstitialConfig(Context context, String sid, boolean enable) {
		if(ALog.D) ALog.d(TAG, "Set config of admob interstitial, publisher id:"+sid+", enable:"+enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putString(TAG_ADMOB_INTERSTITIAL_ID, sid).commit();
		sp.edit().putBoolean(TAG_ADMOB_INTERSTITIAL_ENABLE, enable).commit();
	}

	/**
	 * Writes the shared interstitial flag, so false here also disables the legacy and in_rage
	 * lookups in getValidAdmobInterstitialId.
	 */
	public static void setAdmobInterstitial_New1_Config(Context context, String sid, boolean enable) {
		if(ALog.D) ALog.d(TAG, "Set config of admob interstitial (new 1), publisher id:"+sid+", enable:"+enable);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putString(TAG_ADMOB_INTERSTITIAL_ID_NEW_1, sid).commit();
		sp.edit().putBoolean(TAG_ADMOB_INTERSTITIAL_ENABLE, enable).commit();
	}

	public static boolean isAdmobInterstitialEnable(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		boolean enable = sp.getBoolean(TAG_ADMOB_INTERSTITIAL_ENABLE, false);
		if(ALog.D) ALog.d(TAG, "Config of admob interstitial enable is " + enable);
		return enable;
	}


	/**
	 * Null gives a warning and false, a length of 3 or more gives true, and a shorter string gives
	 * false without logging; e.g. "" and "ab" are both false.
	 */
	public static boolean isAdmobAdUnitIdValid(Context context, String admobId) {
		boolean valid = false;
		if (admobId == null) {
			ALog.w(TAG, "In checking, the admob interstitial id is NULL!");
		} else if (admobId.length() >= Length_Admob_Publisher_Id) {
			valid = true;
			if(ALog.D) ALog.d(TAG, "The admob interstitial id is " + admobId);
		}
		return valid;
	}

	/**
	 * Generic accessors let other code keep any key in this same store.
	 */
	public static void setStringValue(Context context, String key, String value) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key, String defaultValue) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		return sp.getString(key, defaultValue);
	}

	public static void setIntValue(Context context, String key, int value) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		sp.edit().putInt(key, value).commit();
	}

	public static int getIntValue(Context context, String key, int defaultValue) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,PREF_TAG);
		// As with SharedPreferences in general, reading a key stored with a different type throws
		// ClassCastException.
		return sp.getInt(key, defaultValue);
	}


	/**
	 * With the banner flag off it returns null without reading any id; with it on it tries new_1,
	 * then legacy, and returns null if neither passes isAdmobAdUnitIdValid.
	 */
	public static String getValidAdmobBannerId(Context context) {
		String configAdmobId = null;
		boolean valid = false, remoteEnable = false;
		try {
			remoteEnable = isAdmobBannerEnable(context);
			if(remoteEnable) {
				// The new_1 id takes priority; the legacy id is consulted only when new_1 is null
				// or shorter than Length_Admob_Publisher_Id.
				configAdmobId = ConfigManager.getAdmobBanner_New1_Config(context);
				valid = ConfigManager.isAdmobAdUnitIdValid(context, configAdmobId);
				if (!valid) {
					configAdmobId = ConfigManager.getAdmobBannerConfig(context);
					valid = ConfigManager.isAdmobAdUnitIdValid(context, configAdmobId);
					if (!valid) {
						// Clears the short legacy id so callers get null rather than a string that
						// failed the check.
						configAdmobId = null;
					}
				}
			}
		} catch (Exception e) {
			// Any exception during lookup yields null instead of a partly resolved id.
			configAdmobId = null;
			e.printStackTrace();
			ALog.e(TAG, e.getMessage());
		} finally {
			// Runs on every path, including after an exception, so each lookup leaves one info log
			// line.
			ALog.i(TAG, "Admob banner config, remote: enable - "+remoteEnable+", valid - " + valid+", banner id - "+configAdmobId);
		}
		return configAdmobId;
	}

	/**
	 * Tries the in_rage id, then new_1, then legacy; each step falls back when its id fails
	 * isAdmobAdUnitIdValid.
	 */
	public static String getValidAdmobInterstitialId(Context context) {
		String configAdmobId = null;
		boolean valid = false, remoteEnable = false;
		try {
			remoteEnable = isAdmobInterstitialEnable(context);
			if(remoteEnable) {
				// The in_rage id is read through the generic getter because it has no gated
				// private getter of its own.
				configAdmobId = getStringValue(context, ConfigManager.TAG_ADMOB_INTERSTITIAL_ID_In_Rage, null);
				if(!isAdmobAdUnitIdValid(context, configAdmobId)){
					configAdmobId = ConfigManager.getAdmobInterstitial_New1_Config(context);
					if(!isAdmobAdUnitIdValid(context, configAdmobId)){
						// The legacy id is the last fallback and is returned as read.
						configAdmobId = ConfigManager.getAdmobInterstitialLegacyId(context);
					}
				}
			}
		} catch (Exception e) {
			configAdmobId = null;
			e.printStackTrace();
			ALog.e(TAG, e.getMessage());
		} finally {
			ALog.i(TAG, "Admob interstitial config, remote: enable - "+remoteEnable+", valid - " + valid+", interstitial id - "+configAdmobId);
		}
		return configAdmobId;
	}
}
