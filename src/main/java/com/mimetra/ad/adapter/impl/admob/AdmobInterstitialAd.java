/*
 * Adapts an AdMob InterstitialAd to BaseInterstitialAd by supplying the create, request and show
 * steps the base class declares. An inner listener forwards each SDK callback to the matching base
 * handler, turning load errors into a no-fill or other failure type plus a readable code name.
 * createConcreteNewAd must run before requestConcreteAd or showConcreteAd, since both use the
 * interstitial it creates, while isLoaded and isLoading report false until it exists.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.app.Activity;
import android.os.Bundle;

import com.mimetra.ad.interstitial.BaseInterstitialAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAd extends BaseInterstitialAd {

    static final String TAG = "AdmobInterstitialAd";
    static final String AD_TAG = "Admob";
    private InterstitialAd mInterstitial;


    public AdmobInterstitialAd(Activity activity, String tag, String adId) {
        super(activity, tag, adId);
    }

    /**
     * Only constructs the SDK object; the unit id and listener are attached in requestConcreteAd.
     */
    @Override
    protected void createConcreteNewAd(Activity activity, String adId) {
        mInterstitial = new InterstitialAd(activity);
    }

    /**
     * Builds the request the same way as banners: child-directed apps get the family extras bundle
     * and the child-directed tag.
     */
    @Override
    protected void requestConcreteAd(Activity activity, InterstitialAdInterface.AutoShow autoShow) {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        BaseApplication ba = (BaseApplication) activity.getApplication();
        if (ba.getAppMetaData().mIsChildrenDirected) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);

            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
        }

        AdRequest ar = requestBuilder.build();

        mInterstitial.setAdUnitId(mAdId);
        // A fresh listener is set on each request, so the callbacks for this load reach this
        // instance's handlers.
        mInterstitial.setAdListener(new AdListenerImpl());
        mInterstitial.loadAd(ar);

    }

    @Override
    protected void showConcreteAd(Activity activity) {
        mInterstitial.show();

    }

    /**
     * The null check makes a query before createConcreteNewAd return false instead of throwing.
     */
    @Override
    public synchronized boolean isLoaded() {
        return (mInterstitial != null && mInterstitial.isLoaded());
    }

    @Override
    public synchronized boolean isLoading() {
        return (mInterstitial != null && mInterstitial.isLoading());
    }

    private class AdListenerImpl extends AdListener {

        /**
         * Code to be executed when an ad finishes loading.
         */
        @Override
        public void onAdLoaded() {
            AdmobInterstitialAd.this.onAdLoaded();
        }

        /**
         * Called when an ad opens an overlay that covers the screen.
         */
        @Override
        public void onAdOpened() {
            AdmobInterstitialAd.this.onAdOpened();
        }

        /**
         * Called when an ad is clicked and going to start a new Activity that will leave the application (e.g. breaking out to the Browser or Play Store).
         */
        @Override
        synchronized public void onAdLeftApplication() {
            AdmobInterstitialAd.this.onAdLeftApplication();
        }

        @Override
        synchronized public void onAdClosed() {
            AdmobInterstitialAd.this.onAdClosed();
        }

        /**
         * Only ERROR_CODE_NO_FILL maps to FailedNoFill; every other code, unknown ones included,
         * becomes FailedOthers. For example, a network error yields FailedOthers with
         * ERROR_CODE_NETWORK_ERROR.
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
                AdmobInterstitialAd.this.onAdFailedToLoad(InterstitialAdInterface.AdFailType.FailedNoFill, getErrorInfo(errorCode));
            else
                AdmobInterstitialAd.this.onAdFailedToLoad(InterstitialAdInterface.AdFailType.FailedOthers, getErrorInfo(errorCode));
        }

        /**
         * Turns an AdMob error code into its constant name for reporting; codes outside the four
         * known ones give NA.
         */
        private String getErrorInfo(int errorCode) {
            String errorInfo = "NA";
            if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                errorInfo = "ERROR_CODE_INTERNAL_ERROR";
            else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST)
                errorInfo = "ERROR_CODE_INVALID_REQUEST";
            else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
                errorInfo = "ERROR_CODE_NETWORK_ERROR";
            else if (errorCode == AdRequest.ERROR_CODE_NO_FILL)
                errorInfo = "ERROR_CODE_NO_FILL";

            return errorInfo;
        }
    }
}
