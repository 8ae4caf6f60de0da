/*
 * Keeps the app's ad settings in one place. A singleton AdConfig holds enable flags read from
 * ApplicationMetaInfo, and static helpers store request, load and show timestamps in a
 * SharedPreferences store named by Pref_Tag, with per-package house ad show counts in a separate
 * HouseAdPref store. initForAppLaunch resets the request and load times, sets the last show time,
 * and clears both the in-memory show counter and the last shown type. Interval checks subtract the
 * stored times from the current clock. toShowHouseInterstitial combines the last shown type, the
 * top-priority promo app and the show counter to decide on a house interstitial.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;

/******************************************************************************
 *                          AdConfig
 *
 *  Ad display switches, load intervals, ad ids and ad-related preferences.
 *
 *******************************************************************************/
public class AdConfig {
	static final String TAG = "AdConfig";
	static final String Pref_Tag = "AdConfig";
	/**
	 * Value in milliseconds: 60*60*1000 = 3,600,000 ms.
	 */
	public static final long Threshold_To_Load_Ad_Again = 60*60*1000; // 1 hr
	public static final int Startup_Load_Ad_Delay_Millis = 1000; // 1 second
	public static final long Startup_Load_Ad_Time_Delay_IntervalLoad3rdPartyAd = 10000; // 10 sec

	/**
	 * Key names in the Pref_Tag preference store. The two Facebook keys get "_" plus an instance
	 * tag appended, so each ad instance keeps its own request time.
	 */
	public static final String Tag_Last_Loaded_Interstitial_Time = "last_loaded_intst_time";
	public static final String Tag_Last_Request_Interstitial_Time = "last_request_intst_time";
	public static final String Tag_Last_Request_FB_Interstitial_Time = "last_req_fb_intst_time";
	private static final String Tag_Last_Request_FB_Banner_Time = "last_req_fb_banner_time";
	
	public static final String Tag_Last_Show_Interstitial_Time = "last_show_intst_time";
	public static final String Tag_Last_Show_Interstitial_Type = "last_show_intst_type";
	
	/**
	 * The check in isShowHouseAdCountExceedThreshold is strictly greater than this value, so 50
	 * shows still pass and the 51st recorded show exceeds it.
	 */
	public static final int Threshold_Show_Interstitital_HouseAd_Count = 50;
	/**
	 * Promo apps whose mPriority is at most this value (for example 1, 2 or 3) are shown on every
	 * eligible call to toShowHouseInterstitial.
	 */
	public static final int ImportantHouseAdPriority = 3;
	
	/**
	 * Shared by both the Facebook banner and Facebook interstitial interval checks: 30*1000 =
	 * 30,000 ms.
	 */
	private static final long DefaultIntervalLoadFacebookAd = 30*1000; // 30 sec
	
	private static final long DefaultIntervalLoadHouseAd = 3*60*1000; // 3 min
	private static final long DefaultIntervalLoad3rdPartyAd = 3*60*1000; // 3 min

	private static AdConfig instance = null;
	
	/**
	 * Values of the autoshow setting. isAutoShowInterstitialAd treats both NotSet and Yes as auto
	 * show, and only Yes-or-NotSet-free values such as No turn it off.
	 */
	public static final int Tag_AutoShow_Interstitial_Ad_NotSet = 0; // not set means auto show interstitial
	public static final int Tag_AutoShow_Interstitial_Ad_Yes = 1;
	public static final int Tag_AutoShow_Interstitial_Ad_No = 2;
	
	/**
	 * -1 means not computed yet. Both values are static, so they are shared by all callers for the
	 * life of the process.
	 */
	private static long IntervalLoadHouseAd = -1;
	private static long IntervalLoad3rdPartyAd = -1;
	
	/**
	 * Kept only in memory, so it is neither persisted nor restored: it starts at 0 in each new
	 * process and is reset to 0 by initForAppLaunch.
	 */
	private static int showInterstitialCount = 0;
	
	private static final String House_Ad_Pref_Name = "HouseAdPref";
	
	private static String InterstitialAdId = null;
	
	/**
	 * Instance flags filled by initAdConfig. They keep their values until initAdConfig runs again.
	 */
	private boolean isAdBannerShowable = false;
	private boolean isAdBannerEnable = false;
	private boolean isHouseAdBannerEnable = false;
	
	private boolean isAdInterstitialBannerEnable = false;
	
	private boolean isHouseAdPopupEnable = false;
	
	private AdConfig(Activity act) {
		initAdConfig(act);
	}
	
	/**
	 * The first call builds the single instance from act. Later calls return that same instance
	 * and re-read its flags from act only when initAdConfigIfInstanceOld is true, so otherwise the
	 * flags stay as they were on the first read.
	 */
	public static AdConfig getInstance(Activity act, boolean initAdConfigIfInstanceOld) {
		if (instance == null) {
			instance = new AdConfig(act);
		}
		else {
			if (initAdConfigIfInstanceOld)
				instance.initAdConfig(act);
		}
		return instance;
	}
	
	private void initAdConfig(Activity act) {
		isAdBannerEnable = ApplicationMetaInfo.isAdBannerEnable(act);
		isHouseAdBannerEnable = ApplicationMetaInfo.isHouseBannerAdEnable(act);
		// Banners count as showable if either the network banner or the house banner is enabled.
		isAdBannerShowable = (isAdBannerEnable || isHouseAdBannerEnable);
		
		isAdInterstitialBannerEnable = ApplicationMetaInfo.isAdInterstitialEnable(act);
		isHouseAdPopupEnable = ApplicationMetaInfo.isHousePopupAdEnable();
	}
	
	/**
	 * Setting the request and load times to 0 rather than removing them means elapsed time is
	 * computed as now minus 0, which is far beyond any load interval, so the first load after
	 * launch is not held back.
	 */
	public static void initForAppLaunch(Activity act, boolean countIntervalFromAppLaunch) {
		// reset time interval to load ad
		AdConfig.setLong(act, Tag_Last_Request_Interstitial_Time, 0);
		AdConfig.setLong(act, Tag_Last_Loaded_Interstitial_Time, 0);
		clearShowInterstitialCount(act);
		
		// On a first launch, or when countIntervalFromAppLaunch is set, the last show time becomes
		// now, so the show interval counts from launch. Otherwise it is 0, so the first show is
		// not delayed.
		if (SettingsCommonUtil.isFirstLaunchForApp(act)) {
			ALog.i(TAG, "initForAppLaunch(), isFirstLaunchForApp true");
			AdConfig.setLong(act, Tag_Last_Show_Interstitial_Time, System.currentTimeMillis());
		}
		else {
			ALog.i(TAG, "initForAppLaunch(), countIntervalFromAppLaunch - " + countIntervalFromAppLaunch);
			if (countIntervalFromAppLaunch)
				AdConfig.setLong(act, Tag_Last_Show_Interstitial_Time, System.currentTimeMillis());
			else
				AdConfig.setLong(act, Tag_Last_Show_Interstitial_Time, 0);
		}
		// Putting null into SharedPreferences removes the key, so getLastShowInterstitialType
		// returns its null default afterwards.
		setLastShowInterstitialType(act, null);
	}
	
	/**
	 * Reads both flags fresh on each call instead of using the cached instance fields. Both
	 * enabled gives All, house only gives HouseAd, monetization only gives Monetization, and
	 * neither gives None.
	 */
	public static InterstitialAdType getInterstitialAdTypeBasedOnAllowAdType(Context context) {
		if (ApplicationMetaInfo.isHousePopupAdEnable() &&
			ApplicationMetaInfo.isAdInterstitialEnable(context)) {
			return InterstitialAdType.All;
		} else if (ApplicationMetaInfo.isHousePopupAdEnable() &&
				!ApplicationMetaInfo.isAdInterstitialEnable(context)) {
			return InterstitialAdType.HouseAd;
		} else if (!ApplicationMetaInfo.isHousePopupAdEnable() &&
				ApplicationMetaInfo.isAdInterstitialEnable(context)) {
			return InterstitialAdType.Monetization;
		} else {
			return InterstitialAdType.None;
		}
	}
	
	public static enum AllowInterstitialAdType {
		OnlyHouse,
		OnlyMonetization,
		Both,
		None
	}
	
	public boolean isAdBannerShowable() {
		return isAdBannerShowable;
	}
	
	public boolean isAdBannerEnable() {
		return isAdBannerEnable;
	}
	
	public boolean isHouseAdBannerEnable() {
		return isHouseAdBannerEnable;
	}
	
	public boolean isAdInterstitialBannerEnable() {
		return isAdInterstitialBannerEnable;
	}
	
	public boolean isHouseAdPopupEnable() {
		return isHouseAdPopupEnable;
	}

	public static void recordLastRequestFacebookInterstitialTime(Context context, String instanceTag) {
		setLong(context, Tag_Last_Request_FB_Interstitial_Time + "_" + instanceTag, System.currentTimeMillis());
	}
	
	public static long getLastRequestFacebookInterstitialTime(Context context, String instanceTag) {
		// Returns -1 when no request was ever recorded for this tag, so the interval check
		// computes now plus 1 ms and always passes.
		return getLong(context, Tag_Last_Request_FB_Interstitial_Time + "_" + instanceTag, -1);
	}
	
	/**
	 * Example: with the last request at time T, a call at T+20,000 gives 20,000 < 30,000 and
	 * returns false, while a call at T+30,000 returns true.
	 */
	public static boolean isPassedRequestFacebookInterstitialAdInterval(Context context, String instanceTag) {
		long passedTime = System.currentTimeMillis() - getLastRequestFacebookInterstitialTime(context, instanceTag);
		boolean passed = (passedTime >= DefaultIntervalLoadFacebookAd);
		ALog.i(TAG, "time passed since last request Facebook interstitial ad [" + passedTime + 
				"], default-interval [" + DefaultIntervalLoadFacebookAd + "], passed [" + passed + "]");
		return passed;
	}
	
	public static void recordLastRequestFacebookBannerTime(Context context, String instanceTag) {
		setLong(context, Tag_Last_Request_FB_Banner_Time + "_" + instanceTag, System.currentTimeMillis());
	}
	
	public static long getLastRequestFacebookBannerTime(Context context, String instanceTag) {
		return getLong(context, Tag_Last_Request_FB_Banner_Time + "_" + instanceTag, -1);
	}
	
	public static boolean isPassedRequestFacebookBannerAdInterval(Context context, String instanceTag) {
		// Works like the interstitial check but reads the banner key for the same instance tag, so
		// banner and interstitial requests are timed separately.
		long passedTime = System.currentTimeMillis() - getLastRequestFacebookBannerTime(context, instanceTag);
		boolean passed = (passedTime >= DefaultIntervalLoadFacebookAd);
		ALog.i(TAG, "time passed since last request Facebook banner ad [" + passedTime + 
				"], default-interval [" + DefaultIntervalLoadFacebookAd + "], passed [" + passed + "]");
		return passed;
	}
	
	public static void recordLastRequestInterstitialTime(Context context) {
		setLong(context, Tag_Last_Request_Interstitial_Time, System.currentTimeMillis());
	}
	
	public static void recordLastLoadedInterstitialTime(Context context) {
		setLong(context, Tag_Last_Loaded_Interstitial_Time, System.currentTimeMillis());
	}
	
	/**
	 * debugInfo only controls logging, and the message is written only when ALog.D is also set.
	 */
	public static void recordLastShowInterstitialTime(Context context, String debugInfo) {
		long showTime = System.currentTimeMillis();
		setLong(context, Tag_Last_Show_Interstitial_Time, System.currentTimeMillis());
		if (debugInfo != null) {
			String msg = "set last_show_intst_time:" + showTime + ", tag - " + debugInfo;
			if (ALog.D)
				ALog.i(TAG, msg);
		}
	}
	
	public static long getLastRequestInterstitialTime(Context context) {
		// Returns -1 if the key was never written. After initForAppLaunch it returns 0 instead.
		return getLong(context, Tag_Last_Request_Interstitial_Time, -1);
	}
	
	public static long getLastLoadedInterstitialTime(Context context) {
		return getLong(context, Tag_Last_Loaded_Interstitial_Time, -1);
	}
	
	public static long getLastShowInterstitialTime(Context context) {
		return getLong(context, Tag_Last_Show_Interstitial_Time, -1);
	}
	
	public static void setLastShowInterstitialType(Context context, String adType) {
		setString(context, Tag_Last_Show_Interstitial_Type, adType);
	}
	
	public static String getLastShowInterstitialType(Context context) {
		return getString(context, Tag_Last_Show_Interstitial_Type, null);
	}
	
	/**
	 * The context parameter is not read. The count is the static in-memory counter.
	 */
	public static int getShowInterstitialCount(Context context) {
		return showInterstitialCount;
	}	
	
	public static void recordShowInterstitialCount(Context context) {
		++showInterstitialCount;
	}

	public static void clearShowInterstitialCount(Context context) {
		showInterstitialCount = 0;
	}
	
	/**
	 * Always returns false: a house app shown more than the threshold is not shown again, so the
	 * promo app lookups pass its negation as checkIfShowCountExceedThreshold.
	 */
	public static boolean isShowInterstitialHouseAdIfShowedTooMuch(Context context) {
		return false;
	}
	
	/**
	 * lastShowAdType must not be null, because equalsIgnoreCase is called on it. The comparison
	 * ignores case against the HouseAd type name.
	 */
	public static boolean toShowHouseInterstitial(BaseApplication application, String lastShowAdType) {
		boolean toShowHouseAd = false;
		PromoApp promoApp = null;
		boolean showHouseAdIfShowedTooMuch = false;
		
		// never show a house ad right after another house ad
		if (lastShowAdType.equalsIgnoreCase(InterstitialAdType.HouseAd.toString())) {
			toShowHouseAd = false;
		}
		else {
			
			showHouseAdIfShowedTooMuch = isShowInterstitialHouseAdIfShowedTooMuch(application);
			// The second boolean is the negation of the helper's false, so it is always true, and
			// promo apps past the show-count threshold are excluded from the lookup.
			promoApp = PromoAppLoader.getTopPriorityPromoAppData(application, true, !showHouseAdIfShowedTooMuch, PromoApp.CheckInterstitial.Check_True);
			if (promoApp != null) {
				// Priority tiers: 3 or lower always shows, 4 to 9 shows when the count is a
				// multiple of 3, 10 to 15 when it is a multiple of 4, and above 15 never. Example:
				// at count 6, priority 7 shows (6 % 3 = 0) but priority 12 does not (6 % 4 = 2).
				// At count 0 every tier up to 15 shows.
				if (promoApp.mPriority <= AdConfig.ImportantHouseAdPriority) { // important, always show one
					toShowHouseAd = true;
				}
				else if (promoApp.mPriority <= 9) { // second important, show one each three time 
					if (getShowInterstitialCount(application) % 3 == 0)
						toShowHouseAd = true;
				}
				else if (promoApp.mPriority <= 15) { // third important, show one each four time 
					if (getShowInterstitialCount(application) % 4 == 0)
						toShowHouseAd = true;
				}
			}
		}
		if (ALog.PopupAdDebugable || ALog.D)
			ALog.i(TAG, "toShowHouseInterstitial(), showInterstitialCount [" + getShowInterstitialCount(application) + 
					"], promoApp [" + (promoApp != null ? promoApp.mName : null) + "], toShowHouseAd [" + toShowHouseAd + "]" +
					", isShowInterstitialHouseAdIfShowedTooMuch [" + showHouseAdIfShowedTooMuch + "]");
		
		return toShowHouseAd;
	}

	public static boolean isAutoShowInterstitialAd(Context context) {
		boolean result = false;
		// The remote config value wins unless it equals NotSet. In that case the app meta info
		// value is used. Example: remote 2 gives false, while remote 0 with meta info 0 gives
		// true.
		int autoshow = ConfigManager.getIntValue(context, "ad.admob.interstitial.autoshow", Tag_AutoShow_Interstitial_Ad_NotSet);
		if (autoshow == Tag_AutoShow_Interstitial_Ad_NotSet) // not set in remote config, fall back to app meta info
			autoshow = ApplicationMetaInfo.isAutoShowInterstitialAd(context);
		result = (autoshow == Tag_AutoShow_Interstitial_Ad_NotSet || autoshow == Tag_AutoShow_Interstitial_Ad_Yes);
		if (ALog.D)
			ALog.d(TAG, "isAutoShowInterstitialAd - " + result);
		return result;
	}
	
	/**
	 * Recomputed on every call, unlike the third-party interval. Remote config minutes become
	 * milliseconds: 1.5 minutes gives 1.5*60*1000 = 90,000 ms.
	 */
	@Deprecated
	public static long getIntervalLoadHouseAd(Activity act) {
		if (ApplicationMetaInfo.isDisableRemoteConfig(act)) {
			// no remote config, get the interval data from shared data
			IntervalLoadHouseAd = GlobalSettings.getLongSetting(act, "tag_interval_load_house_ad");
		}
		else {
			float minutesHouseAd = ConfigManager.getIntervalHouseAd(act);
			if (minutesHouseAd != -1) {
				IntervalLoadHouseAd = (long)(minutesHouseAd*60*1000);
			}
			else {
				// no config data, get data from shared data
				IntervalLoadHouseAd = GlobalSettings.getLongSetting(act, "tag_interval_load_house_ad");
			}
		}
		
		// A stored setting of -1 falls back to the default of 3*60*1000 = 180,000 ms.
		if (IntervalLoadHouseAd == -1)
			IntervalLoadHouseAd = DefaultIntervalLoadHouseAd;
		return IntervalLoadHouseAd;
	}
	
	public static long getIntervalLoad3rdPartyAd(Context context, boolean loadFromConfig) {
		// Uses the cached value unless loadFromConfig forces a reload. Because a -1 result is
		// replaced by the default below, the cache never stays -1 after the first call.
		if (loadFromConfig || IntervalLoad3rdPartyAd == -1) {
			if (ApplicationMetaInfo.isDisableRemoteConfig(context)) {
				// no remote config, get the interval data from shared data
				IntervalLoad3rdPartyAd = GlobalSettings.getLongSetting(context, "tag_interval_load_3rd_part_ad");
			}
			else {
				float minutes3rdPatyAd = ConfigManager.getInterval3rdPartyAd(context);
				if (minutes3rdPatyAd != -1) {
					// Example: a configured 2.5 minutes becomes (long)(2.5*60*1000) = 150,000 ms.
					// Any fraction of a millisecond is truncated by the cast.
					IntervalLoad3rdPartyAd = (long)(minutes3rdPatyAd*60*1000);
				}
				else {
					// no config data, get data from shared data
					IntervalLoad3rdPartyAd = GlobalSettings.getLongSetting(context, "tag_interval_load_3rd_part_ad");
				}
			}
			
			if (IntervalLoad3rdPartyAd == -1)
				IntervalLoad3rdPartyAd = DefaultIntervalLoad3rdPartyAd;
			
			if (ALog.D)
				ALog.i(TAG, "getIntervalLoad3rdPartyAd [" + IntervalLoad3rdPartyAd + "]");
		}
		
		return IntervalLoad3rdPartyAd;
	}
	
	/**
	 * Reads the id from string resources. A value equal to FAKE_ID, ignoring case, throws
	 * IllegalStateException instead of being returned, so a build with the id left unset fails
	 * when the id is first requested.
	 */
	public static String getAdmob_1_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_1_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_1_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getAdmob_2_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_2_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_2_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getAdmob_3_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_3_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_3_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getAdmob_4_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_4_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_4_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getAdmob_5_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_5_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_5_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getAdmob_6_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_admob_6_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_admob_6_id has NOT been setup.");
		}
		return adId;
	}
	
	public static void recordShowHouseAdCount(Context context, String packageName) {
		// Counts live in the separate HouseAdPref store, keyed by package name, and are not
		// touched by the Pref_Tag helpers.
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, House_Ad_Pref_Name);
    	int count = sp.getInt(packageName, 0);
    	SharedPreferences.Editor editor = sp.edit();
    	++count;
    	// Read, increment and write happen as separate steps. commit writes synchronously, so a
    	// following getShowHouseAdCount sees the new value.
    	editor.putInt(packageName, count).commit();
	}
	
	public static int getShowHouseAdCount(Context context, String packageName, int defaultValue) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, House_Ad_Pref_Name);
		int count = sp.getInt(packageName, defaultValue);
		return count;
	}
	
	/**
	 * Example: a stored count of 50 returns false, and 51 returns true. A package never shown
	 * reads 0.
	 */
	public static boolean isShowHouseAdCountExceedThreshold(Context context, String packageName) {
		boolean exceed = false;
		int count = getShowHouseAdCount(context, packageName, 0);
		if (count > Threshold_Show_Interstitital_HouseAd_Count)
			exceed = true;
		
		if (ALog.PopupAdDebugable)
			ALog.i(TAG, "Package - " + packageName + ", ShowHouseAdCount - " + count + 
					", threshold - " + Threshold_Show_Interstitital_HouseAd_Count + ", exceed - " + exceed);
		
		return exceed;
	}
	
	/**
	 * Every typed get and set helper goes through getAdPreference, so all timestamps and the last
	 * shown type share the one store named by Pref_Tag, and each write is committed synchronously.
	 */
	public static void setLong(Context context, String key, long value) {
		SharedPreferences sp = getAdPreference(context);
		sp.edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defVal) {
		SharedPreferences sp = getAdPreference(context);
		return sp.getLong(key, defVal);
	}

	public static void setString(Context context, String key, String value) {
		SharedPreferences sp = getAdPreference(context);
		sp.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defVal) {
		SharedPreferences sp = getAdPreference(context);
		return sp.getString(key, defVal);
	}
	
	public static void setInt(Context context, String key, int value) {
		SharedPreferences sp = getAdPreference(context);
		sp.edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defVal) {
		SharedPreferences sp = getAdPreference(context);
		return sp.getInt(key, defVal);
	}
	
	/**
	 * Pref_Tag and TAG hold the same text, but only Pref_Tag names the store.
	 */
	private static SharedPreferences getAdPreference(Context context){
		return PreferencesUtil.getSpecificSettings(context, Pref_Tag);

	}

	/**
	 * Follows the same pattern as the AdMob id getters: FAKE_ID, ignoring case, throws instead of
	 * being returned.
	 */
	public static String getFacebookAdBannerId(Context context) {
		String appId = context.getString(R.string.ad_facebook_ad_banner_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_facebook_ad_banner_id has NOT been setup.");
		}
		return appId;
	}
	
	public static String getFacebookAdInterstitialId(Context context) {
		String appId = context.getString(R.string.ad_facebook_ad_interstitial_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_facebook_ad_interstitial_id has NOT been setup.");
		}
		return appId;
	}
	
	public static String getFan_1_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_fan_1_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_fan_1_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getFan_2_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_fan_2_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_fan_2_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getFan_3_InterstitialAdId(Context context) {
		String adId = context.getString(R.string.ad_interstitial_fan_3_id);
		if (adId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_interstitial_fan_3_id has NOT been setup.");
		}
		return adId;
	}
	
	public static String getPollfishApiKeyId(Context context) {
		String appId = context.getString(R.string.ad_pollfish_api_key_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_pollfish_api_key_id has NOT been setup.");
		}
		return appId;
	}
	
	public static String getUnityAdsGameId(Context context) {
		String appId = context.getString(R.string.ad_unityads_game_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_unityads_game_id has NOT been setup.");
		}
		return appId;
	}
	
	public static String getAppodealAppKey(Context context) {
		String appId = context.getString(R.string.ad_appodeal_app_key);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_appodeal_app_key has NOT been setup.");
		}
		return appId;
	}
	
	public static String getHeyzapPublisherId(Context context) {
		String appId = context.getString(R.string.ad_heyzap_publisher_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_heyzap_publisher_id has NOT been setup.");
		}
		return appId;
	}
	
	public static String getOguryKey(Context context) {
		String appId = context.getString(R.string.ad_ogury_presage_key);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_ogury_presage_key has NOT been setup.");
		}
		return appId;
	}
	
	public static String getChartboostAppId(Context context) {
		String appId = context.getString(R.string.ad_chartboost_app_id);
		if (appId.equalsIgnoreCase("FAKE_ID")) {
			throw new IllegalStateException("R.string.ad_chartboost_app_id has NOT been setup.");
		}
		return appId;
	}
	
	/**
	 * Unlike the other getters, this one compares against FAKE_SIGNATURE rather than FAKE_ID.
	 */
	public static String getChartboostAppSignature(Context context) {
		String appId = context.getString(R.string.ad_chartboost_app_signature);
		if (appId.equalsIgnoreCase("FAKE_SIGNATURE")) {
			throw new IllegalStateException("R.string.ad_chartboost_app_signature has NOT been setup.");
		}
		return appId;
	}
}
