/* Stand-in for the Audience Network's InterstitialAdActivity (com.facebook.ads): the screen of
 * a shown interstitial; a plain activity that closes (finishes) on back, and whose destruction
 * reports the dismissal to the InterstitialAd that showed it. Not the real SDK. */
package com.facebook.ads;

import android.app.Activity;

public class InterstitialAdActivity extends Activity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd.onAdActivityDestroyed();
    }
}
