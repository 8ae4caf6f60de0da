/*
 * Bridges AdMob custom-event banner requests to the Facebook Audience Network banner view.
 * requestBannerAd wraps AdMob's listener in a FacebookEventBannerForwarder. It then either reports
 * no fill at once, when the API level is below 11 or the request comes inside the throttle
 * interval, or it creates an AdView of a mapped size and loads it with the forwarder as its
 * listener. The created AdView is kept in mAdView so onDestroy can release it. Each object takes a
 * tag from a static counter, and AdConfig uses that tag as the key for its request-time throttle.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdConfigUtil;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * Facebook Banner event processor to google Admob.
 */
public class FacebookEventBanner implements CustomEventBanner {
    /**
     * A {@link AdView} object to hold the banner view.
     */
    private AdView mAdView;
    /**
     * Set in requestBannerAd before getAdSize runs; getAdSize and convertSize read pixel sizes
     * through it.
     */
    private Context mContext;
    static final String TAG = "FacebookEventBanner";
    private String mInstanceTag;
    /**
     * Shared by all banner objects; it holds the next number getInstanceTag hands out, starting at
     * 1.
     */
    static int InstanceCount = 1;
    
	@Override
	public void onDestroy() {
        // mAdView is still null if no request has reached the load step, for example when every
        // request was throttled.
        if (mAdView != null) {
            mAdView.destroy();
        }
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void requestBannerAd(final Context context,
			CustomEventBannerListener customEventBanner, String serverParameter,
			AdSize adSize, MediationAdRequest mediationAdRequest,
            Bundle customEventExtras) {
        // Returns without calling the listener, so AdMob hears neither a load nor a failure for
        // this request.
        if (context == null || adSize == null) {
            return;
        }
        
        // mAdView here is the view from any earlier request, or null; setAdView replaces it once a
        // new AdView is built.
        FacebookEventBannerForwarder forwarder = new FacebookEventBannerForwarder(context, customEventBanner, mAdView);
        forwarder.setMessage(null); // it is just for debug

        // if API LEVEL < 11, report it as no_fill so mediation goes to the next network
        if (!FacebookANAdapterImpl.getInstance(context).isApiLevelSuitable()){
	        	forwarder.setMessage("Android API Level is less than 11, set this admob adapter to no fill to goto next mediation network");
        	// The forwarder ignores the null Ad, and NO_FILL matches none of its branches, so
        	// AdMob receives code 3.
        	forwarder.onError(null, AdError.NO_FILL);
        	return ;
        }

        // Starts from the app-wide child-directed flag; buildAdRequest may overwrite it from the
        // AdMob request before the load.
        AdSettings.setIsChildDirected(InterstitialAdManager.mChildrenDirect);
        // Has to be set before getAdSize, which converts dp to pixels through this context.
        mContext = context;

        // Falls back to the configured banner id when the server parameter yields none.
        String ad_id = AdConfigUtil.getAdmobMediationParameter(serverParameter);
        if (ad_id == null){
        	ad_id = AdConfig.getFacebookAdBannerId(context);
        }
        ALog.i(TAG, "requestBannerAd(). Facebook AD, ad_id ["+ad_id+"], serverParameter ["+serverParameter+"]");
        com.facebook.ads.AdSize facebookAdSize = getAdSize(adSize);
        // A size with no match falls back to a full-width 50 dp banner instead of failing the
        // request.
        if (facebookAdSize == null) {
            String error_msg = "The input ad size " + adSize.toString() +
                    " is not supported at this moment. Set facebookAdSize to BANNER_HEIGHT_50";
            facebookAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
            ALog.w(TAG, error_msg);
        }
        
        // The throttle is kept per instance tag, and the time is recorded only after a load has
        // started.
        if (AdConfig.isPassedRequestFacebookBannerAdInterval(context, getInstanceTag())){
            mAdView = new AdView(context, ad_id, facebookAdSize);
            forwarder.setAdView(mAdView);
            // Runs before loadAd, so the request's child-directed tag is already in place when the
            // load starts.
            buildAdRequest(mediationAdRequest);
            mAdView.setAdListener(forwarder);
            mAdView.loadAd();
            AdConfig.recordLastRequestFacebookBannerTime(context, getInstanceTag());
        } else {
        	forwarder.setMessage("request Facebook AD too frequently, manully set 'no fill' to go to next mediation");
        	forwarder.onError(null, AdError.NO_FILL);
        }
	}
	
    /**
     * Maps an AdMob size to a Facebook size by comparing pixels, after converting Facebook's dp
     * sizes with the screen density. The checks run in order, and a later match overwrites an
     * earlier one. For example, a 320x50 dp AdMob size at density 2.0 is 640x100 px, which matches
     * BANNER_320_50. Full-width sizes are matched on height alone, and the method returns null
     * when nothing matches.
     */
    private com.facebook.ads.AdSize getAdSize(AdSize admobAdSize){
        com.facebook.ads.AdSize facebookAdSize = null;
        int width = admobAdSize.getWidth();
        int height = admobAdSize.getHeight();
        int widthPx = admobAdSize.getWidthInPixels(mContext);
        int heightPx = admobAdSize.getHeightInPixels(mContext);
        
        if (admobAdSize.getWidthInPixels(mContext) == convertSize(mContext, com.facebook.ads.AdSize.BANNER_320_50.getWidth()) &&
                admobAdSize.getHeightInPixels(mContext) == convertSize(mContext, com.facebook.ads.AdSize.BANNER_320_50.getHeight())) {
        		facebookAdSize = com.facebook.ads.AdSize.BANNER_320_50;
        }

        if (admobAdSize.isFullWidth() && admobAdSize.getHeightInPixels(mContext) == convertSize(mContext, com.facebook.ads.AdSize.BANNER_HEIGHT_50.getHeight())) {
        		facebookAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        }

        if (admobAdSize.isFullWidth() && admobAdSize.getHeightInPixels(mContext) == convertSize(mContext, com.facebook.ads.AdSize.BANNER_HEIGHT_90.getHeight())) {
        		facebookAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        }

        // The log in the else branch runs whenever this 250 check fails, including after a 50 or
        // 90 match.
        if (admobAdSize.isFullWidth() && admobAdSize.getHeightInPixels(mContext) == convertSize(mContext, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250.getHeight())) {
        		facebookAdSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        } else {
        	ALog.i(TAG, "facebookAdSize ["+facebookAdSize+"], AdSize width ["+width+"], height ["+height+"], widthPx ["+widthPx+"], heightPx ["+heightPx+"], ");
        }
        
        return facebookAdSize;
    }

    /**
     * Converts dp to pixels, and the int cast truncates toward zero; for example, 50 dp at density
     * 1.5 gives 75.
     */
    private int convertSize(Context context, int size) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size,
                r.getDisplayMetrics());
    }
	
    /**
     * Does nothing for a null request, which leaves the app-wide flag set in requestBannerAd.
     */
    private void buildAdRequest(MediationAdRequest mediationAdRequest) {
		if (mediationAdRequest != null) {
			AdSettings.setIsChildDirected(
					(mediationAdRequest
							.taggedForChildDirectedTreatment() == MediationAdRequest.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) ? true
							: false);
		}
    }
    
    /**
     * Assigns a tag once per object, so repeated requests on the same banner share one throttle
     * key; nothing here resets the counter.
     */
    private String getInstanceTag(){
    	if (mInstanceTag == null){
    		mInstanceTag = "Facebook Banner Tag "+InstanceCount;
    		InstanceCount++;
    	}
    	return mInstanceTag;
    }
}
