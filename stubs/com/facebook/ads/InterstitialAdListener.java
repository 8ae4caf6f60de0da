/* Stand-in for the Audience Network's InterstitialAdListener (com.facebook.ads): AdListener's
 * three calls plus display and dismiss, five in all. Not the real SDK. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
