/*
 * Contract for an interstitial ad that can be requested, shown, queried for its load state and
 * wired to a mediation listener, with enums for the auto-show choice, the lifecycle status and the
 * kind of failure.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;

import com.mimetra.ad.mediation.MediationListener;

public interface InterstitialAdInterface {
    public static enum AutoShow {
        Yes,
        No
    }

    /**
     * Set by BaseInterstitialAd as the ad moves through request, load, show, click, close, failure
     * and timeout.
     */
    public static enum AdStatus {
        Init,
        Loading,
        Loaded,
        NoFill,
        AskedToShow,
        Showing,
        Failed_NotShow,
        Clicked,
        Closed,
        Failed,
        Failed_RequestOvertime
    }

    public static enum AdFailType {
        FailedNoFill,
        FailedOthers     // any failure other than no fill
    }

    public void request(Activity activity, AutoShow autoShow);

    public abstract void show(Activity activity, boolean delayALittleBit);

    public boolean isLoaded();

    public boolean isLoading();

    public abstract void setAdLoadTimeout(boolean isLoadTimeout);


    public boolean canRequestNewAd();

    public AdStatus getAdStatus();

    public String getInstanceTag();

    public void setMediationListener(MediationListener mediationListener);

    void triggerIfAdFailedToLoad(AdFailType adFailType, String errorMessage);

}
