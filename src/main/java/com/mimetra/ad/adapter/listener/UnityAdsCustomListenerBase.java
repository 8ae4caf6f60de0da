/*
 * Gives every UnityAdsCustomListener callback an empty body, so a subclass overrides only the
 * events it cares about and ignores the rest.
 */
package com.mimetra.ad.adapter.listener;

public abstract class UnityAdsCustomListenerBase implements UnityAdsCustomListener {
    static final String TAG = "UnityAdsCustomListenerBase";

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }


    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoCompleted(String itemKey, boolean skipped) {

    }

    @Override
    public void onVideoStarted() {

    }

}
