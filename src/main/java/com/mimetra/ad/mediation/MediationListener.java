package com.mimetra.ad.mediation;

import com.mimetra.ad.interstitial.InterstitialAdInterface;

/**
 * Callbacks from one interstitial ad back into the mediation task that owns it.
 */
public interface MediationListener {
    MediationTask getMediationTask();

    /** Called when an ad is received. */
    void onAdLoaded(InterstitialAdInterface IAdInterface);

    /**
     * Called when a load request is sent to the ad SDK, before any result arrives.
     */
    void onAdRequest(InterstitialAdInterface IAdInterface);

    /** Called when the ad failed in certain reason. */
    void onAdFailedToLoad(InterstitialAdInterface IAdInterface, String reason);

    /** Called when the ad get no fill from ads SDK. */
    void onAdFailedNoFill(InterstitialAdInterface IAdInterface, String reason);

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    void onAdOpened(InterstitialAdInterface IAdInterface);

    /**
     * Called when the user clicks the displayed ad.
     */
    void onAdClicked(InterstitialAdInterface IAdInterface);

    /**
     * Called when the user is about to return to the application after clicking on an ad.
     */
    void onAdClosed(InterstitialAdInterface IAdInterface);
}
