/*
 * Unity Ads video adapter that adds listener setup, debug and test modes, switching the host
 * Activity, zone selection with an optional JSON argument, and showing with readiness checks.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;

public interface UnityAdsAdapter extends VideoAdAdapter {
    void setListener(UnityAdsCustomListener fesAdsListener);

    void init(Activity activity, String placementId, UnityAdsCustomListener callback);

    void setDebugMode(boolean mode);

    void setTestMode(boolean mode);

    void changeActivity(Activity activity);

    void show();

    boolean canShow();

    boolean setZone(String zone);

    boolean setZone(String zone, String jsonArg);

    boolean canShowAds();

}
