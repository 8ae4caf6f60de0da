/*
 * Static accessors that read and write app state in SharedPreferences: open counters, rating and
 * award flags, version code, install and award days, ad bookkeeping, and generic key-value pairs.
 * Most durable values go through PreferencesUtil.getPermanentSettings, and per-activity and ad
 * state go through PreferencesUtil.getTemporarySettings. The vibration, sound and plus-one flags
 * instead open a preferences file named after the package directly via Context. Every write uses
 * apply(), so it updates the in-memory store at once, reaches disk later and reports no failure.
 * Logging is gated by ALog.D everywhere except setInterstitialLastLoadTime.
 */
package com.mimetra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only static methods and key constants; instances carry no state.
 */
public class SettingsCommonUtil {
	/**
	 * Default for both open counters when nothing is stored yet, so the first increment stores 1.
	 */
	static final int INIT_COUNT_OPEN_APP = 0;
	static final String TIMES_OPEN_APP = "times_open_app";
	static final String TIMES_OPEN_Launcher_Activity = "times_open_launcher_activity";
	public static final String App_Version_Code = "app_version_code";
	static final String VIBRATE_ENABLE = "vibrate_enable";
	static final String SOUND_ENABLE = "sound_enable";
	public static final String GOOGLE_PLUS_ONED = "app_google_plus_oned";
	public static final String APP_RATED = "app_rated";
	public static final String APP_RATED_COUNT = "app_rated_count";
	public static final String AWARDED_RATE_APP = "awarded_rate_app";
	public static final String LAST_POPUP_AD_TYPE = "last_popup_ad_type";
	public static final String INTERSTITIAL_LAST_LOAD_TIME = "intstt_last_load_time";
	/*
	 *  "Last Award Day", saved as a date String
	 * */
	public static final String Last_Award_Day_old = "last_award_day";
	/**
	 * Key for the day string used by getLastAwardDay and setLastAwardDay; the millisecond value
	 * sits under its own key, so updating one leaves the other unchanged.
	 */
	public static final String Last_Award_Day = "last_award_day_1";

	public static final String Last_Award_Day_In_Milliseconds = "last_award_day_in_millis";
	
	/**
	 * Only a prefix: the visit-count methods append the activity name, so an activity named Home
	 * is counted under activity_visit_count_Home.
	 */
	public static final String Activity_Visit_Count = "activity_visit_count_";
	
	public static final String Install_App_Day = "install_app_day";
	
	public static final String Install_App_Day_In_Milliseconds = "install_app_day_in_millis";
	
	public static final String Display_Banner_Ad_Last_Activity = "display_banner_ad_last_activity";
	
	/**
	 * Holds true for a popup ad and false for a promo, and is read back with false as the default.
	 */
	public static final String Popup_Ad_Or_Promo = "popup_ad_or_promo";
	
	public SettingsCommonUtil() {
	}
	
	/**
	 * Tag used for all log output from these methods.
	 */
	static final String TAG = "SettingsCommonUtil";
	
	/***************************************************************
	 * Ask user to rate 
	 */
	static final String Last_Rate_Open_Time = "last_rate_open_time"; 
	
	/**
	 * get last open times
	 * */
	public static int getLastAskRateOpenTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Returns 0 when setLastAskRateOpenTime has never run; the value is whatever open count
		// the caller last passed, not one tracked here.
		int count = sp.getInt(Last_Rate_Open_Time, 0);
		if (ALog.D) {
			ALog.i(TAG, Last_Rate_Open_Time+" - "+count);
		}
		
		return count;
	}
	
	public static void setLastAskRateOpenTime(Context context, int openTime) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(Last_Rate_Open_Time, openTime).apply();
	}
	/***************************************************************
	 *				App Opened Times
	 */
	public static int getAppOpenTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		int count = sp.getInt(TIMES_OPEN_APP, INIT_COUNT_OPEN_APP);
		if (ALog.D) {
			ALog.i(TAG, TIMES_OPEN_APP+" count: "+count);
		}
		return count;
	}
	
	public static void countAppOpenTime(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		int count = sp.getInt(TIMES_OPEN_APP, INIT_COUNT_OPEN_APP);
		// Read, add one, write back: an absent or 0 entry becomes 1, and a stored 4 becomes 5.
		count++;
		if (ALog.D) {
			ALog.i(TAG, "open_app count " + count);
		}
		sp.edit().putInt(TIMES_OPEN_APP, count).apply();
	}
	
	public static int getLaunchActivityOpenTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Uses its own key, so this count and the app open count advance independently.
		int count = sp.getInt(TIMES_OPEN_Launcher_Activity, INIT_COUNT_OPEN_APP);
		if (ALog.D) {
			ALog.i(TAG, TIMES_OPEN_Launcher_Activity+" count: "+count);
		}
		return count;
	}
	
	public static void countLaunchActivityOpenTime(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		int count = sp.getInt(TIMES_OPEN_Launcher_Activity, INIT_COUNT_OPEN_APP);
		count++;
		if (ALog.D) {
			ALog.i(TAG,TIMES_OPEN_Launcher_Activity+" count " +count);
		}
		sp.edit().putInt(TIMES_OPEN_Launcher_Activity, count).apply();
	}
	
	/**
	 * check if this is the first launch of the app
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstLaunchForApp(Context context) {
		// Depends on countAppOpenTime having run once before the check: a count of exactly 1 gives
		// true, while 0 (never counted) or 2 and above give false.
		int openAppTimes = getAppOpenTimes(context);
		if (ALog.D) {
			ALog.i(TAG, "isFirstLaunchForApp, openAppTimes "+openAppTimes);
		}
		return openAppTimes == 1 ? true : false;
	}
	
	/**
	 * ********************************************************************
	 * 					App version code
	 * 
	 * app version with version code
	 * */
	static public void setAppVersionCode(Context context, int versionCode) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Overwrites any stored code unconditionally, unlike setInstallAppDay, which keeps the
		// first value.
		sp.edit().putInt(App_Version_Code, versionCode).apply();
		if (ALog.D) {
			ALog.d(TAG, "set "+App_Version_Code+":"+versionCode);
		}
	}
	
	static public int getAppVersionCode(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// 0 means no version code has been stored yet.
		int versionCode = sp.getInt(App_Version_Code, 0);
		if (ALog.D) {
			ALog.d(TAG, "get "+App_Version_Code+": "+versionCode);
		}
		return versionCode;
	}
	
	/**
	 * ********************************************************************
	 * 					Vibration
	 * 
	 * Vibrate enabled
	 * */
	static public boolean isVibrateEnable(Context context) {
		// Opens a preferences file named after the package directly through Context rather than
		// PreferencesUtil; vibration reads as off until it is enabled.
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sp.getBoolean(VIBRATE_ENABLE, false);
	}
	
	static public void setVibrateEnable(Context context, boolean status) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putBoolean(VIBRATE_ENABLE, status).apply();
	}
	
	/**
	 * ***************************************************
	 * Sound enabled
	 */
	static public boolean isSoundEnable(Context context) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Unlike vibration, sound reads as on when nothing is stored.
		return sp.getBoolean(SOUND_ENABLE, true);
	}
	
	static public void setSoundEnable(Context context, boolean status) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putBoolean(SOUND_ENABLE, status).apply();
	}
	
	
	/**
	 * ********************************************************************
	 * 					Google Rated
	 * 
	 * app google play rated
	 * */
	static public boolean isAppRated(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Defaults to false until setAppRated stores a value.
		boolean isAppRated = sp.getBoolean(APP_RATED, false);
		if (ALog.D) {
			ALog.d(TAG, "get app rated: "+isAppRated);
		}
		return isAppRated;
	}
	
	static public void setAppRated(Context context, boolean status) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		sp.edit().putBoolean(APP_RATED, status).apply();
		if (ALog.D) {
			ALog.d(TAG, "set app rated: "+status);
		}
	}
	
	public static void addAppRatedCount(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Starts from 0, so the first call stores 1; getAppRatedCount returns 0 before any call.
		int count = sp.getInt(APP_RATED_COUNT, 0);
		count++;
		sp.edit().putInt(APP_RATED_COUNT, count).apply();
	}
	
	public static int getAppRatedCount(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		return sp.getInt(APP_RATED_COUNT, 0);
	}
	
	/**
	 * ********************************************************************
	 * 					Google Plus one
	 * 
	 * app google plus one-ed
	 * */
	static public boolean isAppPlusOne(Context context) {
		// Shares the package-named file with the vibration and sound flags, and defaults to false.
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		boolean isAppPlusOne = sp.getBoolean(GOOGLE_PLUS_ONED, false);
		if (ALog.D) {
			ALog.d(TAG, "get plus one: "+isAppPlusOne);
		}
		return isAppPlusOne;
	}
	
	static public void setAppPlusOne(Context context, boolean status) {
		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putBoolean(GOOGLE_PLUS_ONED, status).apply();
		if (ALog.D) {
			ALog.d(TAG, "set plus one: "+status);
		}
	}
	
	/**
	 * ********************************************************************
	 * 					Google Rated Awards
	 * 
	 * whether the user has been awarded for rating the app
	 * */
	static public boolean isAwardedRateApp(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		boolean isAwardedRateApp = sp.getBoolean(AWARDED_RATE_APP, false);
		if (ALog.D) {
			ALog.d(TAG, "get awarded rate app: "+isAwardedRateApp);
		}
		return isAwardedRateApp;
	}
	
	static public void setAwardedRateApp(Context context, boolean awarded) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Kept under its own key, so setting this does not change the APP_RATED flag, and the
		// reverse also holds.
		sp.edit().putBoolean(AWARDED_RATE_APP, awarded).apply();
		if (ALog.D) {
			ALog.d(TAG, "set awarded rate app: "+awarded);
		}
	}
	
	/**
	 * ********************************************************************
	 * 		To mark current activity ad is PopupAd or PromoAd
	 * 
	 * */
	public static void setCurrentActivityPopupAdOrPromoTag(Context context, boolean isPopupAd) {
		// Goes to the temporary settings, not the permanent ones used for the rating flags; the
		// getter returns false when nothing was set.
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		sp.edit().putBoolean(Popup_Ad_Or_Promo, isPopupAd).apply();
		if (ALog.D) {
			ALog.d(TAG, "set "+Popup_Ad_Or_Promo+":"+isPopupAd);
		}
	}
	
	public static boolean getCurrentActivityPopupAdOrPromoTag(Context context) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		boolean tag = sp.getBoolean(Popup_Ad_Or_Promo, false);
		if (ALog.D) {
			ALog.d(TAG, "get "+Popup_Ad_Or_Promo+": "+tag);
		}
		return tag;
	}
	
	/**
	 * ********************************************************************
	 * 					Activities
	 * 
	 * to track activities status
	 * key will be {Activity_Visit_Count + activityName}
	 * */
	public static void addActivityVisitCount(Context context, String activityName) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// Built the same way as in getActivityVisitCount, so both calls must pass the identical
		// activity name string, including case.
		String key = Activity_Visit_Count+activityName;
		int count = sp.getInt(key, 0);
		// if count is over 500, reset it to 1 again
		if (count > 500) {
			// A stored 501 is replaced by 1 rather than 502, while a stored 500 still becomes 501,
			// so stored counts stay between 1 and 501.
			sp.edit().putInt(key, 1).apply();
		} else {
			sp.edit().putInt(key, count + 1).apply();
		}
		if (ALog.D) {
			// Logs the count read before this call's write, so the logged number is one below the
			// stored value except after a reset.
			ALog.d(TAG, "visit "+activityName+" for "+count+" times.");
		}
	}
	
	/**
	 * get how many times the given Activity has been visited
	 * */
	public static int getActivityVisitCount(Context context, String activityName) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		String key = Activity_Visit_Count+activityName;
		// 0 for an activity never passed to addActivityVisitCount.
		int count = sp.getInt(key, 0);
		if (ALog.D) {
			ALog.d(TAG, "get visit count for "+activityName+":"+count);
		}
		return count;
	}
	
	/**
	 * ********************************************************************
	 * 					PopupAd
	 * 
	 * last popup ad type
	 * */
	public static void setLastPopupAdType(Context context, String lastPopupAdType) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		sp.edit().putString(LAST_POPUP_AD_TYPE, lastPopupAdType).apply();
		if (ALog.D) {
			ALog.d(TAG, "set Last Popup Ad Type:"+lastPopupAdType);
		}
	}
	
	public static String getLastPopupAdType(Context context) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// null when no popup ad type has been stored.
		String lastPopupAdType = sp.getString(LAST_POPUP_AD_TYPE, null);
		if (ALog.D) {
			ALog.d(TAG, "get Last Popup Ad Type: "+lastPopupAdType);
		}
		return lastPopupAdType;
	}
	
	/**
	 * Interstitial ad
	 * last load time
	 */
	public static void setInterstitialLastLoadTime(Context context, long lastLoadTime, String adType) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// Only the time is stored; adType just adds a tag suffix to the log message and is left
		// out when null.
		sp.edit().putLong(INTERSTITIAL_LAST_LOAD_TIME, lastLoadTime).apply();
		String message = "set Interstitial Last Load Time:"+lastLoadTime;
		if (adType != null) {
			message += ", tag - " + adType;
		}
		// Logged whether or not ALog.D is set, unlike the other methods here.
		ALog.i(TAG, message);

	}

	public static long getInterstitialLastLoadTime(Context context) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// 0 when no load time has been recorded.
		long lastLoadTime = sp.getLong(INTERSTITIAL_LAST_LOAD_TIME, 0);
		if (ALog.D) {
			ALog.d(TAG, "get Interstitial Last Load Time: "+lastLoadTime);
		}
		return lastLoadTime;
	}

	/**
	 * ********************************************************************
	 * 					Last Award Day
	 * */
	
	public static String getLastAwardDay(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Returns an empty string when unset, whereas getInstallAppDay returns null.
		return sp.getString(Last_Award_Day, "");
	}
	
	public static void setLastAwardDay(Context context, String lastAwardDay) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		sp.edit().putString(Last_Award_Day, lastAwardDay).apply();
		if (ALog.D) {
			ALog.d(TAG, "set last award day: " + lastAwardDay);
		}
	}
	
	public static long getLastAwardDayInMillis(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// 0 when no award time in milliseconds has been stored.
		return sp.getLong(Last_Award_Day_In_Milliseconds, 0);
	}
	
	public static void setLastAwardDayInMillis(Context context, long lastAwardDay) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		sp.edit().putLong(Last_Award_Day_In_Milliseconds, lastAwardDay).apply();
		if (ALog.D) {
			ALog.d(TAG, "set last award day in millis: " + lastAwardDay);
		}
	}
	
	/**
	 * ********************************************************************
	 * 					Install App Day
	 * */
	
	public static String getInstallAppDay(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// null until setInstallAppDay stores the first day.
		return sp.getString(Install_App_Day, null);
	}
	
	public static void setInstallAppDay(Context context, String installAppDay) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		String oldInstallDay = sp.getString(Install_App_Day, null);
		// Write-once: the value is stored only if none exists, so calling with A and then B leaves
		// A.
		if (oldInstallDay == null) {
			sp.edit().putString(Install_App_Day, installAppDay).apply();
		}
	}
	
	/**
	 * ********************************************************************
	 * 					Temp string values
	 * 
	 * */
	
	public static void setStringValue(Context context, String key, String value) {
		// The caller chooses the key, which goes to the store returned by getTemporarySettings,
		// the same accessor used for the ad and visit-count entries, so a key equal to one of
		// those constants addresses that entry.
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		sp.edit().putString(key, value).apply();
		if (ALog.D) {
			ALog.d(TAG, "set key:" + key + ", value:" + value);
		}
	}
	
	public static String getStringValue(Context context, String key) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// null when the key is absent.
		String value = sp.getString(key, null);
		if (ALog.D) {
			ALog.d(TAG, "get key:" + key + ", value:" + value);
		}
		return value;
	}
	
	public static void setIntValue(Context context, String key, int value) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		sp.edit().putInt(key, value).apply();
		if (ALog.D) {
			ALog.d(TAG, "set key:" + key + ", value:" + value);
		}
	}
	
	public static int getIntValue(Context context, String key) {
		// Missing keys read as 0 through this overload.
		return getIntValue(context, key, 0);
	}
	
	public static int getIntValue(Context context, String key, int defaultValue) {
		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);
		// defaultValue is returned only when the key is absent; a stored value, even 0, wins.
		int value = sp.getInt(key, defaultValue);
		if (ALog.D) {
			ALog.d(TAG, "get key:" + key + ", value:" + value);
		}
		return value;
	}

}
