/* Stand-in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads): loadAd
 * posts onAdLoaded to the main looper (isLoading until then); show starts
 * com.google.android.gms.ads.AdActivity and reports onAdOpened, and that activity's destruction
 * reports onAdClosed. Not the real SDK. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    /** The interstitial whose activity is on screen, told when that activity goes away. */
    private static InterstitialAd sShowing;

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private volatile boolean mLoading;
    private volatile boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Always succeeds after one turn of the main looper. The real SDK checks the ad unit id and
     * can report onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        mLoading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mLoaded = true;
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Does nothing unless an ad is loaded. */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        synchronized (InterstitialAd.class) {
            sShowing = this;
        }
        Intent intent = new Intent(mContext, AdActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        AdListener listener = mAdListener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    /** Called by AdActivity when it is destroyed. */
    static void onAdActivityDestroyed() {
        InterstitialAd ad;
        synchronized (InterstitialAd.class) {
            ad = sShowing;
            sShowing = null;
        }
        if (ad != null && ad.mAdListener != null) {
            ad.mAdListener.onAdClosed();
        }
    }
}
