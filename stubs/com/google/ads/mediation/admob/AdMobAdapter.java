/* Stand-in for the Google Mobile Ads SDK's AdMobAdapter (com.google.ads.mediation.admob): only
 * named as the key of AdMob's network extras. Not the real SDK. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
