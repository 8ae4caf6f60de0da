/* Stand-in for the Audience Network's AdListener (com.facebook.ads): exactly the three calls
 * the project implements. Not the real SDK. */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError error);
}
