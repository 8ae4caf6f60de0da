/*
 * Decides which house-ad app to promote, and when. The house-ad list is loaded lazily on first
 * use. It comes from the locally stored remote config, and the bundled asset config is used only
 * when that is missing or empty. A remote update can later replace the list. Each request filters
 * the list by store, enable flag, install state, show-count threshold, API level and interstitial
 * need, then sorts it with PromoAppComparator. Per-promo-way counters, bumped by
 * add1ToSpecificPromoWay, make every third request of a way pick a lower-ranked app instead of the
 * top one.
 */
package com.mimetra.app.config;

import android.app.Activity;
import android.widget.Toast;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.FlurryUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.MiscUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;

public class PromoAppLoader {
	static final String TAG = "PromoAppLoader";

	/**
	 * Divisor for the per-way counters: counts 3, 6, 9 and so on trigger the alternative pick in
	 * getPlanPromoAppData.
	 */
	static final int Default_Interval_To_Random = 3;
	public static final String Promo_Way_Bubble_1st = "bubble_1st";
	public static final String Promo_Way_Bubble_2nd = "bubble_2nd";
	public static final String Promo_Way_Popup_1st = "popup_1st";
	
	/**
	 * Counters only grow and live in memory for the process. A missing key means the way has never
	 * been counted and is treated as not special.
	 */
	static HashMap<String, Integer> promoWaysAndCountMap = new HashMap<String, Integer>(); // promoWay -> show count
	
	/**
	 * Stays null until init runs. onRemoteHouseAdsChange may replace it as a whole.
	 */
	private static ArrayList<PromoApp> houseAds;
	private static boolean inited = false;
	/**
	 * Order matters: the remote list is set first so the asset list can act purely as a fallback.
	 * inited is set only at the end, after both sources were tried.
	 */
	public static void init(BaseApplication ctx) {		
		// add remote house ads in remote json in local
		ArrayList<PromoApp> remoteHouseAds = ConfigLoader.getAllLocalPromoApps(ctx);
		if (remoteHouseAds != null) {
			if (ALog.D||ALog.F) ALog.i(TAG, "Get remote house ads from remote json locally.");
			// A null remote list leaves the current value untouched.
			PromoAppLoader.houseAds = remoteHouseAds;
		}
		addLocalHouseAdsToHouseAds(ctx);
		
		inited = true;
	}

	/**
	 * Lazy initialisation on first access, under the class lock, so init runs once through this
	 * path.
	 */
	private static synchronized ArrayList<PromoApp> getHouseAds(BaseApplication ctx) {
		if ( !inited ) {
			init(ctx);
		}
		
		return PromoAppLoader.houseAds;
	}
	
	/**
	 * A null argument is ignored. A non-null one replaces the list without merging, and the asset
	 * ads are not re-added even if the new list is empty.
	 */
	public static synchronized void onRemoteHouseAdsChange(BaseApplication ctx, ArrayList<PromoApp> newRemoteHouseAds) {
		if (newRemoteHouseAds != null) {
			if (ALog.D) ALog.i(TAG, "onRemoteHouseAdsChange() -- New remote house ads from remote json remotely.");
			houseAds = newRemoteHouseAds;
		}
	}
	
	/**
	 * Asset ads are never merged. They are used only when the current list is null or has zero
	 * entries.
	 */
	private static synchronized void addLocalHouseAdsToHouseAds(BaseApplication ctx) {
		// add local house ads in local json
		ArrayList<PromoApp> localAssetHouseAds = LocalConfigLoader.getPromoAppFromLocalAssetConfig(ctx);
		if (localAssetHouseAds != null) {
			if (ALog.D) ALog.i(TAG, "Get local house ads from local json (asset).");
			if (houseAds == null) {
				houseAds = localAssetHouseAds;
			} else {
				int size = houseAds.size();
				if (size == 0) {
					houseAds = localAssetHouseAds;
				} else {
					if (ALog.D) ALog.i(TAG, "house ads size is " + size + ". Can NOT add local asset ads to house ads.");
				}
			}
		} else {
			if (ALog.D) ALog.i(TAG, "There's no local house ads from local json (asset).");
		}
	}

	/**
	 * A way with no entry starts at 1, otherwise it is incremented: none becomes 1, and 2 becomes
	 * 3.
	 */
	public static void add1ToSpecificPromoWay(String promoWay) {
		Integer count = promoWaysAndCountMap.get(promoWay);
		int i = 1;
		if (count != null) {
			i = count + 1;
		}
		
		promoWaysAndCountMap.put(promoWay, i);
		if (ALog.D) ALog.d(TAG, "current count for " + promoWay + " is " + i);
	}
	
	/**
	 * For example, count 3 with interval 3 gives true, and count 4 gives false. A way that was
	 * never counted returns false.
	 */
	private static boolean timeForRandomPromoApp(String promoWay, int interval) {				
		boolean isSpecial = false;
		int count = 0;
		Integer countInMap = promoWaysAndCountMap.get(promoWay);
		if (countInMap != null){
			count = countInMap;
			if ( countInMap % interval == 0 ) {
				isSpecial = true;
			} else {
				isSpecial = false;
			}
		}
		
		if (ALog.D) {
			ALog.i(TAG, "isSpecialForThisPromoWay, promoWay - " 
					+ " " + promoWay + ", count is " + count + ", isSpecial - " + isSpecial);
		}		
		return isSpecial;
	}

	/**
	 * True only when the filtered list has at least one entry. Any exception is logged and
	 * reported as false.
	 */
	public static synchronized boolean hasPlanPromoAppData(BaseApplication ctx, 
			boolean checkEnable, 
			boolean checkIfShowCountExceedThreshold,
			PromoApp.CheckInterstitial checkInterstitial) {
		boolean has = false;
		int appStore = PromoApp.getCurrentAppStore();
		try {
			ArrayList<PromoApp> pas = getValidatedPromoAppsFromLocalAppConfig(ctx, appStore, 
					checkEnable, checkIfShowCountExceedThreshold, checkInterstitial);
			if (pas != null && pas.size() > 0 ) { 
				has = true;
			} else {
				has = false;
			}
			
			if (ALog.D) {
				ALog.i(TAG, "hasPlanPromoAppData, has - " + has);
			}		
		} catch (Exception e) {
			ALog.e(TAG, "hasPlanPromoAppData(), error - " + e.getMessage());
			e.printStackTrace();
			has = false;
		}
		
		return has;
		
	}
	/**
	 * @param promoWay represents bubble or popup
	 */
	public static synchronized PromoApp getPlanPromoAppData(BaseApplication ctx, 
			String promoWay, 
			boolean checkEnable, 
			boolean checkIfShowCountExceedThreshold,
			PromoApp.CheckInterstitial checkInterstitial) {
		PromoApp vpa = null;
		
		// Thrown before the try block, so it reaches the caller instead of being swallowed.
		if (promoWay == null ) throw new IllegalArgumentException("promoWay is NULL!");
		
		int appStore = PromoApp.getCurrentAppStore();

		try {
			ArrayList<PromoApp> pas = getValidatedPromoAppsFromLocalAppConfig(ctx, appStore, 
					checkEnable, checkIfShowCountExceedThreshold, checkInterstitial);
			if (pas != null && pas.size() > 0 ) { 				
				// The validated list is a new list built per call, so sorting and removing here do
				// not change the stored house ads.
				Collections.sort(pas, new PromoApp.PromoAppComparator());
				boolean special = timeForRandomPromoApp(promoWay, Default_Interval_To_Random);
				if (special) {
					int index = 0;
					// A single candidate is returned even on a special turn, because there is
					// nothing lower-ranked to pick.
					if (pas.size() == 1 ) {
						vpa = pas.get(0);
					} else {
						// Drops the top-priority app, so the pick below comes from rank two
						// onward.
						pas.remove(0);
						int size = pas.size();
						if (promoWay.equals(Promo_Way_Bubble_2nd) || promoWay.equals(Promo_Way_Popup_1st)) {
							// Caps the random range to the next three ranks. With 5 valid apps, 4
							// remain after removal, size is capped to 3, and nextInt gives 0 to 2,
							// which are original ranks two to four.
							if (size > 3) {
								size = 3;
							}
							 
							index = new Random().nextInt(size);
							vpa = pas.get(index);
						} else if (promoWay.equals(Promo_Way_Bubble_1st)) {
							// bubble_1st takes the second-ranked app deterministically rather than
							// randomly.
							vpa = pas.get(0);
						} else {
							// An unrecognised way falls back to the second-ranked app.
							ALog.e(TAG, "ERROR!!!!!! Passed-in promo way [] is not correct!!!");
							vpa = pas.get(0);
						}
						
					}

					// index stays 0 unless the random branch ran.
					if (ALog.D) {
						ALog.i(TAG, "getPlanPromoAppData - " + pas.size() +" valid promo apps. " 
								+ "ToRandom[true], "
								+ "PromoWay["+promoWay+"], remove the 1st priority one, then get a random one " 
								+ index + "th [" + vpa.mName
								+ "] to promo");
					}
				} else {
					if (ALog.D) {
						ALog.i(TAG, "getPlanPromoAppData - ToRandom[false]. Get the 1st priority promo app");
					}
					vpa = pas.get(0);
				}
			} else {
				if (ALog.D) ALog.i(TAG, "getPlanPromoAppData - there's no valid promo apps.");
				vpa = null;
			}
		} catch (Exception e) {
			ALog.e(TAG, "getPlanPromoAppData(), error - " + e.getMessage());
			e.printStackTrace();
		}

		return vpa;
	}	
	
	/**
	 * Same filter and sort as getPlanPromoAppData but ignores the per-way counters. It returns the
	 * first entry, or null when none are valid or on an exception.
	 */
	public static synchronized PromoApp getTopPriorityPromoAppData(BaseApplication ctx, 
			boolean checkEnable,
			boolean checkIfShowCountExceedThreshold,
			PromoApp.CheckInterstitial checkInterstitial) {
		PromoApp vpa = null;
		int appStore = PromoApp.getCurrentAppStore();

		try {
			ArrayList<PromoApp> pas = getValidatedPromoAppsFromLocalAppConfig(ctx, 
					appStore, 
					checkEnable, checkIfShowCountExceedThreshold, 
					checkInterstitial);
			if (pas != null && pas.size() > 0 ) {				
				Collections.sort(pas, new PromoApp.PromoAppComparator());				
				vpa = pas.get(0);
			} else {
				ALog.d(TAG, "getTopPriorityPromoAppData - there's no valid promo apps.");
				vpa = null;
			}
		} catch (Exception e) {
			ALog.e(TAG, "getTopPriorityPromoAppData(), error - " + e.getMessage());
			e.printStackTrace();
		}

		return vpa;
	}
	
	/**
	 * Returns the top priority promo app only if it is marked as an important house ad, otherwise null.
	 */
	public static synchronized PromoApp getImportantHouseAd(BaseApplication ctx, 
			boolean checkEnable,
			boolean checkIfShowCountExceedThreshold,
			PromoApp.CheckInterstitial checkInterstitial) {
		PromoApp vpa = getTopPriorityPromoAppData(ctx, checkEnable, checkIfShowCountExceedThreshold, checkInterstitial);
		if (vpa != null) {
			if ( ! vpa.isImportantHouseAd() ) {
				vpa = null;
			}
		}
		
		return vpa;
	}
	
	/* 
	 * Preconditions : enable, app store matches, has NOT been installed
	 * 
	 * If check ShowCount_Not_Exceed_Threshold,
	 *  Post Conditions : show count haven't been reached
	 * 
	 * If check Interstitial 
	 * Post Conditions : can display interstitial or not
	 * 
	 * */
	static synchronized ArrayList<PromoApp> getValidatedPromoAppsFromLocalAppConfig(BaseApplication ctx, 
			int currentAppStore,
			boolean checkEnable,
			boolean checkIfShowCountExceedThreshold,
			PromoApp.CheckInterstitial checkInterstitial) throws JSONException {
		// Null means there are no house ads or an error occurred. An empty list means ads exist
		// but none passed the filters. Callers check both.
		ArrayList<PromoApp> validPromoApps = null;

		try {
			ArrayList<PromoApp> houseAds = getHouseAds(ctx);
			if (houseAds == null)  {
				validPromoApps = null;
			} else {
				int size = houseAds.size();
				if (size == 0 ) {
					validPromoApps = null;
				} else {
					validPromoApps = new ArrayList<PromoApp>();
					for (PromoApp pa : houseAds) {
						boolean valid = false; // if this app can be promoted
						// A store matches exactly, or any ad passes when the current store is the
						// no-specific value, or an ad marked for both Google Play and Amazon
						// passes on either store.
						boolean appStoreCheck = (currentAppStore == pa.mAppStore) ? true : false;
						if (currentAppStore == PromoApp.PA_App_Store_No_Specific) appStoreCheck = true;
						if (pa.mAppStore == PromoApp.PA_App_Store_GooglePlay_and_Amazon &&
								( currentAppStore == PromoApp.PA_App_Store_Amazon_Android || currentAppStore == PromoApp.PA_App_Store_Google_Play )) appStoreCheck = true;
						
						boolean exceed = false; // if exposure time exceeds threshold or not
						boolean enablePromo = (checkEnable)? pa.mEnablePromo : true;

						// Checked separately from the current install state, so an app recorded as
						// awarded stays excluded even after it is uninstalled.
						boolean installedBefore = PromoAppInstallationTracker.isAppAwardedInstallingBefore(ctx, pa.mPackage, pa.mName);
						
						// filter out promo apps which do NOT meet conditions and have been installed
						if (appStoreCheck 
								&& enablePromo 
								&& ! MiscUtil.isAppInstalled(ctx, pa.mPackage)
								&& ! installedBefore
								) {
							// The threshold is consulted only on request. Otherwise exceed stays
							// false and does not filter.
							if (checkIfShowCountExceedThreshold) {
								exceed = AdConfig.isShowHouseAdCountExceedThreshold(ctx, pa.mPackage);
								if ( exceed ) {
									valid = false;
								}
							}
							
							// The app also has to pass the API level check reported by
							// ApplicationMetaInfo.
							if (!exceed 
									&& ApplicationMetaInfo.isAndroidLaterThanApiLevel(pa.mSupportApiLevel)) {
								if (ALog.D) ALog.i(TAG, pa.mName + ", checkInterstitial [" + checkInterstitial + "], mCanInterstitial [" + pa.mCanInterstitial + "]");
								// Dont_Care accepts every app, Check_True only apps that can be
								// interstitials, and Check_False only apps that cannot.
								if (checkInterstitial == PromoApp.CheckInterstitial.Dont_Care 
										|| (checkInterstitial == PromoApp.CheckInterstitial.Check_True && pa.mCanInterstitial)
										|| (checkInterstitial == PromoApp.CheckInterstitial.Check_False && ! pa.mCanInterstitial)) {
									if (ALog.D) ALog.i(TAG, pa.mName + " is valid for promo.");
									validPromoApps.add(pa);
									valid = true;
								} else {
									if (ALog.D) ALog.i(TAG, pa.mName + " is NOT valid for promo.");
								}
							}
						}
						
						if (ALog.D) {
							ALog.i(TAG, "getValidatedPromoAppsFromLocalAppConfig(), app - " + pa.mName 
									+ ", appStoreCheck [" + appStoreCheck 
									+ "], enable [" + pa.mEnablePromo + "], priority [" + pa.mPriority 
									+ "], can_interstitial [" + pa.mCanInterstitial
									+ "], installed [" + MiscUtil.isAppInstalled(ctx, pa.mPackage)
									+ "], installedBefore [" + installedBefore
									+ "], support api level [" + pa.mSupportApiLevel + ", " + ApplicationMetaInfo.isAndroidLaterThanApiLevel(pa.mSupportApiLevel)
									+ "], exceed [" + exceed 
									+ "], valid to be promoted [" + valid
									+ "]");
						}
					} // end for

				} // judge size of house ads
			}// judge house ads 

		} catch (Exception e) {
			// Any failure, including one from a single app's checks, discards the whole result.
			ALog.e(TAG, "getValidatedPromoAppsFromLocalAppConfig(). Error - " + e.getMessage());
			validPromoApps = null;
		}		

		return validPromoApps;
	}
	
	/**
	 * Searches the unfiltered list, comparing packages case-insensitively, and returns the first
	 * match. A null package gives null.
	 */
	public static PromoApp getPromoAppByPackageName(BaseApplication ctx, String packageName) {
		if (packageName != null) {
			ArrayList<PromoApp> apps = getHouseAds(ctx);
			if (apps != null) {
				for (PromoApp app : apps) {
					if (app.mPackage.equalsIgnoreCase(packageName)) return app;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the top-priority app while ignoring show counts and interstitial ability. It opens that
	 * app's market page and logs the event, otherwise it falls back to defaultPackage.
	 */
	public static void downloadFirstPriorityAppOrProvidedApp(Activity act, String defaultPackage, boolean checkEnable) {
		PromoApp pa = getTopPriorityPromoAppData((BaseApplication)act.getApplication(), 
				checkEnable, false, PromoApp.CheckInterstitial.Dont_Care);
		if (pa != null) {
			IntentUtil.go2MarketByPackageName(act, pa.mPackage);
			FlurryUtil.logEventHouseAd(FlurryUtil.EventType.HsAdAsNewInSetting, pa.mPackage);
		} else {
			boolean installed = MiscUtil.isAppInstalled(act, defaultPackage);
			// A null default package or one that is already installed ends in the "no new game"
			// toast instead of a market launch.
			if (! installed && defaultPackage != null) {
				IntentUtil.go2MarketByPackageName(act, defaultPackage);
			} else {
				Toast.makeText(act, R.string.no_new_game_to_download, Toast.LENGTH_SHORT).show();
			}
		}

	}
	
}
