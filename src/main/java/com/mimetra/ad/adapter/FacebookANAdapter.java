/*
 * Facebook Audience Network adapter: the shared hooks plus an API level check and an interstitial
 * factory.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface FacebookANAdapter extends AdAdapter {
    boolean isApiLevelSuitable();

    InterstitialAdInterface createFanInterstitialAd(Activity act, String tag, String adId);

}
