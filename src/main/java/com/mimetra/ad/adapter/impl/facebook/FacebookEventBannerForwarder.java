/*
 * Relays Facebook banner callbacks to AdMob's custom-event banner listener. FacebookEventBanner
 * creates it before any AdView exists and calls setAdView once one is built, so onAdLoaded hands
 * AdMob the current view. FacebookEventBanner also calls onError directly to report no fill. A
 * Facebook click is reported to AdMob as both a click and an open.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.mimetra.util.ALog;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class FacebookEventBannerForwarder implements AdListener {
	
    private CustomEventBannerListener mAdListener;
    private AdView mAdView;
    /**
     * Only appears in the onError log line, as extra context for failures raised by
     * FacebookEventBanner itself.
     */
    private String mMsg;
    String TAG = "FacebookEventBannerForwarder";
	
	public FacebookEventBannerForwarder(Context context,
			CustomEventBannerListener adListener, AdView adView) {
		mAdListener = adListener;
		mAdView = adView;
	}
	
	public void setAdView(AdView adView){
		mAdView = adView;
	}
	
	public void setMessage(String msg){
		mMsg = msg;
	}

	@Override
	public void onAdLoaded(Ad ad) {
	     ALog.i(TAG, "onAdLoaded().");
		mAdListener.onAdLoaded(mAdView);
	}
	
	@Override
	public void onAdClicked(Ad ad) {
	     ALog.i(TAG, "onAdClicked().");
         mAdListener.onAdClicked();
         mAdListener.onAdOpened();
	}

	@Override
	public void onError(Ad ad, AdError error) {
	     ALog.i(TAG, "onError(). error ["+(error==null?"null":error.getErrorMessage())+"], message ["+mMsg+"]");
		// Admob error codes: 0 internal error, 1 too frequently, 2 network error, 3 other/unknown
		int error_code = 3;
		// Only four Facebook errors get their own codes; NO_FILL, for example, falls to the final
		// branch and becomes 3.
		if (error == null){
			error_code = 3;
		} else if (error == AdError.INTERNAL_ERROR || error == AdError.SERVER_ERROR){
			error_code = 0;
		} else if (error == AdError.LOAD_TOO_FREQUENTLY){
			error_code = 1;
		} else if (error == AdError.NETWORK_ERROR){
			error_code = 2;
		} else {
			error_code = 3;
		}
		mAdListener.onAdFailedToLoad(error_code);
	}

}
