/* Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads): the
 * interstitial events, each empty by default. Not the real SDK. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
