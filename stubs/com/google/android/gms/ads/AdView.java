/* Stand-in for the Google Mobile Ads SDK's AdView (com.google.android.gms.ads): a banner view
 * group; loadAd marks it loaded. Not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private boolean mLoaded;
    private boolean mPaused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    /**
     * Loads nothing, draws nothing and checks nothing, unlike the real loadAd.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void pause() {
        mPaused = true;
    }

    public void destroy() {
        mLoaded = false;
    }
}
