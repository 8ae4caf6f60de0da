/*
 * Callbacks for video ad fetch results, for show and hide, and for video start and completion.
 */
package com.mimetra.ad.adapter.listener;

public interface UnityAdsCustomListener {
    void onFetchCompleted();

    void onFetchFailed();

    void onHide();

    void onShow();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onVideoStarted();
}
