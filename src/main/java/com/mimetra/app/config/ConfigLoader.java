/*
 * Fetches a per-package JSON config from a primary host and, if that fails, from a backup host,
 * then applies it in the background. A successful load is checked for a completion marker, applied
 * as ad settings through ConfigManager, saved as a local file, and used to refresh the promo apps
 * and download their images. When both hosts fail, promo apps read from the stored local config
 * are used to download images instead. Two static fields are shared across calls: the time of the
 * last load start, which limits loads to one per six seconds, and the pending HTTP response
 * handler.
 */
package com.mimetra.app.config;

import android.content.Context;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Help load app config from web/server
 */
public class ConfigLoader {

	static final String TAG = "ConfigLoader";
	
	/**
	 * Minimum gap in milliseconds between two load starts, checked by timeToLoadNext.
	 */
	private static final long LoadConfigTimeThreshold = 1000 * 6;// 6 seconds;
	
	private static final String SERVER_URL_My_Website = "https://config-host.example/appdata/";
	private static final String SERVER_URL_My_Website_Amazon_App = "https://config-host.example/appdata/amazon/";
	private static final String SERVER_URL_Storage_Service = "https://s3.amazonaws.com/example-bucket/appdata/";
	private static final String SERVER_URL_Storage_Service_Amazon_App = "https://s3.amazonaws.com/example-bucket/appdata/amazon/";
	
	/**
	 * Example: package com.example.app gives the remote file name com.example.app.json under the
	 * chosen host path.
	 */
	public static final String Remote_App_Config_Postfix = ".json"; // the postfix of the remote config file name, appended to the package name
	
	/**
	 * Written by remoteLoadGood after a valid load and read back by getAllLocalPromoApps, so the
	 * last good config stays available offline.
	 */
	private static final String Local_App_Config_Json_File_Name   = "appconfig.json"; // local file which store the config json
	
	public static final String TAG_PUBLISHER_ID = "section_id";
	
	public static final String TAG_PUBLISHER_ID_NEW_1 = "section_id_new_1";
	
	// the app id in range prefix, like this: InRage__189-299
	public static final String TAG_PUBLISHER_ID_In_Rage = "InRage__";
	
	public static final String TAG_PUBLISHER_ENABLE = "enable";
	
	// tag - [autoshow] for interstitial ad
	public static final String TAG_AutoShow           = "autoshow";
	
	/**
	 * The remote JSON must hold this object, whose CV_Finish entry equals CV_Finish_Value, or
	 * checkValid rejects the whole config.
	 */
	public static final String Config_Validation = "config.validation";
	
	public static final String CV_Finish         = "finish";
	public static final String CV_Finish_Value   = "real_finish";
	
	public static final String Tag_Top_Apps_To_Notify      =  "top.apps.to.notify";
	
	/**
	 * Starts at zero, so the first call always passes the time check.
	 */
	private static long lastLoadConfigTime = 0;
	
	// AsyncHttpClient (1.4.4) holds its response handler only weakly: keep the pending one until it answers
	private static AsyncHttpResponseHandler pendingResponseHandler;
	
	public static final String Promo_Type_App_Array   =  "promo.app.array";
	
	
	/**
	 * Entry point for loading. A call made within six seconds of the previous start does nothing.
	 * Example: a call 4000 ms after the last start gives 4000 < 6000 and is skipped.
	 */
	public static void startWorkOnAppConfig(final BaseApplication application) {
		if (timeToLoadNext()) {
			// The timestamp is set before loading starts, so a load that fails still blocks
			// another attempt for the next six seconds.
			lastLoadConfigTime = System.currentTimeMillis();
			if (ALog.D) {
				ALog.i(TAG, 
						"Check passed-time since last loading remote-config, OK. -- Start loading remote config...");
			}
			
			try {
				loadRemoteConfig(application);
			} catch (Exception ex) {
				ex.printStackTrace();
				ALog.e(TAG, ex.getMessage());
			}
		}
	}
	
	
	/**
	 * Picks the Amazon host paths when the app is an Amazon build, then issues the primary
	 * request. The backup request is only sent from the primary's failure callback, so the two
	 * never run at the same time.
	 */
	private static void loadRemoteConfig(final BaseApplication application) {
		final Context context = application.getApplicationContext();
		String serverUrl_My_Website = SERVER_URL_My_Website;
		String serverUrl_Storage_Service = SERVER_URL_Storage_Service;
		if (ApplicationMetaInfo.isAmazonApp()) {
			serverUrl_My_Website = SERVER_URL_My_Website_Amazon_App;
			serverUrl_Storage_Service = SERVER_URL_Storage_Service_Amazon_App;
		}
		
		final String url = serverUrl_My_Website + context.getPackageName() + Remote_App_Config_Postfix;
		final String backupUrl = serverUrl_Storage_Service + context.getPackageName() + Remote_App_Config_Postfix;
		
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			final long start = System.currentTimeMillis();
			// The field is reassigned with each new handler, so it always points at the request
			// still waiting for an answer.
			client.get(url, pendingResponseHandler = new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String result) {
					if (ALog.F) {
						ALog.i(TAG, "1st try. Successfully load config from " + 
								url + ", spending time - " + (System.currentTimeMillis() - start));
					}
					// Parsing, file writes and downloads are moved off the HTTP callback onto a
					// new thread.
					asyncExecuteOnSuccess(application, result);
				};

				@Override
				public void onFailure(Throwable error, String content) {
					ALog.w(TAG, "1st try. Failed to load app config from [" + 
							url + "], spending time - " + (System.currentTimeMillis() - start) + 
							", error message - " + error.getLocalizedMessage());
					
					ALog.w(TAG, "now start to load backup url");
					
					AsyncHttpClient clientBackup = new AsyncHttpClient();
					final long startAgain = System.currentTimeMillis();
					// Overwrites the primary handler in the shared field, which has already
					// answered by now.
					clientBackup.get(backupUrl, pendingResponseHandler = new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String result) {
							if (ALog.F) {
								ALog.i(TAG, "2nd try. Successfully load config from " + 
										backupUrl + ", spending time - " + (System.currentTimeMillis() - startAgain));
							}
							asyncExecuteOnSuccess(application, result);
						};

						@Override
						public void onFailure(Throwable error, String content) {
							ALog.w(TAG, "2nd try. Failed to load app config from [" + 
									backupUrl + "], spending time - " + (System.currentTimeMillis() - startAgain));
							
							// Only reached after both hosts have failed, so the local fallback
							// runs at most once per load.
							asyncExecuteOnFailure(application, error, backupUrl);
						}
					});
				}
			});
		} catch (Exception e) {
			ALog.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs remoteLoadGood on a fresh thread. Any exception is logged there and does not reach the
	 * HTTP library.
	 */
	private static void asyncExecuteOnSuccess(final BaseApplication application, final String result) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					remoteLoadGood(application, result);
				} catch (Exception ex) {
					if (ex != null && ex.getMessage() != null) {
						ALog.e(TAG, ex.getMessage());
					}
					ex.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Logs the failure and runs the local-config fallback on a fresh thread.
	 */
	private static void asyncExecuteOnFailure(final BaseApplication application, final Throwable error, final String url) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					String errorMsg = "failed to load app-config from [" + url + "], error msg: " + error.getMessage();
					ALog.w(TAG, errorMsg);
					remoteLoadBad(application);
				} catch (Exception e) {
					ALog.e(TAG, e.getMessage());
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Applies a downloaded config in a fixed order: validation, ad ids, ad intervals and flags,
	 * interstitial reload, local save, then the top promo app image, all promo apps, and the top
	 * apps to notify. If validation fails, the method returns before anything is saved or
	 * downloaded.
	 */
	private static void remoteLoadGood(BaseApplication application, String jsonConfig) {
		Context context = application.getApplicationContext();
		ArrayList<PromoApp> pas = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonConfig);
			
			// A missing validation object or finish key throws JSONException instead of returning
			// false. The catch below handles it, so a config without the marker is also never
			// applied.
			if (!checkValid(jsonObj)) {
				ALog.e(TAG, "Validation on remote config json failed.");
				return;
			}
			boolean loadAdOk = loadAd(context, jsonObj);
			if (ALog.D) {
				ALog.i(TAG, "parse remote json result:" + loadAdOk);
			}
			parseLoadAdRelatedData(context, jsonObj);
			// Called after loadAd and parseLoadAdRelatedData so the interstitial manager reloads
			// once the new ad values have been passed to ConfigManager.
			InterstitialAdManager.loadConfig(application);
			// The raw downloaded text is saved unchanged, not a re-serialized copy.
			writeConfigToLocal(context, jsonConfig, Local_App_Config_Json_File_Name);
			// update the promo app when remote config loaded.
			PromoApp topPromoApp = PromoAppLoader.getTopPriorityPromoAppData(application, true, true, PromoApp.CheckInterstitial.Check_True);
			checkAndDownloadPromoImage(context, topPromoApp);
			// parse all promo apps
			pas = parsePromoApps(jsonObj);
			PromoAppLoader.onRemoteHouseAdsChange(application, pas);
			
			parseTopAppsToNofiy(context, jsonObj);
		} catch (JSONException je) {
			je.printStackTrace();
		}
		// Runs even after a JSONException above. In that case pas may still be null, and
		// checkAndDownloadPromoImageArray then does nothing.
		try {
			checkAndDownloadPromoImageArray(context, pas);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Fallback when neither host answered: takes validated promo apps from the stored local config
	 * and makes sure their images exist.
	 */
	private static void remoteLoadBad(BaseApplication application) {
		Context context = application.getApplicationContext();
		ArrayList<PromoApp> pas = null;
		try {
			pas = PromoAppLoader.getValidatedPromoAppsFromLocalAppConfig(application, PromoApp.PA_App_Store_No_Specific, true, false, PromoApp.CheckInterstitial.Dont_Care);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			checkAndDownloadPromoImageArray(context, pas);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads the AdWaterfall object, finds the entry for taskName that suits this app version, and
	 * turns its keys into ad instances with eCPM values. Returns null when there is no task array,
	 * no suitable entry or no known instance tag.
	 */
	private static AdInstanceDefinition[] loadAdInstancesByTask(BaseApplication application, JSONObject jsObj, String taskName) throws JSONException {
		Context context = application.getApplicationContext();
		AdInstanceDefinition[] ads = null;
		
		JSONObject adWtObj = jsObj.optJSONObject("AdWaterfall");
		JSONArray taskArray = adWtObj.optJSONArray(taskName);
		
		if (taskArray == null) {
			ads = null;
		} else {
			int matchVersion = -1;  // compatible version
			int distance     = -1; 
			int appver = ApplicationMetaInfo.getAppVersionCode(context);
			JSONObject matchObj = null;
			// pick the entry whose support version is closest to, but not above, the app version
			for (int i = 0; i < taskArray.length(); i++) {
				JSONObject ob = taskArray.optJSONObject(i);
				// getInt throws if an entry lacks support_version_lt, and the exception propagates
				// to the caller.
				int v = ob.getInt("support_version_lt");
				int d = appver - v;
				// Keeps the entry with the smallest non-negative gap. Example: app version 25 and
				// entries 10, 20, 30 give gaps 15, 5, -5, so 20 is chosen. On equal gaps the
				// earlier entry stays, because the comparison is strict.
				if (d >= 0 && (d < distance || matchObj == null)) {
					distance = d;
					matchVersion = v;
					matchObj = ob;
				}
			}
			
			if (matchObj == null) {
				ads = null;
			} else {
				if (ALog.F) {
					ALog.i(TAG, 
							"Get the matched config AdWaterfall of app-version [" + matchVersion + "] for {" + taskName + "}");
				}
				ArrayList<AdInstanceDefinition> adsList = new ArrayList<AdInstanceDefinition>();
				Iterator<String> keys = matchObj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (!key.equalsIgnoreCase("support_version_lt")) {  // not the AdWaterFall version tag
						// Keys that do not name a known ad instance are dropped.
						AdInstanceDefinition adInstance = AdInstanceDefinition.getAdInstanceByInstanceTag(application, key);
						if (adInstance != null) {
							// optInt gives 0 when the value is missing or not a number.
							int ecpm = matchObj.optInt(key);
							adsList.add(adInstance.setEcpm(ecpm));
						}
					}
				}
				if (adsList.size() > 0) {
					ads = new AdInstanceDefinition[adsList.size()];
					for (int i = 0; i < adsList.size(); i++) {
						ads[i] = adsList.get(i);
					}
				}
			}
		}
		
		return ads;
	}
	
	/**
	 * Sorts the caller's list in place with PromoAppComparator, so images download in that order
	 * and the caller sees the sorted order afterwards.
	 */
	private static void checkAndDownloadPromoImageArray(Context context, ArrayList<PromoApp> pas) {
		if (pas != null) {
			Collections.sort(pas, new PromoApp.PromoAppComparator());
			for (PromoApp pa : pas) {
				ConfigLoader.checkAndDownloadPromoImage(context, pa);
			}
		}
	}
	
	/**
	 * Downloads the icon and the image only when the file is absent locally. The image is skipped
	 * when its local name matches the icon's, ignoring case, so one file is not fetched twice.
	 */
	private static void checkAndDownloadPromoImage(Context context, PromoApp pa) {
		if (pa != null) {
			// check and download image file, if it doesn't exist.
			if (isPlainFileName(pa.mIconLocalName)) {
				FileUtil.checkAndDownloadFile(context, pa.mIconLocalName, pa.mIconUrl);
			} else {
				ALog.w(TAG, "skip promo icon with invalid local name - " + pa.mIconLocalName);
			}
			if (!pa.mIconLocalName.equalsIgnoreCase(pa.mImageLocalName)) {
				if (isPlainFileName(pa.mImageLocalName)) {
					FileUtil.checkAndDownloadFile(context, pa.mImageLocalName, pa.mImageUrl);
				} else {
					ALog.w(TAG, "skip promo image with invalid local name - " + pa.mImageLocalName);
				}
			}
		}
	}
	
	/**
	 * Rejects null, empty, ".", "..", any name with a forward or back slash, and any name that
	 * File.getName would change. Example: "a.png" passes; "icons/a.png" and "..\\a.png" fail.
	 */
	private static boolean isPlainFileName(String name) {
		if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
			return false;
		}
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
	}
	
	/**
	 * Example: {"config.validation":{"finish":"real_finish"}} is valid. A finish value of
	 * "partial" returns false, and a missing finish key throws.
	 */
	private static boolean checkValid(JSONObject jsonObj) throws JSONException {
		boolean valid = false;
		JSONObject jsObj = jsonObj.getJSONObject(Config_Validation);
		String finishValue = jsObj.getString(CV_Finish);
				
		if (finishValue != null && finishValue.equals(CV_Finish_Value)) {
			valid = true;
		}
		
		return valid;
	}
	
	/**
	 * Load the admob banner and interstitial config; always returns true.
	 */
	private static boolean loadAd(Context context, JSONObject jsonObj) {

		// load admob_banner_id
		try {
			// The banner and interstitial sections each have their own try block, so a missing
			// banner section does not stop the interstitial settings from loading.
			JSONObject admobBannerJo = jsonObj.getJSONObject("ad.admob.banner");
			String adBannerId = tryGetStringValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ID);
			String adBannerId_new1 = tryGetStringValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ID_NEW_1);
			// A missing or non-boolean enable flag reads as false.
			boolean adBannerEnable = tryGetBooleanValueFromJsonObject(admobBannerJo, TAG_PUBLISHER_ENABLE);
			// The primary id is stored only when it is non-blank. The new_1 id on the next line is
			// stored even when it is null.
			if (adBannerId != null && !adBannerId.trim().equals("")) {
				ConfigManager.setAdmobBannerConfig(context, adBannerId, adBannerEnable);
			}
			ConfigManager.setAdmobBanner_New1_Config(context, adBannerId_new1, adBannerEnable);
			
			if (ALog.F) {
				ALog.i(TAG, "The remote config admob_banner_id is - " + adBannerId + 
						", admob_banner_id_new_1 - " + adBannerId_new1 + ", enable - " + adBannerEnable);
			}
		} catch (JSONException ex) {
			ALog.e(TAG, ex.getLocalizedMessage());
		}
		try {
			JSONObject admobInterstitialJo = jsonObj.getJSONObject("ad.admob.interstitial");
			String adInterstitialId = tryGetStringValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ID);
			String adInterstitialId_new1 = tryGetStringValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ID_NEW_1);
			String adInterstitialId_inRage = getIdInRage(context, admobInterstitialJo);
			boolean adInterstitialEnable = tryGetBooleanValueFromJsonObject(admobInterstitialJo, TAG_PUBLISHER_ENABLE);
			// Autoshow is stored only when the JSON has it. Otherwise the value saved earlier
			// stays.
			int autoShow = tryGetIntValueFromJsonObject(admobInterstitialJo, TAG_AutoShow, AdConfig.Tag_AutoShow_Interstitial_Ad_NotSet);
			if (adInterstitialId != null && !adInterstitialId.trim().equals("")) {
				ConfigManager.setAdmobInterstitialConfig(context, adInterstitialId, adInterstitialEnable);
			}
			ConfigManager.setAdmobInterstitial_New1_Config(context, adInterstitialId_new1, adInterstitialEnable);
			// Both branches write the same key; null is passed when no range matched the app
			// version.
			if (adInterstitialId_inRage != null) {
				ConfigManager.setStringValue(context, "ad.admob.interstitial.id_in_rage", adInterstitialId_inRage);
			} else {
				ConfigManager.setStringValue(context, "ad.admob.interstitial.id_in_rage", null);
			}
			
			if (autoShow != AdConfig.Tag_AutoShow_Interstitial_Ad_NotSet) {
				ConfigManager.setIntValue(context, "ad.admob.interstitial.autoshow", autoShow);
			}
			if (ALog.F) {
				ALog.i(TAG, "The remote config admob_interstitial_id is - " + adInterstitialId + 
						", admob_interstitial_id_new_1 - " + adInterstitialId_new1 + 
						", admob_interstitial_id_in_rage - " + adInterstitialId_inRage + 
						", enable - " + adInterstitialEnable + ", autoShow - " + autoShow);
			}
		} catch (JSONException ex) {
			ALog.e(TAG, ex.getLocalizedMessage());
		}
		
		return true;
	}
	/**
	 * Scans the keys for one shaped like InRage__189-299 whose inclusive range holds the app
	 * version, and returns that key's string value. Example: version 250 matches 189-299, while
	 * 300 does not. The first matching key wins.
	 */
	private static String getIdInRage(Context context, JSONObject jo) {
		String id = null;
		try {
			Iterator<String> it = jo.keys();
			int versionCode = ApplicationMetaInfo.getAppVersionCodeWithoutPrefix(context);
			while (it.hasNext()) {
				String key = it.next();
				if (key.startsWith(TAG_PUBLISHER_ID_In_Rage)) {
					// A malformed range key throws here. The catch below then ends the whole scan
					// and returns null.
					String range = key.split("__")[1];  // e.g. "189-299"
					int small = Integer.valueOf(range.split("-")[0]);
					int big   = Integer.valueOf(range.split("-")[1]);
					
					if (ALog.F) {
						ALog.i(TAG, "getIdInRage, small " + small + ", big " + big + ", versionCode " + versionCode);
					}
					
					if (versionCode >= small && versionCode <= big) {
						id = tryGetStringValueFromJsonObject(jo, key);
						break;
					}
				}
			}
			if (ALog.F) {
				ALog.i(TAG, "getIdInRage, id - " + id);
			}
		} catch (Exception ex) {
			ALog.e(TAG, ex.getLocalizedMessage());
		}
		
		return id;
	}
	/**
	 * Returns null, after logging, when the key is missing. These three helpers turn a lookup
	 * failure into a default value, so one absent field does not abort its section.
	 */
	private static String tryGetStringValueFromJsonObject(JSONObject jo, String key) {
		String value = null;
		
		try { value = jo.getString(key); } catch (JSONException ex) { ALog.e(TAG, ex.getLocalizedMessage()); }
		
		return value;
	}
	
	private static boolean tryGetBooleanValueFromJsonObject(JSONObject jo, String key) {
		boolean value = false;
		
		try { value = jo.getBoolean(key); } catch (JSONException ex) { ALog.e(TAG, ex.getLocalizedMessage()); }
		
		return value;
	}
	
	/**
	 * Returns defaultValue, after logging, when the key is missing or is not an integer.
	 */
	private static int tryGetIntValueFromJsonObject(JSONObject jo, String key, int defaultValue) {
		try {
			defaultValue = jo.getInt(key);
		} catch (JSONException ex) {
			ALog.e(TAG, ex.getLocalizedMessage()); 
		}
		
		return defaultValue;
	}
	
	/**
	 * Joins the package names with a leading comma before each one. Example: ["a","b"] is stored
	 * as ",a,b", and an empty array is stored as "". A missing array stores nothing and returns
	 * false.
	 */
	private static boolean parseTopAppsToNofiy(Context context, JSONObject jsonObj) {
		boolean loadOk = false;
		String[] apps = null;
		
		String appsString = "";
		try {
			JSONArray ja = jsonObj.getJSONArray(Tag_Top_Apps_To_Notify);
			apps = new String[ja.length()];
			for (int i = 0; i < ja.length(); i++) {
				apps[i] = ja.getString(i);
				if (ALog.D) {
					ALog.d(TAG, "top apps to notify, package:" + apps[i]);
				}
				
				appsString += ("," + apps[i]);
			}
			
			ConfigManager.setTopAppsToNotify(context, appsString);
			
			loadOk = true;
		} catch (JSONException e) {
			ALog.w(TAG, e.getMessage());
		}
		
		return loadOk;
	}
	
	/**
	 * Reads four independent settings, each in its own try. A missing one clears the result flag,
	 * but the others are still stored.
	 */
	private static boolean parseLoadAdRelatedData(Context context, JSONObject jsonObj) {
		boolean loadOk = true;
		try {
			double intervalHouseAd = jsonObj.getDouble("interval.house.ad");
			// The JSON double is narrowed to float for storage.
			ConfigManager.setIntervalHouseAd(context, (float) intervalHouseAd);
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
			loadOk = false;
		}
		try {
			double interval3rdPartyAd = jsonObj.getDouble("interval.3rd.party.ad");
			ConfigManager.setInterval3rdPartyAd(context, (float) interval3rdPartyAd);
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
			loadOk = false;
		}
		try {
			boolean houseAdBubble2ndEnable = jsonObj.getBoolean("house.ad.bubble.2nd.enable");
			ConfigManager.setHouseAdBubble2ndEnable(context, houseAdBubble2ndEnable);
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
			loadOk = false;
		}
		try {
			boolean houseAdBannerEnable = jsonObj.getBoolean("house.ad.banner.enable");
			ConfigManager.setHouseAdBannerEnable(context, houseAdBannerEnable);
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
			loadOk = false;
		}
		return loadOk;
	}
	
	/**
	 * Returns null when the stored config file is missing or cannot be parsed.
	 */
	public static ArrayList<PromoApp> getAllLocalPromoApps(Context context) {
		ArrayList<PromoApp> list = null;
		try {
			String jsonString = ConfigLoader.readConfigFromLocal(context, Local_App_Config_Json_File_Name);
			if (jsonString == null) {
				ALog.w(TAG, TAG + "-->getAllLocalPromoApps(), no json file stored in local.");
			} else {
				list = parsePromoApps(new JSONObject(jsonString));
			}
			
		} catch (Exception ex) {
			ALog.e(TAG, TAG + "-->getAllLocalPromoApps(). Error - " + ex.getMessage());
		}
		
		return list;
	}
	
	/**
	 * If the json string or the promo app array can't be parsed, return null<br>
	 * If a single promo app fails to parse, return the apps parsed before it.
	 */
	public static ArrayList<PromoApp> parsePromoApps(String jsonString) {
		ArrayList<PromoApp> list = null;
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			list = parsePromoApps(jsonObject);
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
		}
		return list;
	}
	
	/**
	 * If the promo app array is missing, return null<br>
	 * If a single promo app fails to parse, return the apps parsed before it.
	 */
	private static ArrayList<PromoApp> parsePromoApps(JSONObject jsonObj) throws JSONException {
		ArrayList<PromoApp> list = null;
		// A null object gives null, the same result as a missing promo array.
		if (jsonObj == null) {
			return null;
		}
		
		try {
			JSONArray ja = jsonObj.getJSONArray(Promo_Type_App_Array);
			list = new ArrayList<PromoApp>(ja.length());
			for (int i = 0; i < ja.length(); i++) {
				PromoApp pa = new PromoApp(ja.getJSONObject(i));
				list.add(pa);
				if (ALog.D) {
					ALog.i(TAG, "parsed promo app, name:" + pa.mName + ", package:" + pa.mPackage);
				}
			}
		} catch (JSONException e) {
			ALog.e(TAG, e.getMessage());
		}
		
		return list;
	}
	
	/**
	 * Returns true when at least LoadConfigTimeThreshold milliseconds have passed since
	 * lastLoadConfigTime.
	 */
	private static boolean timeToLoadNext() {
		long pt = System.currentTimeMillis() - lastLoadConfigTime;
		if (ALog.D) {
			ALog.i(TAG, "Check time pass -- Since last load json, time passed - " + pt);
		}
		return pt >= LoadConfigTimeThreshold;
	}
	
	/**
	 * getAllLocalPromoApps uses this with the same file name that writeConfigToLocal writes.
	 */
	public static String readConfigFromLocal(Context context, String fileName) {
		return FileUtil.readTextFileFromLocal(context, fileName);
	}
	
	/**
	 * Called only from remoteLoadGood, after validation passes, so a rejected config is never
	 * saved.
	 */
	private static void writeConfigToLocal(Context context, String jsonConfig, String storeFileName) {
		if (ALog.D) {
			ALog.i(TAG, "writing app config to local - " + storeFileName);
		}
		FileUtil.writeTextFileToLocal(context, jsonConfig, storeFileName);
	}
}
