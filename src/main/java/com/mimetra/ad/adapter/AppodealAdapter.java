/*
 * Extends the shared adapter hooks for Appodeal with a reported SDK version, picked from a fixed
 * enum, and an interstitial factory taking a tag and ad id.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

public interface AppodealAdapter extends AdAdapter {
    public static enum AppodealVersion {
        V1_10_10,
        V1_12_8,
        V1_13_10,
        V1_14_14
    }

    public AppodealVersion getVersion();

    InterstitialAdInterface createAppodealInterstitialAd(Activity act, String tag, String adId);

}
