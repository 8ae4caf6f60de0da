/*
 * Implements the AdMob adapter as a lazily created singleton whose lifecycle hooks do nothing. Its
 * real work is making ads: interstitials are handed to AdmobInterstitialAd, and banners are built
 * as an AdView sized to a smart banner, given the unit id, loaded with a request and wrapped in
 * AdmobBannerAd. When the app metadata marks the app as child-directed, the request carries the
 * family extras bundle and the child-directed tag.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.app.Activity;
import android.os.Bundle;

import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.banner.BannerAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobAdapterImpl implements AdmobAdapter {
    private static AdmobAdapterImpl instance;

    private AdmobAdapterImpl() {
    }

    /**
     * Synchronized so two threads calling this first at the same moment cannot create two
     * instances.
     */
    public static synchronized AdmobAdapterImpl getInstance() {
        if (instance == null)
            instance = new AdmobAdapterImpl();

        return instance;
    }

    @Override
    public void init(Activity act) {
    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onDestroy(Activity act) {

    }

    /**
     * Returns false in every case, since this adapter has nothing to handle on back press.
     */
    @Override
    public boolean handleOnBackPressed(Activity act) {
        return false;
    }

    @Override
    public void onCreate(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    /**
     * @param activity
     * @param tag
     * @param adId
     * @return
     */
    public InterstitialAdInterface createAdmobInterstitialAd(Activity activity, String tag, String adId) {
        return new AdmobInterstitialAd(activity, tag, adId);
    }

    /**
     * create banner ad
     * the corresponding banner ad is AdView;
     *
     * @param act
     * @param adId
     * @return
     */
    public BannerAd createBannerView(final Activity act, final String adId) {
        return createBannerViewBySize(act, adId, AdSize.SMART_BANNER);
    }

    private BannerAd createBannerViewBySize(final Activity act, final String adId, AdSize adSize) {
        AdView adView = new AdView(act);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adView.setAdUnitId(adId);
        adView.setAdSize(adSize);

        // The cast requires the Application to subclass BaseApplication; any other Application
        // class throws ClassCastException here.
        if (((BaseApplication) act.getApplication()).getAppMetaData().mIsChildrenDirected) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);

            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true);
        }

        // Loading starts before the wrapper is returned, so the banner may fill while the caller
        // is still attaching it.
        adView.loadAd(requestBuilder.build());
        return new AdmobBannerAd(adView);
    }
}
