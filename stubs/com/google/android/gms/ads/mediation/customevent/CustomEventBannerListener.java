/* Stand-in for the Google Mobile Ads SDK's CustomEventBannerListener
 * (com.google.android.gms.ads.mediation.customevent): how a custom banner reports to AdMob.
 * Not the real SDK. */
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdClicked();

    void onAdOpened();

    void onAdFailedToLoad(int errorCode);
}
