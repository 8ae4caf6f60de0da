/*
 * Tests ConfigLoader against a local ConfigServer that serves files from SERVED. After start-up
 * the served config must be stored verbatim and its promo icon and image downloaded byte for byte.
 * ConfigManager must report the served ad settings, and pressing back must show the promo app with
 * the downloaded icon. A second test writes a config with a two-byte letter placed across the
 * first kilobyte and reads it back unchanged. read and waitFor are shared with
 * ConfigLoaderFallbackTest.
 */
package com.mimetra.app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.util.FileUtil;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import logo.quiz.car.game.free.AppStartTest;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    public static final File SERVED = new File("src/test/resources/configserver");

    @Test
    public void startUpStoresTheServedConfigDownloadsItsPromoImagesAndShowsItsPromoApp() throws Exception {
        ConfigServer server = new ConfigServer(SERVED);
        try {
            final Activity activity = AppStartTest.launch().get();
            System.gc(); // the answer must survive a collection before the main looper hands it on
            final byte[] image = read("appdata/imgs/promo_image.png");
            // Waits until the promo image has its full served length, because the downloads finish
            // after the launch returns. The icon is compared afterwards without a wait of its own.
            waitFor(() -> activity.getFileStreamPath("promo_image.png").length() == image.length);

            assertTrue(ConfigManager.isAdmobInterstitialEnable(activity));
            assertTrue(ConfigManager.isHouseAdBannerEnable(activity));
            // The intervals are compared as floats with zero tolerance, so they must match the
            // served values exactly.
            assertEquals(3f, ConfigManager.getIntervalHouseAd(activity), 0f);
            assertEquals(5f, ConfigManager.getInterval3rdPartyAd(activity), 0f);
            assertEquals(new String(read("appdata/logo.quiz.car.game.free.json"), "UTF-8"),
                    ConfigLoader.readConfigFromLocal(activity, "appconfig.json"));
            assertArrayEquals(read("appdata/imgs/promo_icon.png"), Files.readAllBytes(activity.getFileStreamPath("promo_icon.png").toPath()));
            assertArrayEquals(image, Files.readAllBytes(activity.getFileStreamPath("promo_image.png").toPath()));

            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Promo Quiz", ((TextView) dialog.findViewById(R.id.promo_app_name)).getText().toString());
            // An intrinsic width of 24 shows that the dialog uses the downloaded icon file and not
            // some other drawable.
            assertEquals("the downloaded icon", 24, ((ImageView) dialog.findViewById(R.id.promo_app_icon)).getDrawable().getIntrinsicWidth());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aStoredConfigReadsBackWithAnAccentedLetterAcrossTheFirstKilobyte() {
        // The prefix {"promo_desc":" is 15 characters, and with 1003 letters ë lands at index
        // 1023. Its two UTF-8 bytes are then bytes 1023 and 1024, split across the first 1 KB.
        String config = "{\"promo_desc\":\"" + "a".repeat(1003) + "Citroën\"}";
        FileUtil.writeTextFileToLocal(RuntimeEnvironment.getApplication(), config, "appconfig.json");
        assertEquals(config, ConfigLoader.readConfigFromLocal(RuntimeEnvironment.getApplication(), "appconfig.json"));
    }

    static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(SERVED, path).toPath());
    }

    /** Runs the main looper, where the HTTP client answers, until done, for at most 60 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The 50 ms sleep lets work outside the main looper move forward between idles.
            Thread.sleep(50);
        }
    }
}
