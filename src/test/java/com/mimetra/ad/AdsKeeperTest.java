/*
 * Robolectric tests of the ad area. The first goes from the launched main screen into a logo stage
 * and checks that its bottom bar is visible with an AdView and a house-ad image. Clicking the
 * house ad must open the store page of another app. After the remove-ad entitlement, a freshly
 * built options screen must hide the bar and load no house ad. The second test checks that
 * FacebookEventBanner answers a request made right after a loaded one with a failure instead of a
 * second load.
 */
package com.mimetra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.mimetra.ad.adapter.impl.facebook.FacebookEventBanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.LogoStageActivity;
import logo.quiz.car.game.free.OptionActivity;
import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.iap.AmazonIapData;

@RunWith(RobolectricTestRunner.class)
public class AdsKeeperTest {

    @Test
    public void aScreenWithAdsGetsTheHouseBannerAndTheAdMobBannerAndOneWithoutAdsDoesNot() throws Exception {
        Activity main = AppStartTest.launch().get();
        main.findViewById(R.id.btnStart).performClick();
        // The stage is built from the intent the start button fired, so it opens exactly as the
        // main screen asked.
        Activity stage = Robolectric.buildActivity(LogoStageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ViewGroup ads = stage.findViewById(R.id.adsBottom);
        ImageView houseAd = stage.findViewById(R.id.houseAdImgView);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The bar must hold exactly two children, the second one an AdView.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(1) instanceof AdView);
        // The test accepts any of these four house-ad drawables, not one fixed choice.
        assertTrue(Arrays.asList(R.drawable.ha_nflq, R.drawable.ha_lqfp, R.drawable.ha_fclq, R.drawable.ha_wf)
                .contains(shadowOf(houseAd.getDrawable()).getCreatedFromResId()));
        houseAd.performClick();
        Intent store = shadowOf(stage).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id="));
        // The link must name a package other than this app's own, so the house ad promotes a
        // different app.
        assertNotEquals("market://details?id=" + stage.getPackageName(), store.getDataString());

        // The remove-ad purchase turns displayAd() off.
        AmazonIapData.getInstance(stage).entitleSku(AmazonIapData.IAP_REMOVE_AD);
        // A new activity is built after the entitlement so its ad bar is set up with ads turned
        // off. The stage built earlier is not checked again.
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        ViewGroup noAds = options.findViewById(R.id.adsBottom);
        assertEquals(View.GONE, noAds.getVisibility());
        // One child and no house-ad drawable mean that neither the AdView nor a house ad was
        // added.
        assertEquals(1, noAds.getChildCount());
        assertNull(((ImageView) options.findViewById(R.id.houseAdImgView)).getDrawable());
    }

    @Test
    public void aFacebookBannerAskedAgainWithinItsIntervalReportsNoFill() {
        final List<String> reports = new ArrayList<>();
        CustomEventBannerListener listener = new CustomEventBannerListener() {
            @Override public void onAdLoaded(View view) { reports.add("loaded"); }
            @Override public void onAdClicked() { }
            @Override public void onAdOpened() { }
            @Override public void onAdFailedToLoad(int errorCode) { reports.add("failed " + errorCode); }
        };
        FacebookEventBanner banner = new FacebookEventBanner();
        banner.requestBannerAd(RuntimeEnvironment.getApplication(), listener, null, AdSize.SMART_BANNER, null, null);
        // Idling the main looper delivers the first request's callback before the second request
        // is made.
        shadowOf(Looper.getMainLooper()).idle();
        banner.requestBannerAd(RuntimeEnvironment.getApplication(), listener, null, AdSize.SMART_BANNER, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The first request loads and the second, made inside the interval, fails with code 3. In
        // the Google Mobile Ads error codes, 3 means no fill.
        assertEquals(Arrays.asList("loaded", "failed 3"), reports);
    }
}
