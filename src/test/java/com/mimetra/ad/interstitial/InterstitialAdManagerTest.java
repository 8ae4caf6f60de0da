package com.mimetra.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.ad.mediation.MediationTask;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.util.SettingsCommonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.LogoStageActivity;
import logo.quiz.car.game.free.OptionActivity;
import logo.quiz.car.game.free.R;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @Test
    public void aScreenStartShowsTheInterstitialAndNoOtherWithinTheGap() throws Exception {
        // Opened once before: only a first launch waits a whole gap before its first interstitial.
        SettingsCommonUtil.countAppOpenTime(RuntimeEnvironment.getApplication());
        Activity main = AppStartTest.launch().get();
        // Runs what the launch queued on the main looper before the next screen opens.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.btnStart).performClick();
        ActivityController<LogoStageActivity> stage =
                Robolectric.buildActivity(LogoStageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Starting the stage screen opens the interstitial as an AdActivity.
        Intent ad = shadowOf(stage.get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());

        // The ad is closed, the next one loads, and the screen is back.
        stage.pause().stop();
        // The ad activity runs through its whole lifecycle, which ends the shown ad.
        Robolectric.buildActivity(AdActivity.class, ad).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the close, a fresh ad is already loaded.
        assertTrue(((BaseApplication) main.getApplication()).getInterstitialAdsMediator().isAdLoaded(main));
        stage.start().resume();
        // Within the gap no second interstitial starts, neither on resuming this screen nor on
        // opening a new one.
        assertNull(shadowOf(stage.get()).getNextStartedActivity());
        assertNull(shadowOf(Robolectric.buildActivity(OptionActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void aHouseAdIsNotShownOnAScreenFinishedWithinItsDelay() throws Exception {
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        InterstitialAdManager.requestHouseAdImmediately(options, new PromoApp(new JSONObject(
                "{\"app_name\":\"Racer\",\"package_name\":\"com.example.racer\",\"promo_desc\":\"A game\","
                + "\"icon_url\":\"http://config-host.example/Racer.png\",\"icon_local_name\":\"Racer.png\","
                + "\"image_url\":\"http://config-host.example/Racer_big.png\",\"image_local_name\":\"Racer_big.png\","
                + "\"app_link\":\"market://details?id=com.example.racer\",\"app_store\":1,\"enable_promo\":true}")), false, null);
        // Finished before the delay runs out; the 750 ms of idle then lets any posted show run,
        // and none may appear.
        options.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNoFillReportedOffTheMainThreadPassesTheWaterfallToTheNextAd() throws Exception {
        Activity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
        ArrayList<AdInstanceDefinition> ads = new ArrayList<>(Arrays.asList(
                new AdInstanceDefinition(AdInstanceDefinition.AdNetwork_Admob, AdInstanceDefinition.instance_tag_admob_5, "Admob_5", "", "", false),
                new AdInstanceDefinition(AdInstanceDefinition.AdNetwork_Admob, AdInstanceDefinition.instance_tag_admob_6, "Admob_6", "", "", false)));
        new MediationTask(((BaseApplication) options.getApplication()).getInterstitialAdsMediator(), "test", ads,
                InterstitialAdInterface.AutoShow.No, false, false, 2).touch(options);
        final InterstitialAdInterface first = ads.get(0).getInterstitialAd(options);
        // The no-fill is reported from a background thread, the way a network callback may arrive;
        // join makes sure it is reported before the looper runs.
        Thread network = new Thread(() -> first.triggerIfAdFailedToLoad(InterstitialAdInterface.AdFailType.FailedNoFill, "no fill"));
        network.start();
        network.join();
        // Three seconds of main-looper time for the waterfall to move on and load the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(InterstitialAdInterface.AdStatus.Loaded, ads.get(1).getInterstitialAd(options).getAdStatus());
    }
}
