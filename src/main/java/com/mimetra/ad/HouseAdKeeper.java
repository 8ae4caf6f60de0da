/*
 * Holds a fixed list of cross-promotion house ads, removes excluded packages, and picks one not
 * yet promoted using flags kept in SharedPreferences. The singleton is built once, the first
 * HouseAdData passed in sticks, and the context is replaced on each instance call. promoHouseAd
 * marks the package that AdsKeeper stored statically as promoted and opens its market page. Once
 * every ad is flagged, the flags are cleared and a random ad is returned, so the rotation starts
 * over.
 */
package com.mimetra.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.mimetra.R;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Random;

public class HouseAdKeeper {
	static final String TAG = "HouseAdKeeper";

	private Context mContext;

	HouseAdData houseAdData;

	private static HouseAdKeeper instance;

	/**
	 * haData is applied only when the singleton is first built; the context is replaced on every
	 * call and getFilteredAds uses it when there is no haData.
	 */
	public static HouseAdKeeper instance(Context context, HouseAdData haData) {
		if (instance == null) {
			instance = new HouseAdKeeper();
			instance.houseAdData = haData;
		}
		instance.mContext = context;
		return instance;
	}

	private ArrayList<HouseAd> mAds = new ArrayList<HouseAdKeeper.HouseAd>();

	/**
	 * The constructor fills the default list; the instance initializer below fills the alternate
	 * list that getHouseAds returns when isAmazonApp is true.
	 */
	private HouseAdKeeper() {
		mAds.add(new HouseAd("com.mimetra.nationflagquiz",
				R.drawable.ha_nflq, "Nation Flag Logo Quiz",
				"Quiz all nations' flag", R.drawable.ic_flag_logoquiz));
		mAds.add(new HouseAd("com.mimetra.logoquiz",
				R.drawable.ha_lqfp, "Logo Quiz Fun Plus",
				"The best logo quiz game for brands!",
				R.drawable.ic_logoquiz));
		mAds.add(new HouseAd("com.mimetra.fblogoquiz",
				R.drawable.ha_fclq, "Football Club Logo Quiz",
				"Football Club Logo Quiz - choices",
				R.drawable.ic_fb_logoquiz));
		mAds.add(new HouseAd("com.joidlab.weaponfight.free",
				R.drawable.ha_wf, "Weapon Fight",
				"Turn your mobile phone into a weapon!",
				R.drawable.ic_weaponfight));
	}
	
	private ArrayList<HouseAd> mAmazAds;
	
	{
		mAmazAds = new ArrayList<HouseAd>();
		mAmazAds.add(new HouseAd("com.mimetra.logoquiz.free",
				R.drawable.ha_lqfp_amazon, "Logo Quiz Fun Plus",
				"The best logo quiz game for brands!",
				R.drawable.ic_logoquiz));
		mAmazAds.add(new HouseAd("com.mimetra.nationflagquiz.free",
				R.drawable.ha_nflq_amazon, "Nation Flag Logo Quiz",
				"Quiz all nations' flag", R.drawable.ic_flag_logoquiz));
	}

	public ArrayList<HouseAd> getHouseAds() {
		// The list is chosen on each call, but getFilteredAds caches the first result it builds
		// from it.
		return ApplicationMetaInfo.isAmazonApp() ? mAmazAds : mAds;
	}

	public HouseAd getUnpromoedAd(Context context) {
		HouseAd houseAd = null;
		ArrayList<HouseAd> ads = getFilteredAds();
		if (ads == null || ads.size() == 0) {
			return houseAd;
		}

		// Copied so that removing tried ads never changes the cached filtered list.
		ArrayList<HouseAd> clone = new ArrayList<HouseAd>(ads.size());
		for (HouseAd ca : ads) {
			clone.add(ca);
		}

		while (!clone.isEmpty()) {
			houseAd = getRandomAd(clone);
			if (!isHouseAdPromoed(context, houseAd.mPackage)) {
				return houseAd;
			}

			clone.remove(houseAd);
		}

		// clear preference
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PROMO_HOUSE_AD_PREF_TAG);
		// Clears every promoted flag at once, so the next call starts a fresh rotation.
		sp.edit().clear().commit();

		// just return a random one
		houseAd = getRandomAd(null);

		return houseAd;
	}

	private HouseAd getRandomAd(ArrayList<HouseAd> adList) {
		ArrayList<HouseAd> ads = getFilteredAds();
		int length = ads.size();
		Random r = new Random();
		// nextInt throws on a zero bound; getUnpromoedAd returns null for an empty filtered list
		// before reaching this.
		int index = r.nextInt(length);
		return ads.get(index);
	}

	ArrayList<HouseAd> mFilteredAds;

	public ArrayList<HouseAd> getFilteredAds() {
		// Built once per singleton; later changes to the context or the store flavour do not
		// rebuild it.
		if (mFilteredAds == null) {
			mFilteredAds = new ArrayList<HouseAdKeeper.HouseAd>();
			ArrayList<String> filterPkgs;
			if (houseAdData == null) {
				filterPkgs = new ArrayList<String>();
				// With no HouseAdData, the only exclusion is the running app's own package.
				filterPkgs.add(mContext.getPackageName());
			} else {
				filterPkgs = houseAdData.getRemovePackage();
			}
			for (HouseAd ad : getHouseAds()) {
				final String pkg = ad.mPackage;
				// A null list from getRemovePackage means nothing is filtered out.
				if (filterPkgs != null && filterPkgs.contains(pkg)) {
					continue;
				}

				mFilteredAds.add(ad);
			}
		}

		return mFilteredAds;
	}

	static final String PROMO_HOUSE_AD_PREF_TAG = "promo_house_ad_pref_tag";
	// Package and banner image of the house ad currently shown
	public static String currentHouseAdPkg;
	public static int currentHouseAdImg;

	public void promoHouseAd(Context context) {
		String currentAdPkg = currentHouseAdPkg;
		// Returns quietly when no house ad has been shown yet or the stored package is blank.
		if (currentAdPkg == null || currentAdPkg.trim().equals("")) {
			return;
		}

		// Flagged before the market page opens, so the next pick skips this package even if the
		// launch fails.
		setHouseAdPromoed(context, currentAdPkg);

		Uri marketUri = Uri.parse(ApplicationMetaInfo
				.getMarketLinkPrefix() + currentAdPkg);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(marketUri);
		// setFlags replaces any existing flags; NO_HISTORY keeps the opened page out of the
		// history stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		context.startActivity(intent);
	}

	private void setHouseAdPromoed(Context context, String pkg) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PROMO_HOUSE_AD_PREF_TAG);
		// Keyed by package name with value true; a missing key reads as not yet promoted.
		sp.edit().putBoolean(pkg, true).commit();
	}

	private boolean isHouseAdPromoed(Context context, String pkg) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context,
				PROMO_HOUSE_AD_PREF_TAG);
		final boolean promoed = sp.getBoolean(pkg, false);
		if(ALog.D){		
			ALog.d(TAG, "Check if promo -- " + pkg + " - " + promoed );
		}
		return promoed;
	}

	public static abstract class HouseAdData {

		/**
		 * Packages to hide from the house ad list; null means nothing is hidden.
		 */
		public abstract ArrayList<String> getRemovePackage();
	}

	public static class HouseAd {
		public HouseAd(String pkg, int bannerImage, String title,
				String description, int icon) {
			mPackage = pkg;
			mBannerImage = bannerImage;
			mTitle = title;
			mDesc = description;
			mIcon = icon;
		}

		public String mPackage;
		public int mBannerImage;
		public String mTitle;
		public String mDesc;
		public int mIcon;
	}
}
