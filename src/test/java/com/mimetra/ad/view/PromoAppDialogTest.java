/*
 * Checks the promo-app path from a stored remote config that lists two apps. Because the first app
 * has been shown more often than the per-app threshold allows, the launch house ad must show
 * Racer. Its download button must open Racer's store link. The promised 20 hints must arrive only
 * after Racer is installed and the stage resumes. Building another screen later must not grant
 * them again.
 */
package com.mimetra.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.mimetra.ad.AdConfig;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.LogoStageActivity;
import logo.quiz.car.game.free.OptionActivity;
import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.db.HintDb;

@RunWith(RobolectricTestRunner.class)
public class PromoAppDialogTest {

    /**
     * Builds one entry of promo.app.array as JSON text. name gives the icon and image file names,
     * pkg gives the package and store link, and priority is written as a bare number.
     */
    private static String promoApp(String name, String pkg, int priority) {
        return "{\"app_name\":\"" + name + "\",\"package_name\":\"" + pkg + "\",\"promo_desc\":\"A game\","
                + "\"icon_url\":\"http://config-host.example/" + name + ".png\",\"icon_local_name\":\"" + name + ".png\","
                + "\"image_url\":\"http://config-host.example/" + name + "_big.png\",\"image_local_name\":\"" + name + "_big.png\","
                + "\"app_link\":\"market://details?id=" + pkg + "\",\"app_store\":1,\"enable_promo\":true,\"priority\":" + priority + "}";
    }

    @Test
    public void theLaunchHouseAdMarksItsAppWhoseInstallEarnsThePromisedHintsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The remote config of an earlier run, kept where ConfigLoader keeps it.
        try (FileOutputStream out = context.openFileOutput("appconfig.json", Context.MODE_PRIVATE)) {
            out.write(("{\"promo.app.array\":[" + promoApp("Capped", "com.example.capped", 1) + ","
                    + promoApp("Racer", "com.example.racer", 2) + "]}").getBytes("UTF-8"));
        }
        // The top app was shown past the per-app cap, so the launch house ad skips it.
        for (int i = 0; i <= AdConfig.Threshold_Show_Interstitital_HouseAd_Count; i++) {
            AdConfig.recordShowHouseAdCount(context, "com.example.capped");
        }

        Activity main = AppStartTest.launch().get();
        // Runs the main-looper tasks due within the next 750 ms, which must include showing the
        // launch house ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromoAppDialog && dialog.isShowing());
        assertEquals("Racer", ((TextView) dialog.findViewById(R.id.promo_app_name)).getText().toString());
        // The dialog promises 20 hints, the same amount the test later expects to be granted.
        assertEquals("Get 20 free hints", ((TextView) dialog.findViewById(R.id.download_words_2)).getText().toString());
        dialog.findViewById(R.id.button_download).performClick();
        assertEquals("market://details?id=com.example.racer", shadowOf(main).getNextStartedActivity().getDataString());

        HintDb hintDb = new HintDb(main);
        int hints = hintDb.getAvailableHintCount();
        main.findViewById(R.id.btnStart).performClick();
        ActivityController<LogoStageActivity> stage =
                Robolectric.buildActivity(LogoStageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Opening a stage before the package is installed must leave the hint count unchanged.
        assertEquals("not installed yet", hints, hintDb.getAvailableHintCount());

        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        racer.applicationInfo = new ApplicationInfo();
        racer.applicationInfo.packageName = racer.packageName;
        // Adding the package to the shadow package manager makes it appear installed to the app.
        shadowOf(context.getPackageManager()).installPackage(racer);
        // Cycling the stage through pause, stop, start and resume runs its resume path again, and
        // the award is expected on that resume.
        stage.pause().stop().start().resume();
        assertEquals(hints + 20, hintDb.getAvailableHintCount());
        assertEquals("You have been awarded 20 hints for installing Racer", ShadowToast.getTextOfLatestToast());

        // Building another screen afterwards leaves the count at hints + 20, so the award is
        // granted once.
        Robolectric.buildActivity(OptionActivity.class).setup();
        assertEquals(hints + 20, hintDb.getAvailableHintCount());
    }
}
