/* Stand-in for the Audience Network's InterstitialAd (com.facebook.ads): loadAd posts
 * onAdLoaded to the main looper; show starts com.facebook.ads.InterstitialAdActivity and reports
 * onInterstitialDisplayed, and that activity's destruction reports onInterstitialDismissed.
 * Not the real SDK. */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** The interstitial whose activity is on screen, told when that activity goes away. */
    private static InterstitialAd sShowing;

    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mAdListener;
    private volatile boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * This always succeeds. The SDK may call onError instead, for example with NO_FILL.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                InterstitialAdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    /** Returns false, and does nothing, unless an ad is loaded. */
    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        synchronized (InterstitialAd.class) {
            sShowing = this;
        }
        Intent intent = new Intent(mContext, InterstitialAdActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        InterstitialAdListener listener = mAdListener;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /** Called by InterstitialAdActivity when it is destroyed. */
    static void onAdActivityDestroyed() {
        InterstitialAd ad;
        synchronized (InterstitialAd.class) {
            ad = sShowing;
            sShowing = null;
        }
        if (ad != null && ad.mAdListener != null) {
            ad.mAdListener.onInterstitialDismissed(ad);
        }
    }
}
