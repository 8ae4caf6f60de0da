/*
 * Facebook Audience Network version of BaseInterstitialAd, plugged in through the base class's
 * create, request and show hooks. requestConcreteAd and showConcreteAd use mInterstitial without a
 * null check, so createConcreteNewAd has to have run first. The loaded state comes from the
 * Facebook ad itself, while the loading state comes from the base class's mStatus. Facebook
 * callbacks are turned into the base class's load, open, close, leave and failure events.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;

class FacebookInterstitialAd extends BaseInterstitialAd {

	static final String TAG="FacebookInterstitialAd";
	static final String AD_TAG="FAN";
	private static final long Request_Time_Interval_FAN = 17000L;
	private InterstitialAd mInterstitial;
	public FacebookInterstitialAd(Activity act, String tag, String adId) {
		super(act, tag, adId);
	}

	@Override
	protected void createConcreteNewAd(Activity act, String ad_id) {
		// The child-directed flag comes from the application's metadata and is set before the ad
		// object is constructed.
		AdSettings.setIsChildDirected(((BaseApplication)act.getApplication()).getAppMetaData().mIsChildrenDirected);
		mInterstitial = new InterstitialAd(act, ad_id);
	}

	@Override
	protected void requestConcreteAd(Activity act, InterstitialAdInterface.AutoShow autoShow) {
		// A new listener is attached on each request, replacing any earlier one.
		mInterstitial.setAdListener(new AdListenerImpl());
		mInterstitial.loadAd();
	}

	@Override
	protected void showConcreteAd(Activity act) {
		mInterstitial.show();
	}

	@Override
	public synchronized boolean isLoaded(){
		// Returns false until createConcreteNewAd has built the Facebook ad.
		return mInterstitial != null && mInterstitial.isAdLoaded();
	}

	@Override
	public synchronized boolean isLoading(){
		return mStatus == InterstitialAdInterface.AdStatus.Loading;
	}

	private class AdListenerImpl implements InterstitialAdListener {
		@Override
		public synchronized void onAdLoaded(Ad ad) {
			FacebookInterstitialAd.this.onAdLoaded();
		}
		@Override
		public synchronized void onInterstitialDisplayed(Ad ad) {
			FacebookInterstitialAd.this.onAdOpened();
		}	
		@Override
		public synchronized void onInterstitialDismissed(Ad ad) {	
			FacebookInterstitialAd.this.onAdClosed();
		}
		@Override
		public synchronized void onAdClicked(Ad ad) {
			// A Facebook click is reported to the base class as leaving the application.
			FacebookInterstitialAd.this.onAdLeftApplication();
		}
		@Override
		public void onError(Ad ad, AdError error) {
			// A null error is dropped, so the base class is not told that the load failed.
			if (error != null){
				// Only NO_FILL is told apart; every other error maps to FailedOthers and passes on
				// Facebook's message.
				if (error == AdError.NO_FILL){
					FacebookInterstitialAd.this.onAdFailedToLoad(InterstitialAdInterface.AdFailType.FailedNoFill, error.getErrorMessage());
				} else {
					FacebookInterstitialAd.this.onAdFailedToLoad(InterstitialAdInterface.AdFailType.FailedOthers, error.getErrorMessage());
				}
			}
		}
	}
}
