/*
 * Interstitial kinds: house promo, monetization, either, or none.
 */
package com.mimetra.ad.interstitial;

public enum InterstitialAdType {
    HouseAd // house ad
    , Monetization
    , All
    , None
}
