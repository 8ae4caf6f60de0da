/*
 * Runs one interstitial ad waterfall. touch, on the activity's UI thread, counts how many
 * instances are loaded or loading. If another request is allowed, requestAdFromThisAd walks the
 * ordered list from a start instance and requests the first one that can take a new request. Each
 * request gets a MediationListenerImpl bound to its instance; its failure callbacks wait out a
 * minimum gap since the last request, then touch again from the next instance, or from the top
 * when the last one failed and looping is on. An optional CheckAdLoadingTask marks a stalled
 * request as timed out and moves on the same way, sharing the stored activity and instance list.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;
import android.os.Handler;

import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.util.ALog;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * A Mediation Task defines a set of ads which participate the waterfall
 * [ * + *---------*--------*-------- ]
 * Once being touched, a task starts a "loop" to go over this waterfall trying to have one fulfilled.
 */
public class MediationTask {

    static final String TAG = "MediationTask";

    // millisecond
    static final long Threshold_Interval_Ad_Request = 2500;

    // second
    static final long Threshold_Check_Ad_Loading_Status = 10;

    /**
     * The constructor wraps the task tag in braces, so "main" becomes "{main}"; the listener's log
     * lines add another pair around it.
     */
    public String mTaskTag;

    /**
     * Number of loaded instances at which canAdChainRequestNewAd stops allowing new requests; the
     * constructor always overwrites this default of 1.
     */
    private int mAllowLoadedCount = 1;

    /**
     * Ordered waterfall whose entries are compared by identity throughout; touch replaces it with
     * the result of resortAdInstances when starting from the top.
     */
    private ArrayList<AdInstanceDefinition> mAdInstances;
    private InterstitialAdsMediator mAdsMediator;
    InterstitialAdInterface.AutoShow mAutoShow;
    /**
     * When true, every request schedules a CheckAdLoadingTask that times out the request if it is
     * still pending after Threshold_Check_Ad_Loading_Status seconds.
     */
    boolean mWatchAdLoadingStatus;

    // If loop loading ad - once a touch starts a task,
    // the task keeps doing ad-chain until the ad fulfilled.
    private boolean mLoopLoadAd;

    /**
     * Activity from the latest touch; requestAdFromThisAd, the listener callbacks and
     * CheckAdLoadingTask all read it, so a touch must set it before any request.
     */
    Activity mActivity;
    /**
     * Wall-clock time of the last onAdRequest callback. It stays -1 until then, which makes the
     * elapsed time in the failure callbacks large, so the next step is posted without delay.
     */
    long mLastRequestAdTime = -1;

    /**
     * Stores the settings as given; the caller's list is kept by reference, not copied.
     */
    public MediationTask(
            InterstitialAdsMediator adsMediator,
            String taskTag,
            ArrayList<AdInstanceDefinition> adInstances,
            InterstitialAdInterface.AutoShow autoShow,
            boolean watchAdLoadingStatus,
            boolean loopLoadAd,
            int allowLoadedCount){
        mAdsMediator = adsMediator;
        mTaskTag = "{" + taskTag + "}";
        mAdInstances = adInstances;
        mAutoShow = autoShow;
        mWatchAdLoadingStatus = watchAdLoadingStatus;
        mLoopLoadAd = loopLoadAd;
        mAllowLoadedCount = allowLoadedCount;
    }

    /**
     * Returns the live list, which touch may later replace with a re-sorted one.
     */
    public synchronized ArrayList<AdInstanceDefinition> getAdInstances(){
        return mAdInstances;
    }

    /**
     * Public entry point: a null start instance means the chain begins from the first ad after
     * re-sorting.
     */
    public synchronized void touch(final Activity activity){
        touch(activity, null);
    }

    /**
     * Step 1 -
     * Starts requesting an ad, from the first ad or from the given one.
     * @param activity
     */
    private synchronized void touch(final Activity activity, final AdInstanceDefinition adInstanceDefinition){
        // Stored before posting, so the later steps and callbacks use the activity of this touch.
        mActivity = activity;

        // If touch is already on the UI thread, runOnUiThread runs the Runnable at once; otherwise
        // it is queued. The synchronized calls inside take the task's lock again when it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Check if can request
                if (canAdChainRequestNewAd(activity)) {

                    // A null start instance comes either from the public touch or from
                    // getNextAdInTheList finding no next entry.
                    if (adInstanceDefinition == null) {

                        if (ALog.F) ALog.i(TAG,
                                mTaskTag + "---------------------- touch------------------------- Request ad from First Ad......");

                        // 初始化时，找到第一个可以用来请求广告的实例
                        mAdInstances = InterstitialAdsMediator.resortAdInstances(mAdInstances);
                        InterstitialAdsMediator.printAdInstanceSet(activity, mAdInstances, mTaskTag);

                        // 从头开始，一轮一轮的尝试请求广告
                        AdInstanceDefinition adInstance = mAdInstances.get(0);
                        // Assumes a non-empty list, since get(0) throws on an empty one.
                        // requestAdFromThisAd may still skip forward from here to the first
                        // instance that can request.
                        requestAdFromThisAd(adInstance);

                    }else{

                        if (ALog.F) ALog.i(TAG,
                                mTaskTag + "---------------------- touch------------------------- Request ad from Ad [" + adInstanceDefinition.mInstanceTag + "]");

                        // 如果创建任务时（或者当前广告请求失败时），就指定好，需要从固定的广告ID开始
                        requestAdFromThisAd(adInstanceDefinition);
                    }

                } else {
                    if (ALog.F) ALog.i(TAG,
                            mTaskTag + "---------------------- touch------------------------- Can NOT request ad in this touch......");
                }
            }
        });
    }

    /**
     * Counts instances whose ad reports isLoaded, fetching each ad through getInterstitialAd for
     * the given activity.
     */
    public synchronized int getAdLoadedCount(Activity activity){
        int loadedCount = 0;
        for (AdInstanceDefinition adInDf : mAdInstances) {
            InterstitialAdInterface adInterface = adInDf.getInterstitialAd(activity);
            if (adInterface.isLoaded()) {
                loadedCount++;
            }
        }
        return loadedCount;
    }

    /**
     * Same scan as getAdLoadedCount but counting isLoading only, without the Loading status check
     * that canAdChainRequestNewAd adds.
     */
    public synchronized int getAdLoadingCount(Activity activity){
        int loadingCount = 0;
        for (AdInstanceDefinition adInDf : mAdInstances) {
            InterstitialAdInterface adInterface = adInDf.getInterstitialAd(activity);
            if (adInterface.isLoading()) {
                loadingCount++;
            }
        }
        return loadingCount;
    }

    /**
     * Decides from the loaded and loading counts whether the chain may start another request.
     * Example with three instances and mAllowLoadedCount 1: none loaded and one loading gives
     * true; none loaded and two loading gives false; one loaded gives false whatever is loading.
     */
    private synchronized boolean canAdChainRequestNewAd(Activity activity){
        boolean canRequest = false;

        // Without network access no request is made and the method returns false.
        if (NetworkUtil.haveInternet(activity) == false) {
            // No network, do nothing
            if (ALog.F) ALog.i(TAG,
                    mTaskTag + "----------canAdChainRequestNewAd ---------- NO internet, do NOTHING ---------------");
        } else {

            int loadedCount = 0;
            int loadingCount = 0;
            String debugDetails = "";
            String debugInfo = "";
            if (ALog.F) debugInfo += "----------canAdChainRequestNewAd() -- " + mTaskTag;
            for (AdInstanceDefinition adInDef : mAdInstances) {
                InterstitialAdInterface adInterface = adInDef.getInterstitialAd(activity);
                if (ALog.F) {
                    debugDetails = " [" + adInDef.mInstanceTag + "](" + adInterface.getAdStatus();
                }
                // An ad counts as loading if either its flag or its status says so, and the same
                // ad can also be counted as loaded.
                if (adInterface.isLoading() || adInterface.getAdStatus() == InterstitialAdInterface.AdStatus.Loading) {
                    loadingCount++;
                    if (ALog.F) debugDetails += ", LOADING";
                }
                if (adInterface.isLoaded()) {
                    loadedCount++;
                    if (ALog.F) debugDetails += ", LOADED";
                }
                if (ALog.F) debugDetails += "), ";
                if (ALog.F) debugInfo += debugDetails;
            }

            int adCount = mAdInstances.size();
            // With several instances, up to one pending request is tolerated, so a new request can
            // overlap one still loading.
            if (adCount > 1) {
                if (loadedCount >= mAllowLoadedCount) {
                    canRequest = false;
                    if (ALog.F) debugDetails = "loadedCount>=1";
                }else if (loadingCount <= 1) {
                    canRequest = true;
                    if (ALog.F) debugDetails = "loadedCount==0 && loadingCount<=1";
                }else {
                    canRequest = false;
                    if (ALog.F) debugDetails = "loadedCount==0 && loadingCount>2";
                }
            }else{
                // With a single instance, a request is allowed only when nothing is loading, so
                // this check gives false while its one ad is pending.
                if (loadedCount >= mAllowLoadedCount) {
                    canRequest = false;
                    if (ALog.F) debugDetails = "loadedCount>=1";
                } else {
                    if (loadingCount == 0) {
                        canRequest = true;
                        if (ALog.F) debugDetails = "loadedCount==0 && loadingCount==0";
                    }
                    if (loadingCount >= 1) {
                        canRequest = false;
                        if (ALog.F) debugDetails = "loadedCount==0 && loadingCount>=1";
                    }
                }
            }

            if (ALog.F) debugInfo += "Loading-" + loadingCount + ", Loaded-" + loadedCount + ". To Request-" + canRequest + ", condition: [" + debugDetails + "]";
            if (ALog.F) ALog.i(TAG, debugInfo);
        }

        return canRequest;
    }

    /**
     * Step 2 -
     */
    protected synchronized void requestAdFromThisAd(final AdInstanceDefinition adInstanceDefinition) {

        // 如果下一个广告
        if (adInstanceDefinition != null) {

            // 找出第一个可以请求广告的instance
            AdInstanceDefinition nextAdInsToHaveAd = null;
            // Scans the list in order, skipping entries before the start instance (matched by
            // identity), and picks the first entry at or after it whose ad canRequestNewAd. A
            // start instance that is not in the list leaves nothing picked.
            InterstitialAdInterface nextAdToBeRequested = null;
            String debugDetails = "Task " + mTaskTag + ", TO GET AD, Start from " + adInstanceDefinition.mInstanceTag + ", go through ";
            boolean checkingAdInsFlag = false; // 用来标记从固定广告ID开始，找到可以请求的广告
            for (AdInstanceDefinition adInstance : mAdInstances) {
                if (adInstance == adInstanceDefinition) {
                    checkingAdInsFlag = true;
                }

                if (checkingAdInsFlag) {
                    debugDetails += adInstance.mInstanceTag + ", ";
                    InterstitialAdInterface adInterface = adInstance.getInterstitialAd(mActivity);
                    if (adInterface.canRequestNewAd()) {
                        nextAdToBeRequested = adInterface;
                        nextAdInsToHaveAd = adInstance;
                        break;
                    }
                }
            }

            // 如果waterfall没走完，则发起广告请求
            if (nextAdToBeRequested != null) {

                if (ALog.D) ALog.i(TAG,
                        debugDetails + ". Get next ad [" + nextAdToBeRequested.getInstanceTag() + "] to work");

                // 尝试为新的广告进行设置mediator
                nextAdToBeRequested.setMediationListener(new MediationListenerImpl(this, nextAdInsToHaveAd));

                // A fresh listener bound to this instance is attached before the request, so
                // onAdRequest can record the time and schedule the timeout check for this
                // instance.
                nextAdToBeRequested.request(mActivity, mAutoShow);

            } else {
                // Reached when every instance from the start onward refuses a new request; nothing
                // further is scheduled here.
                if (ALog.F) ALog.i(TAG,
                        "Task " + mTaskTag + ", going to the end of the waterfall, NO ads can request new ad");
            }
        }
    }

    /**
     * Per-request callback target that advances the waterfall. It uses the outer task's fields
     * both directly and through mMediationTask, which is the same task.
     */
    private class MediationListenerImpl implements MediationListener {

        public MediationTask mMediationTask;
        AdInstanceDefinition mAdInstanceDefinition;

        public MediationListenerImpl(MediationTask mediationTask,
                                     AdInstanceDefinition adInstanceDefinition) {
            mMediationTask = mediationTask;
            mAdInstanceDefinition = adInstanceDefinition;
        }

        @Override
        public MediationTask getMediationTask() {
            return mMediationTask;
        }

        @Override
        public void onAdRequest(InterstitialAdInterface adInterface) {
            // Starting point for the minimum gap that the failure callbacks enforce.
            mLastRequestAdTime = System.currentTimeMillis();

            if (mWatchAdLoadingStatus) {
                // Runs on InterstitialAdManager's shared executor, not the UI thread, after
                // Threshold_Check_Ad_Loading_Status (10) seconds.
                InterstitialAdManager.getThreadExecutor().schedule(
                        new CheckAdLoadingTask(mAdInstanceDefinition, adInterface),
                        Threshold_Check_Ad_Loading_Status,
                        TimeUnit.SECONDS);
            }
        }

        @Override
        public void onAdClicked(InterstitialAdInterface adInterface) {
        }

        @Override
        public void onAdFailedToLoad(final InterstitialAdInterface adInterface,
                                     String errorMessage) {
            // Milliseconds since the last recorded request, used to keep at least
            // Threshold_Interval_Ad_Request (2500 ms) between that request and the next step.
            long passedIntervalTime = System.currentTimeMillis() - mLastRequestAdTime;

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // For the last instance, the chain restarts from the top only in loop mode and
                    // otherwise stops here. Any other instance moves to the one right after it,
                    // and touch re-checks the loaded and loading counts first.
                    if (isTheLastOne(mAdInstanceDefinition)) {
                        if (mLoopLoadAd) {
                            ALog.i(TAG, "onAdFailedToLoad, {" + mTaskTag +
                                    "__" + adInterface.getInstanceTag() + "}, it's the LAST one in the Mediation Ads. Touch the loop to restart loading ad.");
                            touch(mMediationTask.mActivity);
                        } else {
                            ALog.i(TAG, "onAdFailedToLoad, {" + mTaskTag +
                                    "__" + adInterface.getInstanceTag() + "}, it's the LAST one in the Mediation Ads. Stop loading ad.");
                        }
                    } else {
                        ALog.i(TAG, "onAdFailedToLoad, {" + mTaskTag +
                                "__" + adInterface.getInstanceTag() + "}, find the next one in this ad-chain to work.");
                        // If this instance is no longer in the list after a re-sort,
                        // getNextAdInTheList returns null and touch starts again from the first
                        // ad.
                        touch(mMediationTask.mActivity, getNextAdInTheList(mMediationTask.mAdInstances, mAdInstanceDefinition));
                    }
                }
            };

            if (ALog.F) ALog.i(TAG, "onAdFailedToLoad() -----------------{" + mTaskTag +
                    "__" + adInterface.getInstanceTag() + "} -----------" +
                    " pass last request time - " + passedIntervalTime + "," +
                    " ----------- wait time - " + (Threshold_Interval_Ad_Request - passedIntervalTime));
            // The next step is posted to the main Looper, so the callback may arrive on any thread.
            Handler mHandler = ThreadUtil.uiThreadHandler;
            // Example: a failure 900 ms after the request runs the next step 1600 ms later; a
            // failure after 3000 ms runs it at once.
            if (passedIntervalTime < Threshold_Interval_Ad_Request) {
                mHandler.postDelayed(r, (Threshold_Interval_Ad_Request - passedIntervalTime));
            } else {
                mHandler.post(r);
            }
        }

        @Override
        public void onAdFailedNoFill(final InterstitialAdInterface adInterface, String errorMessage) {
            // Same gap rule as onAdFailedToLoad: no fill after 400 ms posts the next step with a
            // 2100 ms delay.
            long passedIntervalTime = System.currentTimeMillis() - mLastRequestAdTime;

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // Same branching as onAdFailedToLoad: the last instance restarts the chain
                    // only in loop mode, and any other continues with the following instance.
                    if (isTheLastOne(mAdInstanceDefinition)) {
                        if (mLoopLoadAd) {
                            ALog.i(TAG, "onAdFailedNoFill, {" + mTaskTag +
                                    "__" + adInterface.getInstanceTag() + "}, it's the LAST one in the Mediation Ads. Touch the loop to restart loading ad.");
                            touch(mMediationTask.mActivity);
                        } else {
                            ALog.i(TAG, "onAdFailedNoFill, {" + mTaskTag +
                                    "__" + adInterface.getInstanceTag() + "}, it's the LAST one in the Mediation Ads. Stop loading ad.");
                        }
                    } else {
                        ALog.i(TAG, "onAdFailedNoFill, {" + mTaskTag +
                                "__" + adInterface.getInstanceTag() + "}, find the next one in the Mediation Ads.");
                        touch(mMediationTask.mActivity, getNextAdInTheList(mMediationTask.mAdInstances, mAdInstanceDefinition));
                    }
                }
            };

            if (ALog.F) ALog.i(TAG, "onAdFailedNoFill() -----------------{" + mTaskTag +
                    "__" + adInterface.getInstanceTag() + "} -----------" +
                    " pass last request time - " + passedIntervalTime + "," +
                    " ----------- wait time - " + (Threshold_Interval_Ad_Request - passedIntervalTime));
            // As in onAdFailedToLoad, the next step is posted to the main Looper, which is always
            // looping, whatever thread the callback arrives on.
            Handler mHandler = ThreadUtil.uiThreadHandler;
            if (passedIntervalTime < Threshold_Interval_Ad_Request) {
                mHandler.postDelayed(r, (Threshold_Interval_Ad_Request - passedIntervalTime));
            } else {
                mHandler.post(r);
            }
        }

        /**
         * Only logs; loaded ads are counted by canAdChainRequestNewAd on the next touch.
         */
        @Override
        public void onAdLoaded(InterstitialAdInterface adInterface) {
            if (ALog.F) ALog.i(TAG, "onAdLoaded() -----------------{" + mTaskTag +
                    "__" + adInterface.getInstanceTag() + "} -----------------");

        }

        @Override
        public void onAdOpened(InterstitialAdInterface adInterface) {
            // Count show
            mAdInstanceDefinition.addShowCount();
        }

        @Override
        public void onAdClosed(InterstitialAdInterface adInterface) {
            ALog.i(TAG, "onAdClosed() ------ to touch InterstitialAdMediator.touchNormalAd()...");
            // Hands control back to the mediator's touchNormalAd, using the activity from this
            // task's latest touch.
            mAdsMediator.touchNormalAd(mMediationTask.mActivity);
        }

    }

    /**
     * Walks the iterator up to the entry matching currentAd by identity and returns the element
     * after it. It returns null when currentAd is the last entry or absent, which touch treats as
     * a restart from the first ad. Example: for [A, B, C], B gives C and C gives null.
     */
    private AdInstanceDefinition getNextAdInTheList(ArrayList<AdInstanceDefinition> list, AdInstanceDefinition currentAd){
        AdInstanceDefinition nextAd = null;
        Iterator<AdInstanceDefinition> adIterator = list.iterator();
        while(adIterator.hasNext()){
            AdInstanceDefinition adDf = adIterator.next();
            if (adDf == currentAd) {
                break;
            }
        }
        if (adIterator.hasNext()) {
            nextAd = adIterator.next();
        }
        return nextAd;
    }

    /**
     * Identity check against the final entry; get(size-1) throws on an empty list.
     */
    private boolean isTheLastOne(AdInstanceDefinition adInstanceDefinition){
        return adInstanceDefinition == mAdInstances.get(mAdInstances.size()-1);
    }


    /**
     * Timeout check scheduled by onAdRequest. It runs on the executor thread and reads the outer
     * task's mAdInstances and mActivity directly.
     */
    class CheckAdLoadingTask implements Runnable {
        static final String TAG = "CheckAdLoadingTask";

        AdInstanceDefinition mAdInstanceDefinition;
        InterstitialAdInterface mAd;

        public CheckAdLoadingTask(AdInstanceDefinition adInstanceDefinition, InterstitialAdInterface adInterface) {
            mAdInstanceDefinition = adInstanceDefinition;
            mAd = adInterface;
        }

        @Override
        public void run() {
            String mNowStatus = "ad is NULL";
            if (mAd != null) {
                mNowStatus = mTaskTag + "_" + mAd.getInstanceTag() + ", " + mAd.getAdStatus();
            }
            if (ALog.F) ALog.i(TAG, "passed " + Threshold_Check_Ad_Loading_Status + " seconds, now to check ad status: " + mNowStatus);

            // Only an ad still in Init or Loading is timed out; an ad that has left both states by
            // now is left alone.
            if (mAd != null) {
                if (mAd.getAdStatus() == InterstitialAdInterface.AdStatus.Loading ||
                        mAd.getAdStatus() == InterstitialAdInterface.AdStatus.Init) {
                    if (ALog.D) ALog.i(TAG, "<<<<<<<<<<<<<<<-Setting " + mTaskTag + "_" + mAd.getInstanceTag() + " to TimeOut!->>>>>>>>>>>>>> " +
                            "isLastOne - Not need to know now");
                    mAd.setAdLoadTimeout(true);
                    ALog.i(TAG, "Load ad ((( TIME OUT ))) --- {" + mTaskTag +
                            "__" + mAd.getInstanceTag() + "}, find the next one in this ad-chain to work.");
                    // Called from the executor thread. That is fine here, because touch hands the
                    // work to the UI thread of the stored activity. As after a failure, the last ad
                    // restarts the chain only in loop mode.
                    if (mLoopLoadAd || !isTheLastOne(mAdInstanceDefinition)) {
                        // For the last instance in loop mode, getNextAdInTheList returns null, so
                        // touch restarts from the first ad after re-sorting.
                        touch(mActivity, getNextAdInTheList(mAdInstances, mAdInstanceDefinition));
                    }
                }
            }
        }
    }
}
