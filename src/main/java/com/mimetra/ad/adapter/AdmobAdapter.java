package com.mimetra.ad.adapter;

import android.app.Activity;

import com.mimetra.ad.banner.BannerAd;
import com.mimetra.ad.interstitial.InterstitialAdInterface;

/**
 * 对 Admob 而言，我们只用到 广告的生成，比如 banner ad 和 interstitial ad，所以这里可以只抽象接口即可。
 */
public interface AdmobAdapter extends AdAdapter {
    /**
     * Each call builds a new interstitial bound to the given activity and ad unit id.
     */
    InterstitialAdInterface createAdmobInterstitialAd(Activity activity, String tag, String adId);

    /**
     * The returned banner has already started loading its ad.
     */
    BannerAd createBannerView(final Activity act, final String adId);

}
