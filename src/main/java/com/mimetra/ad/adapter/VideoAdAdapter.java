/*
 * Video ad adapters add a pluggable worker whose check decides whether a rewarded ad may be
 * watched.
 */
package com.mimetra.ad.adapter;

/**
 * 视频广告的 adapter 接口。
 */
public interface VideoAdAdapter extends AdAdapter {
    void setVideoAdWorker(VideoAdWorker worker);

    VideoAdWorker getVideoAdWorder();

    boolean isEligibleToWatchAwardAd();

    public static interface VideoAdWorker {
        boolean checkIfEligibleForWatchAwardAd();
    }
}
