/*
 * Drives one interstitial ad through a request, load, show and close cycle, leaving the network
 * calls to subclasses through createConcreteNewAd, requestConcreteAd and showConcreteAd. request()
 * builds a fresh concrete ad, sets the status to Loading, starts the load on the UI thread and
 * schedules a timeout task on the shared executor of InterstitialAdManager. Subclasses report back
 * through onAdLoaded, onAdOpened, onAdLeftApplication, onAdClosed and onAdFailedToLoad, which
 * update mStatus, record times and counts in AdConfig and forward each event to an optional
 * MediationListener. Status changes from request, load, failure and timeout happen under the
 * instance's own lock.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.mediation.MediationListener;
import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;
import com.mimetra.util.ThreadUtil;

import java.util.concurrent.TimeUnit;

/**
 * Stays abstract: isLoaded() and isLoading() from the interface, plus the three concrete hooks,
 * must come from subclasses.
 */
public abstract class BaseInterstitialAd implements InterstitialAdInterface {
    static final String TAG = "BaseInterstitialAd";

    /**
     * Taken from the constructor's activity; show() asks it whether the app is in the foreground.
     */
    private BaseApplication mBaseApp;
    /**
     * Replaced by each request() and show() call, so later callbacks record into and show on the
     * most recent activity.
     */
    protected Activity mAct;
    public String mInstanceTag; // for debug

    protected InterstitialAdInterface.AdStatus mStatus;
    protected String mAdId;
    protected InterstitialAdInterface.AutoShow mAutoShow;
    /**
     * Set only from outside through setAdLoadTimeout and cleared by request(); while true, a
     * finished load does not auto-show.
     */
    private boolean mLoadTimeout;
    /**
     * Start time of the latest request; a timeout task acts only while this still equals the mark
     * it was created with.
     */
    private long mAdTimeMark;
    /**
     * Task for the latest request, removed from the executor once a load or a first failure
     * arrives.
     */
    private CheckAdLoadTimeOutTask mCheckAdLoadTimeOutTask;

    /**
     * Makes sure only the first load failure of a request is handled.
     */
    private boolean mAlreadyFailed;
    /**
     * Optional; every callback checks it for null before notifying it.
     */
    private MediationListener mMediationListener;

    /**
     * Subclasses can change this delay by overriding getThresholdAdLoadingTimeOut().
     */
    private static final long Threshold_Ad_Loading_TimeOut
            = 65; // seconds

    public BaseInterstitialAd(Activity activity, String instanceTag, String adId) {
        mAct = activity;
        // The cast throws ClassCastException if the application is not a BaseApplication.
        mBaseApp = (BaseApplication) mAct.getApplication();
        mInstanceTag = instanceTag;
        mAdId = adId;
        mStatus = InterstitialAdInterface.AdStatus.Init;
        mAlreadyFailed = false;
    }


    /**
     * Each call starts a new cycle: the concrete ad is rebuilt first, then mStatus, mAutoShow,
     * mLoadTimeout and mAlreadyFailed are reset, so nothing from an earlier request carries over.
     */
    @Override
    public final synchronized void request(final Activity activity, AutoShow autoShow) {
        mAct = activity;
        createConcreteNewAd(mAct, mAdId);

        mStatus = InterstitialAdInterface.AdStatus.Init;
        mAutoShow = autoShow;
        mLoadTimeout = false;
        mAlreadyFailed = false;
        ALog.i(TAG, "##################### request() {"
                + getMediationTaskTagAsPrefix()
                + mInstanceTag
                + "} #####################"
                + " AdUnitId [" + mAdId + "]," + " AutoShow [" + mAutoShow + "]");

        // Status becomes Loading before the request is posted, so a callback that runs at once
        // (on the UI thread) keeps the status it sets.
        mStatus = InterstitialAdInterface.AdStatus.Loading;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestConcreteAd(activity, mAutoShow);
            }
        });
        if (mMediationListener != null) {
            mMediationListener.onAdRequest(this);
        }

        // Example: a request at time T schedules a check at T plus 65 seconds; if another
        // request() runs in between, mAdTimeMark changes and the old check finds a different mark
        // and does nothing.
        mAdTimeMark = System.currentTimeMillis();
        mCheckAdLoadTimeOutTask = new CheckAdLoadTimeOutTask(this, mAdTimeMark);
        InterstitialAdManager.getThreadExecutor().schedule(mCheckAdLoadTimeOutTask,
                getThresholdAdLoadingTimeOut(), TimeUnit.SECONDS);
    }


    /**
     * Shows only while the app is in the foreground, otherwise it only logs and leaves mStatus as
     * it was. When shown, the status becomes AskedToShow at once, and the runnable records the
     * show time and calls showConcreteAd with whatever mAct holds when it runs, either after 50 ms
     * on the UI handler or right away through the activity.
     */
    @Override
    public final void show(final Activity activity, final boolean delayALittleBit) {
        synchronized (this) {
            mAct = activity;
            final Runnable showAd = new Runnable() {
                @Override
                public void run() {
                    AdConfig.recordLastShowInterstitialTime(mAct, "BaseInterstitialAd.show()");
                    showConcreteAd(mAct);
                }
            };

            synchronized (this) {
                boolean isInForeground = mBaseApp.isApplicationRunInForeground();
                if (isInForeground) {
                    ALog.i(TAG,
                            "show() ===============Show Ad {"
                                    + getMediationTaskTagAsPrefix()
                                    + mInstanceTag
                                    + "} =============="
                                    + "autoShow [" + mAutoShow + "], delayALittleBit - "
                                    + delayALittleBit);
                    mStatus = InterstitialAdInterface.AdStatus.AskedToShow;

                    if (delayALittleBit) {
                        ThreadUtil.uiThreadHandler.postDelayed(showAd, 50);
                    } else {
                        ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, showAd);
                    }
                } else {
                    ALog.i(TAG, "show() isInForeground - " + isInForeground + ", Will NOT show ad");
                }
            }

        }
    }


    /**
     * Returns false while loaded. Otherwise Failed_RequestOvertime allows a new request even if
     * isLoading() is true; any other status needs isLoading() false and must not be Loading,
     * Loaded or AskedToShow. Example: Closed with isLoading() false gives true, while AskedToShow
     * gives false.
     */
    @Override
    public synchronized boolean canRequestNewAd() {
        if (!isLoaded()) {
            return getAdStatus() == AdStatus.Failed_RequestOvertime
                    || (!isLoading() && !(getAdStatus() == AdStatus.Loading)
                    && (getAdStatus() == AdStatus.Clicked
                    || getAdStatus() == AdStatus.Closed
                    || getAdStatus() == AdStatus.Failed
                    || getAdStatus() == AdStatus.Failed_NotShow
                    || getAdStatus() == AdStatus.Failed_RequestOvertime
                    || getAdStatus() == AdStatus.Init
                    || getAdStatus() == AdStatus.NoFill
                    || getAdStatus() == AdStatus.Showing));
        }
        return false;
    }

    private synchronized boolean isAdLoadTimeout() {
        return mLoadTimeout;
    }

    /**
     * Lets a caller cancel auto-show for the current load; the next request() clears the flag
     * again.
     */
    @Override
    public synchronized void setAdLoadTimeout(boolean isTimeout) {
        mLoadTimeout = isTimeout;
    }

    @Override
    public synchronized InterstitialAdInterface.AdStatus getAdStatus() {
        return mStatus;
    }

    @Override
    public String getInstanceTag() {
        return mInstanceTag;
    }


    /**
     * In seconds; request() schedules the timeout task with this value.
     */
    protected long getThresholdAdLoadingTimeOut() {
        return Threshold_Ad_Loading_TimeOut;
    }

    @Override
    public void setMediationListener(MediationListener mediationListener) {
        mMediationListener = mediationListener;
    }

    /**
     * Log prefix made of the mediation task tag plus an underscore, or empty when no listener is
     * set.
     */
    private String getMediationTaskTagAsPrefix() {
        return mMediationListener != null ? mMediationListener.getMediationTask().mTaskTag + "_"
                : "";
    }


    /**
     * Called by subclasses when a load succeeds. It auto-shows only when mAutoShow is Yes and no
     * caller has flagged the load as timed out; that show uses the latest activity and skips the
     * short delay.
     */
    protected final synchronized void onAdLoaded() {
        ALog.i(TAG, "onAdLoaded() -----------------{"
                        + getMediationTaskTagAsPrefix()
                        + mInstanceTag
                        + "} ----------------- autoShow - "
                        + mAutoShow
        );
        mStatus = InterstitialAdInterface.AdStatus.Loaded;
        AdConfig.recordLastLoadedInterstitialTime(mAct);
        if (mMediationListener != null) {
            mMediationListener.onAdLoaded(this);
        }

        // the load finished, so the pending timeout check is no longer needed
        if (mCheckAdLoadTimeOutTask != null) {
            InterstitialAdManager.getThreadExecutor().remove(mCheckAdLoadTimeOutTask);
        }

        if (mAutoShow != AutoShow.No) {
            if (mAutoShow == AutoShow.Yes && !isAdLoadTimeout()) {
                show(mAct, false);
            }
        }
    }


    /**
     * Marks the ad Showing and records the show time, the last interstitial type as Monetization
     * and one more in the show count, then notifies the listener.
     */
    protected final void onAdOpened() {
        ALog.i(TAG, "onAdOpened(), ----------------- {"
                + getMediationTaskTagAsPrefix()
                + mInstanceTag
                + "} ----------------- "
                + " showed count [" + AdConfig.getShowInterstitialCount(mAct) + "]");
        mStatus = InterstitialAdInterface.AdStatus.Showing;
        AdConfig.recordLastShowInterstitialTime(mAct, "AdListenerImpl.onAdOpened()");
        AdConfig.setLastShowInterstitialType(mAct, InterstitialAdType.Monetization.toString());
        AdConfig.recordShowInterstitialCount(mAct);
        if (mMediationListener != null) {
            mMediationListener.onAdOpened(this);
        }

    }


    /**
     * Called when the ad takes the user out of the app; Clicked is one of the statuses that
     * canRequestNewAd() accepts for a new request.
     */
    protected final void onAdLeftApplication() {
        ALog.i(TAG, "onAdLeftApplication(), ----------------- {"
                + getMediationTaskTagAsPrefix()
                + mInstanceTag
                + "} ----------------- ");
        mStatus = InterstitialAdInterface.AdStatus.Clicked;
        AdConfig.recordLastShowInterstitialTime(mAct, "AdListenerImpl.onAdLeftApplication()");
        if (mMediationListener != null) {
            mMediationListener.onAdClicked(this);
        }
    }


    /**
     * Closed also lets canRequestNewAd() allow the next request.
     */
    protected final void onAdClosed() {
        ALog.i(TAG, "onAdClosed(), ----------------- {"
                + getMediationTaskTagAsPrefix()
                + mInstanceTag
                + "} ----------------- ");

        mStatus = InterstitialAdInterface.AdStatus.Closed;

        AdConfig.recordLastShowInterstitialTime(mAct, "AdListenerImpl.onAdClosed()");
        if (mMediationListener != null) {
            mMediationListener.onAdClosed(this);
        }
    }


    // synchronized, so that if onAdFailedToLoad() comes more than once, only the first call will
    // be executed
    protected final synchronized void onAdFailedToLoad(
            AdFailType adFailType, String errorMessage) {
        // Only request() resets mAlreadyFailed, so the flag covers one request cycle.
        if (mAlreadyFailed) {
            ALog.i(TAG, "onAdFailedToLoad(), ----- {"
                    + getMediationTaskTagAsPrefix()
                    + mInstanceTag
                    + "} ----- AdFailType [" + adFailType + "], errorMessage [" + errorMessage + "]"
                    + ", ALREADY failed BEFORE, Status [" + mStatus + "], do NOTHING"
            );
            return;
        } else {
            ALog.w(TAG, "onAdFailedToLoad(), ----- {"
                    + getMediationTaskTagAsPrefix()
                    + mInstanceTag
                    + "} ----- AdFailType [" + adFailType + "], errorMessage [" + errorMessage + "]"
                    + ", FIRST fail. mAlreadyFailed [" + mAlreadyFailed + "]"
            );

            mAlreadyFailed = true;

            // FailedOthers maps to Failed and the listener's failure callback; FailedNoFill maps
            // to NoFill and its no-fill callback.
            if (adFailType == AdFailType.FailedOthers) {
                mStatus = AdStatus.Failed;
                if (mMediationListener != null) {
                    mMediationListener.onAdFailedToLoad(BaseInterstitialAd.this, errorMessage);
                }
            } else {
                mStatus = AdStatus.NoFill;
                if (mMediationListener != null) {
                    mMediationListener.onAdFailedNoFill(BaseInterstitialAd.this, errorMessage);
                }
            }

            // Drops the pending timeout check, as a successful load does.
            if (mCheckAdLoadTimeOutTask != null) {
                InterstitialAdManager.getThreadExecutor().remove(mCheckAdLoadTimeOutTask);
            }
        }
    }

    /**
     * Called first in request(), before any status change, to build the network ad for adId.
     */
    protected abstract void createConcreteNewAd(Activity activity, String adId);

    /**
     * Runs on the UI thread after the status is already Loading.
     */
    protected abstract void requestConcreteAd(Activity activity, AutoShow autoShow);

    /**
     * Runs on the UI thread after show() has set AskedToShow.
     */
    protected abstract void showConcreteAd(Activity activity);

    /**
     * Public entry into the same once-per-request failure handling, for callers outside
     * subclasses.
     */
    @Override
    public final void triggerIfAdFailedToLoad(AdFailType adFailType, String errorMessage) {
        onAdFailedToLoad(adFailType, errorMessage);
    }


    /**
     * An inner class, so it locks the same instance whose callbacks change mStatus.
     */
    private class CheckAdLoadTimeOutTask implements Runnable {
        BaseInterstitialAd mAd;
        long mCheckTaskTimeMark;

        public CheckAdLoadTimeOutTask(BaseInterstitialAd ad, long adTimeMark) {
            mCheckTaskTimeMark = adTimeMark;
            mAd = ad;
        }

        @Override
        public void run() {

            // only mark the request this task was scheduled for, and only while it is still loading
            synchronized (BaseInterstitialAd.this) {
                // A mark that differs means a newer request() has replaced the one this task was
                // scheduled for.
                if (mAd != null && mAd.mAdTimeMark == mCheckTaskTimeMark
                        && mAd.isLoading()) {
                    // Checks and writes under the ad's lock, as the load and fail callbacks do.
                    mAd.mStatus = AdStatus.Failed_RequestOvertime;
                    ALog.i(TAG, "Ad "
                            + getMediationTaskTagAsPrefix()
                            + mAd.mInstanceTag
                            + " loading TIME OUT, set its AdStatus to Failed_RequestOvertime");
                }
            }

        }

    }
}
