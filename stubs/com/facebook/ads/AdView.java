/* Stand-in for the Audience Network's AdView (com.facebook.ads): a banner view; loadAd marks it
 * loaded and posts onAdLoaded to the main looper. Not the real SDK. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;
    private boolean mLoaded;
    private boolean mDestroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * This never calls onError, which the SDK does on a failed request.
     */
    public void loadAd() {
        mLoaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mAdListener;
                if (!mDestroyed && listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
        mAdListener = null;
    }
}
