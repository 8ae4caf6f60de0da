/*
 * Shared base for video adapters that holds an optional worker and hands the rewarded-ad
 * eligibility check to it.
 */
package com.mimetra.ad.adapter;

public abstract class BaseVideoAdAdapter implements VideoAdAdapter {
    /**
     * Package-private and null until setVideoAdWorker is called, which makes the eligibility check
     * fall back to true.
     */
    VideoAdWorker mWorker;

    @Override
    public void setVideoAdWorker(VideoAdWorker worker) {
        mWorker = worker;
    }

    @Override
    public VideoAdWorker getVideoAdWorder() {
        return mWorker;
    }

    /**
     * 是否当前有资格看激励性质的video广告
     * 没有设置 worker 时，我们默认用户是有资格看激励广告的。
     *
     * @return 是否有资格 看 Award Ad
     */
    @Override
    public boolean isEligibleToWatchAwardAd() {
        return (mWorker == null) ? true : mWorker.checkIfEligibleForWatchAwardAd();
    }
}
