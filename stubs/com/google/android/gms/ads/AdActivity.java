/* Stand-in for the Google Mobile Ads SDK's AdActivity (com.google.android.gms.ads): the screen
 * of a shown interstitial; a plain activity that closes (finishes) on back, and whose
 * destruction reports onAdClosed to the InterstitialAd that showed it. Not the real SDK. */
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd.onAdActivityDestroyed();
    }
}
