/*
 * Wraps a loaded AdMob AdView as a BaseBannerAd, exposing it as the view to attach and passing
 * resume, pause and destroy straight through to the SDK view.
 */
package com.mimetra.ad.adapter.impl.admob;

import android.view.ViewGroup;

import com.mimetra.ad.banner.BaseBannerAd;
import com.google.android.gms.ads.AdView;

public class AdmobBannerAd extends BaseBannerAd {
    private AdView mAdView;

    public AdmobBannerAd(AdView adView) {
        mAdView = adView;
    }

    @Override
    public ViewGroup getConcreteAdView() {return mAdView;}

    @Override
    public void resume() {
        mAdView.resume();
    }

    @Override
    public void pause() {
        mAdView.pause();
    }

    @Override
    public void destroy() {
        mAdView.destroy();
    }
}
