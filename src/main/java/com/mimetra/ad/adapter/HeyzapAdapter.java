/*
 * Heyzap adapter: the shared hooks plus a factory for interstitial ads built from a tag and ad id.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface HeyzapAdapter extends AdAdapter{

    InterstitialAdInterface createHeyzapInterstitialAd(Activity activity, String tag, String adId);

}
