/*
 * Collects an app's configuration into static fields once per process, then stops startup when
 * that configuration does not match what is packaged in the app. init copies most flags from the
 * supplied AppMetaDataBase, a few values from the manifest's application meta-data, and device
 * details such as locale, SIM country and time zone. It then runs validateConfig, which checks
 * notification icons, receiver classes, video ad manifest entries, each ad network's flag against
 * class presence, manifest entries, permissions and adapters, and the config postfix. The is*
 * accessors combine those flags with the OS level and, for some, with remote values from
 * ConfigManager. The flag accessors read state that init writes, so until init completes they
 * return field defaults.
 */
package com.mimetra.content;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.InitValidateException;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.SettingsCommonUtil;

import java.util.TimeZone;

/**
 * All state is static and is written by init, and the shown code never creates an instance.
 */
public class ApplicationMetaInfo {

	final static String TAG = "ApplicationMetaInfo";

	/** App ID */
	private final static String TAG_APP_ID = "app_id";
	/**
	 * Read by init from the app_id manifest meta-data; null when that key is absent.
	 */
	public static String AppId;

	/**
	 * If this library is used on Amazon's app market, set true; or false
	 */
	private final static String TAG_IS_AMAZON_APP = "is_amazon_app";
	private static boolean IsAmazonApp = false;
	
	private final static String TAG_IS_DEBUG = "is_debug";
	/**
	 * Source of most of the flags below; init sets it from its argument and calls its init before
	 * any field is read.
	 */
	public static AppMetaDataBase AppMetaData;
	
	private final static String TAG_IS_Support_GooglePlay_Services = "is_support_googleplay_services";
	/** Only supported on Gingerbread or later OS.
	 * Otherwise, it's not supported at all (i.e., phone with OS below Gingerbread cannot receive ads)
	 **/
	private static boolean IsSupportGooglePlayServices = false; 
	
	/**
	 * White list apps for ads.
	 */
	public static boolean IsWhiteApp = false;
	private static final String WEB_STORE_URL_GOOGLE = "https://play.google.com/store/apps/details?id=";
	private static final String STORE_URL_GOOGLE = "market://details?id=";
	private static final String STORE_URL_AMAZON = "http://www.amazon.com/gp/mas/dl/android?p=" ;// keep the trailing "="

	public static int GoolePlayGmsVersion;
	private static final String TAG_GooglePlay_Services_GMS_Version = "com.google.android.gms.version";
	
	private static final String TAG_Daemon_Task_Type = "daemon_task_type";
	/**
	 * Values DaemonTaskType can hold; only None skips the notification icon checks.
	 */
	public static final int TAG_Daemon_Task_Type_None = 0;
	public static final int TAG_Daemon_Task_Type_Simple = 1;
	public static final int TAG_Daemon_Task_Type_Complex = 2;
	
	private final static String TAG_IS_AD_INTERSTITIAL_ENABLE = "is_ad_interstitial_enable";
	private static boolean IsAdInterstitialEnable = true;
	
	public final static String TAG_PLATFORM_VERSION = "platform_version";
	public static String PlatformVersion;
	
	public final static String TAG_PLATFORM_SEVER = "platform_sever";
	public static String PlatformSever;
	
	public final static String TAG_ERROR_SEVER_APP_1 = "error_report_sever_app_1";
	public static String ErrorReportSeverApp_1;
	
	public final static String TAG_ERROR_SEVER_APP_2 = "error_report_sever_app_2";
	public static String ErrorReportSeverApp_2;
		
	/**
	 * Read from manifest meta-data, and false when the key is absent, since Bundle.getBoolean
	 * defaults to false.
	 */
	private static boolean IsAdBannerConfigurable = false;
	private final static String TAG_IS_AD_BANNER_CONFIGURABLE = "is_ad_banner_configurable";
	
	private static boolean IsAdBannerEnable = false;
	private final static String TAG_IS_AD_BANNER_ENABLE = "is_ad_banner_enable";

	private static boolean IsHouseBannerAdEnable = true;
	private final static String TAG_IS_HOUSE_BANNER_AD_ENABLE = "is_house_banner_ad_enable";
	private static boolean IsHousePopupAdEnable = true;
	private final static String TAG_IS_HOUSE_POPUP_AD_ENABLE = "is_house_popup_ad_enable";
	
	private static boolean IsHouseAdBubble2ndEnable = false;
	private final static String TAG_IS_HOUSE_AD_Bubble_2nd_ENABLE = "is_house_ad_bubble_2nd_enable";
	
	///
	/// For video ad
	///
	private static boolean IsVideoAdEnable = false;
	/**
	 * Each network flag here is copied from AppMetaData by init and read through an is* method
	 * that also requires isSupportGooglePlayServices().
	 */
	private static boolean IsUnityVideoAdsEnable = false;
	private static boolean IsChartboostEnable = false;
	private static boolean IsOguryEnable = false;
	/** Ogury presage key read from the manifest meta-data */
	private static String tempOguryKey = null;
	
	///
	/// FB Audience Network
	///
	private static boolean IsFbAdEnable = false;
	
	///
	/// Appodeal ad enabled
	///
	private static boolean IsAppodealEnable = false;
	public final static String TAG_DEFAULT_AD_URL = "default_ad_url";
	
	///
	/// Pollfish survey
	///
	private static boolean IsSurveyInAllPageEnable = false;
	private static boolean IsPollfishEnable = false;
	
	public static String AndroidId;
	
	/** If set true, the remote json config is not fetched for the client app. */
	private static boolean DisableRemoteConfig = false;
	
	/** Must be set to a non-zero value by the concrete project; checked in validateAdConfig(). */
	private static int AutoShowInterstitialAd = 0;
	
	private static boolean IsQuizStageMode = false;
	
	private static final String TAG_QUIZ_STAGE_MODE = "quiz_stage_mode";
	
	private static boolean IsAwardRateEnable = false;	
	private static final String TAG_IS_AWARD_RATE_ENABLE = "is_award_rate_enable";
	
	/**
	 * -1 until init or getAppVersionCode reads the package's versionCode.
	 */
	public static int AppVersionCode = -1;
	
	public static int AppVersionCodeWithoutPrefix = -1;
	
	/**
	 * Copied from AppMetaData's debug-log flag, and init also pushes it into ALog.D.
	 */
	public static boolean ShowDebugInfo;
	private final static String TAG_SHOW_DEBUG_INFO = "show_debug_info";
	
	public static String AdWhirlKey;

	public static String CountryLocale;
	public static String CountryTel;
	public static String AppLang;
	public static String AppTimezone;
	public static String AppVersionName;
	

	private static boolean IsDebug = false;
	
	/** Indicate if HasInit is true, the Activity entry configs have been loaded already */
	public static boolean HasInit = false;
	
	private static boolean isAndroidLaterThanGingerBread = false;
	
	/**
	 * Runs only while HasInit is false. HasInit becomes true only after every read, validateConfig
	 * and ALog.init have succeeded, so a failed call can be repeated. A NameNotFoundException from
	 * the package lookups is logged and swallowed, leaving HasInit false. Any other exception,
	 * including the InitValidateException and IllegalStateException thrown by the validators, is
	 * rethrown as an InitValidateException that carries only the message. activity is passed only
	 * to validateAdConfig; everything else uses the application context.
	 */
	public static void init(Activity activity, BaseApplication topApplication, AppMetaDataBase appMetaData_)
	{
		if (HasInit == false) {
			Context context = topApplication.getApplicationContext();
			// Cached here once. isAndroidLaterThanGingerBread(Context) and the ad checks read this
			// field rather than Build, so they report false until init has run.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				isAndroidLaterThanGingerBread = true;
			} else {
				isAndroidLaterThanGingerBread = false;
			}
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				// Load meta data from java object
				AppMetaData = appMetaData_;
				// Must run before the copies below, which read the fields this call fills.
				AppMetaData.init(context);
				
				// Load meta data from AndroidManifest.xml
				Bundle bundle = info.metaData;
				
				// Only AppId, the Ogury key, the two booleans, the GMS version, the platform and
				// error-report strings and the default ad URL come from the manifest bundle; the
				// other flags come from AppMetaData.
				AppId = bundle.getString(TAG_APP_ID);
				IsDebug = AppMetaData.mIsDebug;
				IsAmazonApp = AppMetaData.mIsAmazonApp;
				DaemonTaskType = AppMetaData.mDaemonTaskType;
				
				IsWhiteApp = AppMetaData.mIsWhiteApp;
				
				IsAdBannerEnable = AppMetaData.mIsAdBannerEnable;
				IsHouseBannerAdEnable = AppMetaData.mIsHouseBannerAdEnable;
				IsAdInterstitialEnable = AppMetaData.mIsAdInterstitialEnable;
				IsHousePopupAdEnable = AppMetaData.mIsHousePopupAdEnable;
				IsHouseAdBubble2ndEnable = AppMetaData.mIsHouseAdBubble2ndEnable;
				ShowDebugInfo = AppMetaData.mShowDebugLog;
				// Logging inside the validators depends on ALog.D, so it is switched on or off
				// before validateConfig runs.
				ALog.D = ShowDebugInfo;
				IsQuizStageMode = AppMetaData.mQuizStageMode;						
				IsVideoAdEnable = AppMetaData.mIsVideoAdEnable;
				IsUnityVideoAdsEnable = AppMetaData.mIsUnityVideoAdsEnable;
				IsChartboostEnable = AppMetaData.mIsChartboostEnable;
				IsOguryEnable = AppMetaData.mIsOguryEnable;
				// The presage key may be stored in the manifest as a string or as a number. The
				// string read is tried first. When it yields null, the integer is read with -1
				// meaning absent, so a value of 12345 becomes "12345", while a missing key leaves
				// tempOguryKey null and validateAdConfig later rejects it. The ClassCastException
				// branch reads the integer without a default.
				if (IsOguryEnable) {
					try {
						// First try to load as a String
						tempOguryKey = bundle.getString("presage_key");
						// If not succeed, cast to an int.
						if (tempOguryKey == null) {
							int tmpKey = bundle.getInt("presage_key", -1);
							// Only cast to String when NOT -1(indicate presage_key is not set in manifest.xml)
							if (tmpKey != -1) {
								tempOguryKey = String.valueOf(tmpKey);
							}
						}
					} catch (ClassCastException e) {
						tempOguryKey = String.valueOf(bundle.getInt("presage_key"));
					}
				}
				IsFbAdEnable = AppMetaData.mIsFbAdEnable;
				IsAppodealEnable = AppMetaData.mIsAppodealEnable;
				
				IsSurveyInAllPageEnable = AppMetaData.mIsSurveyInAllPageEnable;
				IsPollfishEnable = AppMetaData.mIsPollfishEnable;
				
				DisableRemoteConfig = AppMetaData.mDisableRemoteConfig;
				
				AutoShowInterstitialAd = AppMetaData.mAutoShowInterstitialAd;
				IsAdBannerConfigurable = bundle.getBoolean(TAG_IS_AD_BANNER_CONFIGURABLE);
				IsAwardRateEnable = bundle.getBoolean(TAG_IS_AWARD_RATE_ENABLE);
				
				// Check if it can be supported by Google Play Services
				IsSupportGooglePlayServices = true;
				
				// -1 marks the key as absent; validateConditionsForGooglePlayServices treats that
				// as an error when Play services are supported.
				GoolePlayGmsVersion = bundle.getInt(TAG_GooglePlay_Services_GMS_Version, -1);
				
				PlatformVersion = bundle.getString(TAG_PLATFORM_VERSION);
				
				PlatformSever = bundle.getString(TAG_PLATFORM_SEVER);
				ErrorReportSeverApp_1 = bundle.getString(TAG_ERROR_SEVER_APP_1);
				ErrorReportSeverApp_2 = bundle.getString(TAG_ERROR_SEVER_APP_2);
				
				DefaultAdUrl = bundle.getString(TAG_DEFAULT_AD_URL);
				
				AndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				
				// Fills AppVersionCode eagerly, so getAppVersionCode later returns it without
				// another lookup.
				AppVersionCode = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionCode;
				AppVersionName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).versionName;
				CountryLocale = context.getResources().getConfiguration().locale.getCountry();
				
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
				// Country taken from the SIM, unlike CountryLocale, which comes from the
				// resources' locale.
				CountryTel = tm.getSimCountryIso();
				
				AppLang = context.getResources().getConfiguration().locale.getLanguage();
				AppTimezone = TimeZone.getDefault().getID();
				// Check if it has been valid
				validateConfig(activity, topApplication);
				// Initialize logging with the application
				ALog.init(topApplication);
				
				
				HasInit = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ALog.e(TAG, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				ALog.e(TAG, e.getMessage());
				// Callers see only the message wrapped in InitValidateException, not the thrown
				// type or its stack.
				throw new InitValidateException(e.getMessage());
			}
		}
	}
	
	/**
	 * Check if this is in debug mode
	 * @param context
	 * @return
	 */
	public static boolean isDebug(Context context) {
		// The context is ignored; this returns the flag init copied from AppMetaData, which is
		// false before then.
		return IsDebug;
	}
	
	/** Validate if the configurations have been set */
	private static void validateConfig(Activity activity, BaseApplication topApplication) {
		Context context = topApplication.getApplicationContext();
		
		// The checks run in this order and stop at the first throw: notification icons, receiver
		// classes, video ad manifest entries, ad network setup, then the manifest version code
		// read.
		validateIfNotificationInfoSet(context);
		checkIfReceiverExist(context);
		validateVideoAdEnableConfig(context);
		validateAdConfig(activity, topApplication);
		getManifestVersionCode(context);
		// Remote app config postfix
		if (!IsDebug && ConfigLoader.Remote_App_Config_Postfix.endsWith("test") ) {
			throw new InitValidateException("ConfigLoader.Remote_App_Config_Postfix is end with 'test', which is not valid.");
		}
		
	}
	/**
	 * Throws when the app has been opened more than once but the launcher-activity counter is
	 * still 0. For example, openAppCount 3 with openLauncherCount 0 fails, while a first run with
	 * openAppCount 1 passes whatever the launcher count.
	 */
	private static void validateOtherConfig(BaseApplication topApplication) {
		Context context = topApplication.getApplicationContext();

		int openAppCount = SettingsCommonUtil.getAppOpenTimes(context);
		int openLauncherCount = SettingsCommonUtil.getLaunchActivityOpenTimes(context);
		if (ALog.D) {
			ALog.i(TAG, "validateOtherConfig, openAppCount - " + openAppCount + ", openLauncherCount - " + openLauncherCount);
		}
		if (openAppCount > 1 && openLauncherCount == 0) {
			throw new IllegalStateException("Times of open_launcher_activity has NOT been counted!");
		}
	}
	
	/**
	 * Every check is skipped below API level 9, as cached by init. Most networks are handled
	 * alike. When a network's flag is on, its id getters are called, its SDK class must load, any
	 * required manifest activity must be declared and BaseApplication must return its adapter.
	 * When the flag is off, its SDK class must not be loadable. Failures throw
	 * IllegalStateException, which init rewraps.
	 */
	private static void validateAdConfig(Activity activity, BaseApplication topApplication) {
		if (isAndroidLaterThanGingerBread(topApplication)) {
			Context context = topApplication.getApplicationContext();
			final String checkClassNameCB = "com.chartboost.sdk.Chartboost";
			if (isChartboostEnable(context)) {
				// The returned ids are not kept; only what the getters themselves do matters here.
				AdConfig.getChartboostAppId(context);
				AdConfig.getChartboostAppSignature(context);
				checkIfClassExist(context, checkClassNameCB, "isChartboostEnable is true");
				if (topApplication.getChartboostAdapter() == null) {
					throw new IllegalStateException("Chartboost is enable, but ChartboostAdapter has not been set.");
				}
			} else if (!isAppodealEnable(context)) {
				checkIfClassNotExist(context, checkClassNameCB, "isChartboostEnable is false");
			}
			
			if (isOguryEnable(context)) {
				// A string resource still holding the placeholder FAKE_ID, compared
				// case-insensitively, counts as unset.
				if (context.getString(R.string.ad_ogury_presage_key).equalsIgnoreCase("FAKE_ID"))
					throw new IllegalStateException("Ogury is enable, but R.string.ad_ogury_presage_key has not been set.");
				
				if (topApplication.getOguryAdapter() == null) {
					throw new IllegalStateException("Ogury is enable, but OguryAdapter has not been set.");
				}
				// Null here means init found no presage_key meta-data in either string or integer
				// form.
				if (tempOguryKey == null) {
					throw new IllegalStateException("Ogury is enable, but presage_key has not been set.");
				}
				if (isAndroidLaterThanApiLevel(19)) {
				}
			} else {
				// With Ogury off, its interstitial event class must not be packaged and none of
				// the listed permissions may be granted. The shortcut permissions are checked only
				// on API level 19 or later.
				checkIfClassNotExist(context, "com.mimetra.ad.adapter.impl.ogury.OguryEventInterstitial", "Ogury is false");
				checkIfPermissionHasOrNot(context, "android.permission.RECEIVE_BOOT_COMPLETED", FailType.FailIfHas, "Ogury is disable");
				checkIfPermissionHasOrNot(context, "android.permission.SYSTEM_ALERT_WINDOW", FailType.FailIfHas, "Ogury is disable");
				if (isAndroidLaterThanApiLevel(19)) {
					checkIfPermissionHasOrNot(context, "com.android.launcher.permission.INSTALL_SHORTCUT", FailType.FailIfHas, "Ogury is disable");
					checkIfPermissionHasOrNot(context, "com.android.launcher.permission.UNINSTALL_SHORTCUT", FailType.FailIfHas, "Ogury is disable");
				}
				// The six interstitial id getters are reached only when Ogury is off and
				// isAdInterstitialEnable is true.
				if (isAdInterstitialEnable(context)) {
					AdConfig.getAdmob_1_InterstitialAdId(context);
					AdConfig.getAdmob_2_InterstitialAdId(context);
					AdConfig.getAdmob_3_InterstitialAdId(context);
					AdConfig.getAdmob_4_InterstitialAdId(context);
					AdConfig.getAdmob_5_InterstitialAdId(context);
					AdConfig.getAdmob_6_InterstitialAdId(context);
				}
			}
			// With this flag off nothing is checked, unlike Pollfish, Unity Ads and Appodeal. When
			// it is on, InterstitialAdActivity must be both declared in the manifest and loadable
			// as a class.
			if (isFbAdEnable(context)) {
				AdConfig.getFacebookAdBannerId(context);
				checkIfActivityEntryExist(context, "com.facebook.ads.InterstitialAdActivity", "isFbAdEnable is true");
				checkIfClassExist(context, "com.facebook.ads.InterstitialAdActivity", "isFbAdEnable is true");
				if (topApplication.getFacebookANAdapter() == null) {
					throw new IllegalStateException("FacebookANEnable is enable, but FacebookANAdapter has not been set.");
				}
			}
			final String checkClassName = "com.pollfish.main.PollFish";
			if (isPollfishEnable(context)) {
				AdConfig.getPollfishApiKeyId(context);
				checkIfClassExist(context, checkClassName, "isPollfishEnable is true");
				if (topApplication.getPollfishAdapter() == null) {
					throw new IllegalStateException("isPollfishEnable is true, PollfishAdapter is NULL.");
				}
			} else {
				checkIfClassNotExist(context, checkClassName, "isPollfishEnable is false");
			}
			final String checkClassName2 = "com.unity3d.ads.android.UnityAds";
			if (isUnityVideoAdsEnable(context)) {
				// Unity Ads and the video ad flag may not both be on; the check after this block
				// states the same rule from the other side.
				if (isVideoAdEnable(context)) {
					throw new IllegalStateException("isUnityVideoAdsEnable is true, isVideoAdEnable can NOT be true.");
				}
				AdConfig.getUnityAdsGameId(context);
				checkIfClassExist(context, checkClassName2, "isUnityVideoAdsEnable is true");
				final String checkActivityName = "com.unity3d.ads.android.view.UnityAdsFullscreenActivity";
				checkIfActivityEntryExist(context, checkActivityName, "isUnityVideoAdsEnable is true");
				if (topApplication.getUnityAdsAdapter() == null) {
					throw new IllegalStateException("isUnityVideoAdsEnable is true, UnityAdsAdapter is NULL.");
				}
			} else {
				checkIfClassNotExist(context, checkClassName2, "isUnityVideoAdsEnable is false");
			}
			if (isVideoAdEnable(context) && isUnityVideoAdsEnable(context)) {
				throw new IllegalStateException("isVideoAdEnable is true, isUnityVideoAdsEnable can NOT be true.");
			}
			
			final String checkClassNameAppodeal = "com.appodeal.ads.Appodeal";
			if (isAppodealEnable(context)) {
				AdConfig.getAppodealAppKey(context);
				checkIfClassExist(context, checkClassNameAppodeal, "isAppodealEnable is true");
				if (topApplication.getAppodealAdapter() == null) {
					throw new IllegalStateException("isAppodealEnable is true, AppodealAdapter is NULL.");
				}
				// The adapter's version decides which activity the manifest must declare. V1_10_10
				// needs AdActivity, V1_12_8 and V1_13_10 need InterstitialActivity, and any other
				// version skips this check.
				AppodealAdapter.AppodealVersion av = topApplication.getAppodealAdapter().getVersion();
				// These two classes must be present together or absent together; exactly one of
				// them being present fails.
				checkIfBothClassesExistOrNot(context, "android.support.v4.os.AsyncTaskCompat", "com.appodeal.ads.RewardedVideoCallbacks", "isAppodealEnable is true");
				if (av == AppodealAdapter.AppodealVersion.V1_10_10) {
					checkIfActivityEntryExist(context, "com.appodeal.ads.AdActivity", "isAppodealEnable is true");
				} else if (av == AppodealAdapter.AppodealVersion.V1_12_8 || av == AppodealAdapter.AppodealVersion.V1_13_10){
					checkIfActivityEntryExist(context, "com.appodeal.ads.InterstitialActivity", "isAppodealEnable is true");
				}
			} else {
				checkIfClassNotExist(context, checkClassNameAppodeal, "isAppodealEnable is false");
			}
			if (AppConfig.getProjectTagValue(activity) > 25) {
			}
			
			if (AutoShowInterstitialAd == 0) {
				throw new IllegalStateException("AutoShowInterstitialAd has not been set in your concrete project.");
			}
		}
	}
	
	/**
	 * Only when isVideoAdEnable is true, the manifest must declare both the full-screen activity
	 * and the service named below, each matched case-insensitively. A missing entry throws
	 * InitValidateException; a failed package lookup is only logged.
	 */
	private static void validateVideoAdEnableConfig(Context context) {
		if (isVideoAdEnable(context)) {
			PackageManager pm = context.getPackageManager();
			try {
				boolean hasVungleActivity = false;
				boolean hasVungleService = false;
				final String vungleActivity = "com.vungle.publisher.FullScreenAdActivity";
				final String vungleService = "com.vungle.publisher.VungleService";
				PackageInfo info = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activities = info.activities;
				for (ActivityInfo activityInfo : activities) {
					final String actName = activityInfo.name;
					if (actName.equalsIgnoreCase(vungleActivity)) {
						hasVungleActivity = true;
						break;
					}
				}
				
				if (!hasVungleActivity) {
					throw new InitValidateException("VideoAdEnable is true, but no " + vungleActivity + " in AndroidManifest.xml");
				}
				
				info = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_SERVICES);
				ServiceInfo[] services = info.services;
				for (ServiceInfo serviceInfo : services) {
					final String serviceName = serviceInfo.name;
					if (serviceName.equalsIgnoreCase(vungleService)) {
						hasVungleService = true;
						break;
					}
				}
				
				if (!hasVungleService) {
					throw new InitValidateException("VideoAdEnable is true, but no " + vungleService + " in AndroidManifest.xml");
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ALog.w(TAG, e.getMessage());
			}
		}
	}
	/**
	 * Picks the AdActivity name that does not fit the current Play services support and fails if
	 * the manifest declares it, unless IsAmazonApp is set. For example, with Play services
	 * supported, declaring com.google.ads.AdActivity throws, while
	 * com.google.android.gms.ads.AdActivity passes.
	 */
	private static void validateIfAdmobVersionMatchesApiLevel(Context context) {
		boolean isSupportGooglePlayServices = isSupportGooglePlayServices();
		final String wrongAdActivity;
		if (isSupportGooglePlayServices) {
			wrongAdActivity = "com.google.ads.AdActivity";
		} else {
			wrongAdActivity = "com.google.android.gms.ads.AdActivity";
		}
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activities = info.activities;
			for (ActivityInfo activityInfo : activities) {
				final String actName = activityInfo.name;
				if (ALog.D) {
					ALog.d(TAG, "Activity name - " + actName + ", " + activityInfo.packageName);
				}
				if (actName.equalsIgnoreCase(wrongAdActivity)) {
					if (!isAmazonApp())
						throw new InitValidateException("Admob Interstitial Activity is " + wrongAdActivity
								+ " which is wrong since isSupportGooglePlayServices - " + isSupportGooglePlayServices);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	/**
	 * Chooses the AdActivity class that must be loadable. The gms class is used when Play services
	 * are supported, which also requires the gms version meta-data, or when IsAmazonApp is set;
	 * otherwise the com.google.ads class is used. Below API level 9 the load is skipped and only
	 * logged.
	 */
	private static void validateConditionsForGooglePlayServices(Context context) {
		boolean isSupportGooglePlayServices = isSupportGooglePlayServices();
		String classToLoad = null;
		if (isSupportGooglePlayServices) {
			if (GoolePlayGmsVersion == -1){
				throw new InitValidateException("isSupportGooglePlayServices is true, but GoolePlayGmsVersion 'com.google.android.gms.version' has not been set!");
			} else {
				classToLoad = "com.google.android.gms.ads.AdActivity";
			}
		} else {
			if (isAmazonApp()) {
				classToLoad = "com.google.android.gms.ads.AdActivity";
			} else {
				classToLoad = "com.google.ads.AdActivity";
			}
		}
		if (ALog.D) {
			ALog.d(TAG, "isSupportGooglePlayServices - " + isSupportGooglePlayServices
					+ ", isAmazonApp - " + isAmazonApp()
					+ ", classToLoad - " + classToLoad);
		}
		
		if (!isAndroidLaterThanGingerBread(context)) {
			if (ALog.D) {
				ALog.d(TAG, "Api level is below Gingerbread, ad is disable for this app, so we will not validate Activity class.");
			}
		} else {
			try {
				Class.forName(classToLoad);
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
				throw new InitValidateException("isSupportGooglePlayServices is " + isSupportGooglePlayServices
						+ ", but can NOT load class - " + classToLoad
						+ ". Or your app does not need to be updated to support API level<9(No ads even you update it).");
			}
		}
	}

	/**
	 * Read by init from the default_ad_url meta-data.
	 */
	public static String DefaultAdUrl;

	/**
	 * Holds one of the TAG_Daemon_Task_Type constants copied from AppMetaData.
	 */
	private static int DaemonTaskType = 0;
	
	/**
	 * Whenever a daemon task type other than None is set, both the To_Play and To_Award
	 * notifications need a large and a small icon; -1 in any icon marks it unset and aborts init.
	 */
	private static void validateIfNotificationInfoSet(Context context) {
		if (getDaemonTaskType() != TAG_Daemon_Task_Type_None) {
			NotificationInfo toPlay = NotificationSettings.getNotificationInfo(DaemonTask.Task_Type_Notify_To_Play, context);
			if (toPlay.mLargeIcon == -1
					|| toPlay.mSmallIcon == -1) {
				throw new InitValidateException("To_Play notification info has not been set!");
			}
			NotificationInfo toAward = NotificationSettings.getNotificationInfo(DaemonTask.Task_Type_Notify_To_Award, context);
			if (toAward.mLargeIcon == -1
					|| toAward.mSmallIcon == -1) {
				throw new InitValidateException("To_Award notification info has not been set!");
			}			
		}
	}
	
	/**
	 * Every receiver declared in the manifest must name a class that Class.forName can load, so a
	 * declared receiver without its class fails during init. An app with no receivers passes with
	 * only a log line.
	 */
	private static void checkIfReceiverExist(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
			if (info != null && info.receivers != null) {
				ActivityInfo[] receivers = info.receivers;
				for (ActivityInfo receiverInfo : receivers) {
					final String actName = receiverInfo.name;
					if (ALog.D) {
						ALog.i(TAG, "Receiver name - " + actName + ", " + receiverInfo.packageName);
					}
        			try {
        			Class.forName(actName); //throws exception if class doesn't exist
        			}
        			catch (ClassNotFoundException ce) {
        				ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
        				ce.printStackTrace();
        				throw new InitValidateException(ce.getMessage());
        			}
				}
			} else {
				ALog.i(TAG, "There's no Receiver on this app");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	
	public static boolean isAdBannerConfigurable() {
		return IsAdBannerConfigurable;
	}
	
	/**
	 * A whitelisted app uses only its local IsAdInterstitialEnable flag, whatever the OS level.
	 * Otherwise the local flag or the remote ConfigManager flag enables interstitials, but only at
	 * API level 9 or above. For example, local false and remote true on API 8 gives false.
	 */
	public static boolean isAdInterstitialEnable(Context context) {
		boolean result = false;
		if (IsWhiteApp) {
			if (ALog.D) {
				ALog.i(TAG, "IsAdInterstitialEnable(), IsWhiteApp, IsAdInterstitialEnable - "
						+ IsAdInterstitialEnable);
			}
			result = IsAdInterstitialEnable;
		} else {
			// OS level(>=9) also matter
			if ((IsAdInterstitialEnable || ConfigManager.isAdmobInterstitialEnable(context))
					&& isAndroidLaterThanGingerBread(context)) {
				result = true;
			}
			if (ALog.D) {
				ALog.i(TAG, "IsAdInterstitialEnable - " + result);
			}
		}
		return result;
	}
	
	/**
	 * At API 9 or above, a whitelisted app, or one with remote config disabled, uses only
	 * IsAdBannerEnable; otherwise either the local flag or ConfigManager's banner flag enables the
	 * banner. Below API 9 the same OR applies only when AppConfig allows ads for this app;
	 * otherwise the result is false.
	 */
	public static boolean isAdBannerEnable(Activity context) {
		boolean result = false;
		if (isAndroidLaterThanGingerBread) {// OS level(>=9) also matter
			if (IsWhiteApp) {// White list
				if (ALog.D) {
					ALog.i(TAG, "IsWhiteApp. isAdBannerEnable - true" + IsAdBannerEnable);
				}
				result = IsAdBannerEnable;
			} else {
				if(isDisableRemoteConfig(context)){
				    result = IsAdBannerEnable;
				}else{
					if (IsAdBannerEnable || ConfigManager.isAdmobBannerEnable(context)) {
						result = true;
					}
				}
				if (ALog.D) {
					ALog.i(TAG, "isAdBannerEnable - " + result + ", api level >=9");
				}
			}
		} else {// OS level(<9)
			boolean isBelowJellybeanAdEnabledForThisApp = AppConfig.isAdEnableBelowJellybeanForThisApp(context);
			if (isBelowJellybeanAdEnabledForThisApp) {
				if (IsAdBannerEnable || ConfigManager.isAdmobBannerEnable(context)) {
					result = true;
				}
			}
			if (ALog.D) {
				ALog.i(TAG, "isAdBannerEnable - " + result + ", api level < 9");
			}
		}
		
		return result;
	}
	
	public static boolean isHouseBannerAdEnable(Context context) {
		boolean result = false;
		// Local flag OR remote flag, so the remote value decides the result only when the flag
		// copied from AppMetaData is false.
		if (IsHouseBannerAdEnable || ConfigManager.isHouseAdBannerEnable(context)) {
			result = true;
		}
		
		if (ALog.D) {
			ALog.i(TAG, "isHouseBannerAdEnable - " + result);
		}
		return result;
	}
	
	/**
	 * The copied flag only; unlike the house banner, there is no remote override.
	 */
	public static boolean isHousePopupAdEnable() {
		return IsHousePopupAdEnable;
	}
	
	public static boolean isHouseAdBubble2ndEnable(Context context) {
		// The remote value is read even when the local flag is already true, so both appear in the
		// debug log.
		boolean result = ConfigManager.isHouseAdBubble2ndEnable(context);
		if (ALog.D) {
			ALog.d(TAG, "isHouseAdBubble2ndEnable(), enable in config - " + result
					+ ", enable in manifest.xml - " + IsHouseAdBubble2ndEnable);
		}
		return result || IsHouseAdBubble2ndEnable;
	}
	
	public static boolean isVideoAdEnable(Context context) {
		boolean result = false;
		// This and the following network checks are ANDed with isSupportGooglePlayServices(), so
		// each reports false below API level 9 even when configured on.
		if (IsVideoAdEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "isVideoAdEnable - " + result);
		}
		return result;
	}
	
	public static boolean isUnityVideoAdsEnable(Context context) {
		boolean result = false;
		if (IsUnityVideoAdsEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "isUnityVideoAdsEnable - " + result);
		}
		return result;
	}
	
	public static boolean isChartboostEnable(Context context) {
		boolean result = false;
		if (IsChartboostEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "IsChartboostEnable - " + result);
		}
		return result;
	}
	
	public static boolean isOguryEnable(Context context) {
		boolean result = false;
		if (IsOguryEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "IsOguryEnable - " + result);
		}
		return result;
	}
	
	public static boolean isFbAdEnable(Context context) {
		boolean result = false;
		if (IsFbAdEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "isFbAdEnable - " + result);
		}
		return result;
	}
	
	public static boolean isAppodealEnable(Context context) {
		boolean result = false;
		if (IsAppodealEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "IsAppodealEnable - " + result);
		}
		return result;
	}
	
	public static boolean IsSurveyInAllPageEnable(Context context) {
		// Unlike the neighbouring checks, no OS-level or Play services condition is applied.
		final boolean result = IsSurveyInAllPageEnable;
		if (ALog.D) {
			ALog.i(TAG, "IsSurveyInAllPageEnable - " + result);
		}
		return result;
	}
	
	public static boolean isPollfishEnable(Context context) {
		boolean result = false;
		if (IsPollfishEnable && isSupportGooglePlayServices()) {
			result = true;
		}
		if (ALog.D) {
			ALog.i(TAG, "IsPollfishEnable - " + result);
		}
		return result;
	}
	
	public static boolean isDisableRemoteConfig(Context context) {
		return DisableRemoteConfig;
	}
	
	/**
	 * Returns the int copied from AppMetaData, which validateAdConfig has required to be non-zero
	 * by the time init succeeds.
	 */
	public static int isAutoShowInterstitialAd(Context context) {
		return AutoShowInterstitialAd;
	}
	
	public static boolean isAmazonApp() {
		return IsAmazonApp;
	}
	
	public static boolean isAwardRateEnable() {
		return IsAwardRateEnable;
	}
	
	public static boolean isSupportGooglePlayServices() {
		// Reads Build directly, but the flag it is ANDed with stays false until init sets it, so
		// the result is false before init.
		boolean result = ApplicationMetaInfo.IsSupportGooglePlayServices;
		boolean android_match_gp = true;
		
		if(Build.VERSION.SDK_INT < 9)
		  android_match_gp = false;
		
		return android_match_gp && result;
	}
	
	public static int getDaemonTaskType() {
		return DaemonTaskType;
	}
	
	/**
	 * Fetch android build info for roughly check current model if KF or not
	 * @return if on Kindle Fire
	 */
	public static boolean isOnKindleFire() {
		// A device counts as one when the lowercased manufacturer contains "amazon". The model is
		// logged but does not affect the result, and a null manufacturer or model gives false.
		boolean result = false;
		String manf = android.os.Build.MANUFACTURER;
		String mod = android.os.Build.MODEL;
		
		if (ALog.D) {
			ALog.d(TAG, "android build manufacturer = " + manf + ", model = " + mod);
		}
		
		if (manf != null && mod != null) {
			manf = manf.toLowerCase();
			mod = mod.toLowerCase();
			
			if (manf.indexOf("amazon") != -1)
			{
				result = true;
			} else {
				result = false;
			}
		}
		
		if (ALog.D) {
			ALog.d(TAG, "isOnKindleFire = " + result);
		}
		return result;
	}
	
	public static boolean isQuizStageMode(Context context) {
		return IsQuizStageMode;
	}
	
	public static String getMarketLinkPrefix() {
		// When IsAmazonApp is set, the same Amazon prefix serves both this store link and the web
		// link below.
		return isAmazonApp() ? STORE_URL_AMAZON : STORE_URL_GOOGLE;
	}
	
	public static String getWebMarketLinkPrefix() {
		return isAmazonApp() ? STORE_URL_AMAZON : WEB_STORE_URL_GOOGLE;
	}
	
	public static String getFeedbackTitle(String appName) {
		// Example: appName "Quiz", AppVersionName "1.2", not an Amazon app and not a Kindle Fire
		// gives "Feedback on Quiz - (1.2) - [GGP,OD]". Before init, AppVersionName is null and
		// appears as "null".
		final String amz = isAmazonApp() ? "AMZ" : "GGP";
		final String os = isOnKindleFire() ? "KF" : "OD";
		return "Feedback on " + appName + " - (" + AppVersionName + ") - [" + amz + "," + os + "]";
	}

	public static int getAppVersionCode(Context context) {
		// -1 means not read yet, and init normally fills it. A NameNotFoundException leaves -1,
		// which is returned so the next call tries again; any other exception becomes
		// IllegalStateException.
		if (AppVersionCode == -1) {
			try {
				int v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				AppVersionCode = v;
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e){
			      throw new IllegalStateException(e);
			}
		}
		return AppVersionCode;
	}
	
	public static int getManifestVersionCode(Context context){
		int v = 0;
		try {
			// Read afresh from PackageManager on each call; 0 is returned when the lookup raises
			// NameNotFoundException.
			v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String vcString = String.valueOf(v);
			if(!vcString.startsWith("90") && !vcString.startsWith("70"))
			{
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e){
		      throw new IllegalStateException(e);
		}
		return v;
	}
	
	public static int getAppVersionCodeWithoutPrefix(Context context) {
		// Cached after the first successful parse; -1 means not yet computed.
		if (AppVersionCodeWithoutPrefix != -1) {
			return AppVersionCodeWithoutPrefix;
		}
		
		try {
			int v = ApplicationMetaInfo.getManifestVersionCode(context);
			String vcString = String.valueOf(v);
			// A leading "90" or "70" prefix is removed, and only that. For example, 901234 becomes
			// "1234" and then 1234. If nothing is left, Integer.parseInt throws, and that surfaces as
			// an IllegalStateException.
			vcString = vcString.replaceFirst("^(90|70)", "");
			AppVersionCodeWithoutPrefix = Integer.parseInt(vcString);
		} catch (Exception e){
			throw new IllegalStateException(e);
		}
	
		return AppVersionCodeWithoutPrefix;
	}
	
	/**
	 * Use Build.VERSION.SDK_INT in the first place!
	 * @param apiLevel
	 * @return
	 */
	public static boolean isAndroidLaterThanApiLevel(int apiLevel) {
		int currentapiVersion = Build.VERSION.SDK_INT;
		// Inclusive: on API 19, apiLevel 19 gives true.
		return currentapiVersion >= apiLevel;
	}
	public static boolean isAndroidLaterThanGingerBread(Context c) {
		// The Context is ignored; the value is the one init cached, which is false before init
		// runs.
		return isAndroidLaterThanGingerBread;
	}
	
	public static boolean isAndroidLaterThanFroyo(Context context) {
		// Inclusive of Froyo itself, and independent of init.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	///
	/// Checker functions
	///
	private static void checkIfActivityEntryExist(Context context, String activityName, String checkItemName) {
		// Scans the manifest's activities for a case-insensitive name match and throws
		// IllegalStateException when none matches. A failed package lookup is only logged, so the
		// check then passes.
		boolean activityExist = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activities = info.activities;
			for (ActivityInfo activityInfo : activities) {
				final String actName = activityInfo.name;
				
				if (actName.equalsIgnoreCase(activityName)) {
					activityExist = true;
					break;
				}
			}
			if (!activityExist) {
				throw new IllegalStateException(checkItemName + ", but the activity [" + activityName + "] has not been set in manifest");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	/**
	 * Mirror of checkIfActivityEntryExist: it throws when the activity is declared, and passes
	 * after a failed lookup.
	 */
	private static void checkIfActivityEntryNotExist(Context context, String activityName, String checkItemName) {
		boolean activityExist = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] activities = info.activities;
			for (ActivityInfo activityInfo : activities) {
				final String actName = activityInfo.name;
				
				if (actName.equalsIgnoreCase(activityName)) {
					activityExist = true;
					break;
				}
			}
			if (activityExist) {
				throw new IllegalStateException(checkItemName + ", but the activity [" + activityName + "] has been set in manifest");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ALog.w(TAG, e.getMessage());
		}
	}
	
	/**
	 * Class.forName(String) also initialises the class it finds, so that class's static
	 * initialisers run here.
	 */
	private static void checkIfClassExist(Context context, String className, String checkItemName) {
		try {
			Class.forName(className); // Class can be found
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw new IllegalStateException(checkItemName
					+ ", but can NOT load class - [" + className + "].");
		}
	}
	/**
	 * Inverse of checkIfClassExist: passes only when the class cannot be loaded.
	 */
	private static void checkIfClassNotExist(Context context, String className, String checkItemName) {
		try {
			Class.forName(className); // Class can be found
		} catch (ClassNotFoundException ex) {
			return;// Class not found, that's what we want.
		}
		throw new IllegalStateException(checkItemName
				+ ", but CAN load class - [" + className + "].");
	}
	
	/**
	 * Throws only when exactly one of the two classes loads. For example, classA loading and
	 * classB not gives count 1, hasClass classA and noClass classB; when both or neither load, the
	 * check passes.
	 */
	private static void checkIfBothClassesExistOrNot(Context context, String classA, String classB, String checkItemName) {
		String noClass = null;
		String hasClass = null;
		int count = 0;
		try {
			Class.forName(classA); // Class can be found
			hasClass = classA;
			count++;
		} catch (ClassNotFoundException ex) {
			noClass = classA;
		}
		
		try {
			Class.forName(classB); // Class can be found
			hasClass = classB;
			count++;
		} catch (ClassNotFoundException ex) {
			noClass = classB;
		}
		if (count == 1) {
			throw new IllegalStateException(checkItemName + ", "
							+ hasClass + " exists, but " + noClass + " does not exist.");
		}
	}
	
	/**
	 * The permission counts as granted only when checkPermission returns PERMISSION_GRANTED for
	 * this package. FailIfHas throws when it is granted, and FailIfHasNot throws when it is not.
	 */
	private static void checkIfPermissionHasOrNot(Context context, String permission, FailType failType, String checkItemName) {
		PackageManager pm = context.getPackageManager();
		final int hasPerm = pm.checkPermission(permission, context.getPackageName());
		boolean granted = false;
		if (hasPerm == PackageManager.PERMISSION_GRANTED) {
			granted = true;
		}
		if (failType == FailType.FailIfHas
				&& granted) {
			throw new IllegalStateException(checkItemName
					+ ", but permission - [" + permission + "] granted.");
		} else if (failType == FailType.FailIfHasNot
				&& !granted) {
			throw new IllegalStateException(checkItemName
					+ ", but permission - [" + permission + "] NOT granted.");
		}
	}
	
	/**
	 * Selects which outcome checkIfPermissionHasOrNot treats as a failure.
	 */
	enum FailType {
		FailIfHas,
		FailIfHasNot,
	}
}
