/*
 * Runs the start-up with a config file from an earlier run already stored and no config server
 * answering. The start-up task must have run, and ConfigLoader must log a failed load from the
 * remote address. The stored file must stay byte for byte the same. Pressing back must show the
 * promo app named in that stored file.
 */
package com.mimetra.app.config;

import static com.mimetra.app.config.ConfigLoaderTest.read;
import static com.mimetra.app.config.ConfigLoaderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.tasks.StartupTask;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import logo.quiz.car.game.free.AppStartTest;

/** The start-up with no config server answering (a class of its own: the start-up runs once per process). */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderFallbackTest {

    @Test
    public void withNoServerAnsweringTheStartUpCompletesOnTheStoredConfig() throws Exception {
        byte[] stored = read("appdata/logo.quiz.car.game.free.json");
        // Writes the served config into the app's files as appconfig.json before launch, where
        // ConfigLoader reads it.
        Files.write(RuntimeEnvironment.getApplication().getFileStreamPath("appconfig.json").toPath(), stored);

        Activity activity = AppStartTest.launch().get();
        assertFalse(StartupTask.hasNotRunStartupTask());
        // Drives the main looper until the ConfigLoader log shows the remote load failed. Only
        // then is the stored file compared, so the comparison covers the failure path.
        waitFor(() -> ShadowLog.getLogsForTag("ConfigLoader").stream()
                .anyMatch(log -> log.msg.startsWith("failed to load app-config from [https://s3.amazonaws.com/")));

        assertEquals(new String(stored, "UTF-8"), ConfigLoader.readConfigFromLocal(activity, "appconfig.json"));
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The name Promo Quiz can only come from the stored config, since nothing was downloaded.
        assertEquals("Promo Quiz", ((TextView) dialog.findViewById(R.id.promo_app_name)).getText().toString());
    }
}
