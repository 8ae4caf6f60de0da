/*
 * Checks stored settings. AppMetaData written by init must read back with the same values. The two
 * download-award settings must return their defaults while unset. A project tag equal to
 * project_tag_logoquizfunplus must be accepted by AppConfig.
 */
package com.mimetra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.mimetra.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logo.quiz.car.game.free.util.AppMetaData;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void theMetaDataThatInitSetsLoadsBackFromTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        new AppMetaData().init(context);
        AppMetaData loaded = new AppMetaData();
        loaded.loadFromStore(context);
        // -2, true and 1 are the values init is expected to store.
        assertEquals(-2, loaded.mTagRealProject);
        assertTrue(loaded.mIsChildrenDirected);
        assertEquals(1, loaded.mAutoShowInterstitialAd);
    }

    @Test
    public void theAwardAmountsHaveTheirDefaultsBeforeAnyoneSetsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has written this setting yet, so getIntSetting must fall back to the default
        // constant.
        assertEquals(GlobalSettings.AWARD_DOWNLOAD_GAME_Important,
                (int) GlobalSettings.getIntSetting(context, GlobalSettings.TAG_AWARD_DOWNLOAD_GAME_Important));
        assertEquals(GlobalSettings.AWARD_DOWNLOAD_GAME_NORMAL,
                (int) GlobalSettings.getIntSetting(context, GlobalSettings.TAG_AWARD_DOWNLOAD_GAME_Normal));
    }

    @Test
    public void theLogoQuizFunPlusTagZeroIsAValidProjectTag() {
        Activity act = Robolectric.buildActivity(Activity.class).get();
        ((BaseApplication) act.getApplication()).getAppMetaData().mTagRealProject = AppConfig.project_tag_logoquizfunplus;
        assertTrue(AppConfig.isLogoQuizFunPlus(act));
        assertEquals(AppConfig.project_tag_logoquizfunplus, AppConfig.getProjectTagValue(act));
    }
}
