/*
 * Places a house banner and one shared third-party banner into an activity's ad container, keeping
 * that banner in static state so it can carry over between activities. putAdsHere first refreshes
 * the house ad image, then looks up the banner id once and decides whether to reuse the kept
 * banner, replace it, or rebuild it on every sixth call. It then strips stale children from the
 * container and attaches the banner. The onResume, onPause and onDestroy methods pass the host's
 * lifecycle on to that same static banner, and onDestroyBannerAd clears it so the next putAdsHere
 * builds a new one.
 */
package com.mimetra.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimetra.R;
import com.mimetra.ad.banner.BannerAd;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;

public class AdsKeeper {
	
	static final String TAG="AdsKeeper";
	
	/**
	 * Values for putAdsHere's ad_mod: when a new banner is needed, only USE_ADMOB is accepted,
	 * USE_ADWHIRL throws IllegalStateException and any other value throws
	 * IllegalArgumentException.
	 */
	public static final int USE_ADMOB = 1;
	public static final int USE_ADWHIRL = 2;
	
	private static Animation fadeIn;
	private static AnimationSet animation;

    static 
    {
    	setup();
     }
	
	/**
	 * Counts putAdsHere calls that got past the id lookup; with a kept banner, every sixth such
	 * call rebuilds it.
	 */
	static int countToCheckAdmobBanner = 0;
	/**
	 * With a kept banner, calls 6, 12, 18 and so on give a zero remainder and recreate the banner.
	 */
	static final int Threshold_Count_To_Check_Admob_Banner = 6;
	
	/**
	 * Static, so the id is looked up from resources only on the first call per process and reused
	 * afterwards.
	 */
	static String admobId = null;
	/**
	 * Set to 1 once the house banner is enabled; it is only compared against the container's child
	 * count.
	 */
	static int checkSubViewCount = 0;
    
    /**
     * One banner shared by every host activity; createBannerAd replaces it and onDestroyBannerAd
     * clears it.
     */
    private static BannerAd mBannerAd;
    
    private static void setup(){
    	// Fades from fully transparent to opaque over 2000 ms, slowing toward the end.
    	fadeIn = new AlphaAnimation(0.0f, 1.0f);
    	fadeIn.setInterpolator(new DecelerateInterpolator());
	    fadeIn.setDuration(2000);
	
	    animation = new AnimationSet(false);
	    animation.addAnimation(fadeIn); 
    }
    
    /**
     * Put AdMob banner ad to the ad hosting Activity or view
     * 
     * @param adHostActivity
     * @param hostView
     * @param adViewId
     * @param ad_mod
     * @param adUnitId
     */
	public static void putAdsHere(Activity adHostActivity, View hostView, int adViewId, int ad_mod,
			String adUnitId, int houseAdViewId, HouseAdKeeper.HouseAdData haData, boolean displayBannerAdInLastActivity, boolean isAdBannerEnable) {
		// Checked before the isAdBannerEnable return, so the house ad is refreshed even when
		// third-party banners are off.
		if (ApplicationMetaInfo.isHouseBannerAdEnable(adHostActivity)) {
			// Put the home house ad.
			putHouseAd(adHostActivity, hostView, houseAdViewId, haData);
			checkSubViewCount = 1;
		}
		
		if(!isAdBannerEnable){
			ALog.i(TAG, "putAdsHere -- isAdBannerEnable is false. 3rd party banner ad will NOT be shown." );
			return;
		}
		
		// ----------------------
		// BELOW IS 3RD PARRTY BANNER ADS 
		// ----------------------
		   
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// should check if the admobId is null. 
		if(admobId == null){
			// getAdmobBannerId throws when the resource still holds a placeholder, so a missing id
			// shows up here on the first call.
			admobId = getAdmobBannerId(adHostActivity);				
		}
		if(admobId == null){
			throw new IllegalStateException("admobId is null!");
		}
		
		// Incremented before the reuse decision, so the very first call already counts as 1.
		countToCheckAdmobBanner ++;

		int adViewCountInAdHostActivity = 0;
		if(adHostActivity != null) {
			ViewGroup adViewContainer = (ViewGroup) adHostActivity.findViewById(adViewId);
		    // Requires the container to exist in the activity; a null result from findViewById
		    // would fail here.
		    adViewCountInAdHostActivity = adViewContainer.getChildCount();
			
			if(adViewCountInAdHostActivity > checkSubViewCount || mBannerAd == null){
				// Let it pass.				
			} else {
			}
		}
		
		if(ALog.D){
			ALog.i(TAG, "putAdsHere(), countToCheckAdmobBanner is " + 
					countToCheckAdmobBanner + 
					", adViewCountInAdHostActivity is " + 
					adViewCountInAdHostActivity + 
					", mBannerAd = " + mBannerAd +
					", displayBannerAdInLastActivity = " +
					displayBannerAdInLastActivity);
		}
		

		boolean createNewAd = false;
		// First time, or the banner of the last activity is not kept.
		if (mBannerAd == null || !displayBannerAdInLastActivity) {
			// ad_mod is checked only when a new banner is needed, so a kept banner is reused
			// whatever ad_mod is.
			if (ad_mod != USE_ADMOB) {
				if (ad_mod == USE_ADWHIRL) {
					throw new IllegalStateException("Not support AdWhirl now!");
				} else {
					throw new IllegalArgumentException("ad_mod is error : "+ad_mod);
				}
			}
			// Needs a non-null activity, since createBannerAd reaches the application through it.
			createBannerAd(adHostActivity);
			createNewAd = true;
		} else if (countToCheckAdmobBanner % Threshold_Count_To_Check_Admob_Banner == 0 ) {
			// Refresh the kept banner ad every few calls.
			ALog.i(TAG,"putAdsHere(), countToCheckAdmobBanner meet condition, ready to creat admob banner ad again.");
			createBannerAd(adHostActivity);
			createNewAd = true;
		}
		
		if (adHostActivity != null) {
			ViewGroup adViewContainer = (ViewGroup) adHostActivity
					.findViewById(adViewId);
			if (adViewContainer != null) {
				int childCount = adViewContainer.getChildCount();
				// Walks from the last child down, so removing one never shifts a child not yet seen.
				for (int i = childCount - 1; i >= 0; i--) {
					View subView = adViewContainer.getChildAt(i);
					/*
					 *  we keep the house ad and the current banner ad view and remove others if existed.
					 */
					if (subView != null
					        && subView.getId() != R.id.houseAdImgView
							&& mBannerAd.getConcreteAdView() != subView) {
						// Removes leftover banners from earlier creations while keeping the house
						// image view and the current banner; mBannerAd is non-null here after
						// either creation branch or an earlier call.
						adViewContainer.removeViewAt(i);
					}
				}
				/* Now will add Ad view to its container */
				addViewToContainer(adViewContainer, createNewAd, relativeParams);
			}
		} else {
			// container for AdMob ads
			ViewGroup adViewContainer = (ViewGroup) hostView
					.findViewById(adViewId);
			// On the hostView path no stale children are removed; the banner is only attached.
			addViewToContainer(adViewContainer, createNewAd, relativeParams);
		}
	}

	/**
	 * Moves the banner into the target container: it is added if it has no parent, moved if it
	 * sits in another parent, and left alone if it is already in the target.
	 */
	private static void addViewToContainer(ViewGroup viewGroupToBeAdded, boolean newAd,
			RelativeLayout.LayoutParams relativeParams) {
		ViewGroup adParentView = (ViewGroup) mBannerAd.getConcreteAdView()
				.getParent();
		// It's parent is not container, and add it to container
		if (adParentView == null) {
			viewGroupToBeAdded.addView(mBannerAd.getConcreteAdView(),
					relativeParams);
		} else if (adParentView != null && adParentView != viewGroupToBeAdded) {
			// A view can have only one parent and addView throws on a view that already has one,
			// so it is detached first.
			adParentView.removeView(mBannerAd.getConcreteAdView());
			viewGroupToBeAdded.addView(mBannerAd.getConcreteAdView(),
					relativeParams);
		}
	}

	private static void createBannerAd(Activity act) {
		ALog.i(TAG, "Create new admob banner ad.");
		
		if(mBannerAd != null){
			// The old banner is destroyed before its replacement is assigned, so only one live
			// instance is held.
			mBannerAd.destroy();
			mBannerAd = null;
		}
		
		// Uses the id cached in admobId, so putAdsHere must have resolved it before this is
		// called.
		mBannerAd = ((BaseApplication)(act.getApplication())).getAdmobAdapter().createBannerView(act, admobId);
	}

	/**
	 * Read the admob banner id from the resource string.
	 * @param context
	 * @return
	 */
	public static String getAdmobBannerId(Context context){
		// Throws IllegalStateException when the resource still holds either placeholder value.
		String b_id = context.getText(R.string.ad_banner_admob_1_id).toString();
		String desc = "[resource-string]";
		if(b_id.equals("fake_admob_banner_id")||b_id.equals("FAKE_ID")){
			throw new IllegalStateException("Error! You have not config the Admob Banner Publish id [ad_banner_admob_1_id] in strings.xml or ids.xml");
		}
		
		if(b_id.equals("FAKE_ID")){ 
			b_id = GlobalSettings.getStringSetting(context,
					"tag_banner_ad_admob_id");
			String jb_id = ConfigManager.getValidAdmobBannerId(context);
			if(jb_id != null) {
				b_id = jb_id;
				desc = "[remote-config-json]";
			}
		}
		
		ALog.i(TAG,"Get the final admob banner id - " + b_id + ", position - " + desc);
		
		return b_id;
	}
	
	private static void putHouseAd(Activity adHostActivity, View hostView,
			int houseAdViewId, HouseAdKeeper.HouseAdData haData) {
		// Asks the keeper for an ad whose package has not yet been promoted; the first haData
		// passed in fixes the keeper's filter.
		HouseAdKeeper.HouseAd had = HouseAdKeeper.instance(adHostActivity, haData).getUnpromoedAd(adHostActivity);
		if (had == null) {
			ALog.d(TAG, "No house ad to promo.");
			return;
		}
		
		// Stored statically so that promoHouseAd later knows which package the visible house ad
		// points to.
		HouseAdKeeper.currentHouseAdPkg = had.mPackage;	
		HouseAdKeeper.currentHouseAdImg = had.mBannerImage;	
		
		// Refresh the home house ad.
		ImageView iv = (ImageView) adHostActivity.findViewById(houseAdViewId);
		// A missing image view is tolerated; the static current ad fields are still updated.
		if(iv != null){
			iv.setImageResource(had.mBannerImage);
		}
	}
	
	public static void onResumeBannerAd(Activity adHostActivity, int adViewId) {
		ViewGroup adViewContainer = (ViewGroup) adHostActivity
				.findViewById(adViewId);
		// The container check means resume and pause act only when the calling activity actually
		// holds the ad container.
		if (adViewContainer != null && mBannerAd != null) {
			mBannerAd.resume();
		}
	}
	
	public static void onPauseBannerAd(Activity adHostActivity, int adViewId) {
		ViewGroup adViewContainer = (ViewGroup) adHostActivity
				.findViewById(adViewId);
		if (adViewContainer != null && mBannerAd != null) {
			mBannerAd.pause();
		}
	}
	
	public static void onDestroyBannerAd(Activity adHostActivity, int adViewId) {
		ViewGroup adViewContainer = (ViewGroup) adHostActivity
				.findViewById(adViewId);
		if (adViewContainer != null) {
			try {
				if(mBannerAd != null){
					mBannerAd.destroy();						
				}
				// If destroy throws, this assignment is skipped and the exception is only logged,
				// so the old banner stays referenced.
				mBannerAd = null;
			} catch (Exception e) {
				e.printStackTrace();
				ALog.e(TAG, e.getMessage());
			}
		}
	}
}
