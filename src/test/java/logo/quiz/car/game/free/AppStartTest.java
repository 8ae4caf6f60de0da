/*
 * Drives a start of the app the way Android's launcher would. launch resolves the launcher
 * activity from the manifest and runs it through setup. The test serves config from a local
 * ConfigServer and waits until the served banner id is stored. It then checks the started screen,
 * its views and the hint count, and launches a second time to see that no further hints are added.
 * The server is stopped in a finally block so a failed assertion does not leave it running.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import com.mimetra.app.config.ConfigLoaderTest;
import com.mimetra.app.config.ConfigManager;
import com.mimetra.tasks.StartupTask;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.pojo.Hint;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the manifest's launcher activity as Android does, and returns it. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // Restricting the intent to the app's own package keeps resolveActivity from picking a
        // launcher activity of another installed package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The explicit component is set on the same intent, so the activity still sees the
        // launcher action and category. setup then runs create, start, resume and makes the
        // activity visible.
        return Robolectric.buildActivity(cls, main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup();
    }

    /** The README's start: serves src/test/resources/configserver as the config server around the launch. */
    @Test
    public void startsFromTheLauncherWithTheServedConfigToTheMainScreenAndGivesTheDailyHintsOnce() throws Exception {
        ConfigServer server = new ConfigServer(ConfigLoaderTest.SERVED);
        try {
            final Activity activity = launch().get();
            System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
            // The stored config is polled until it holds the served value, since assertions made
            // before that could see the earlier value.
            ConfigLoaderTest.waitFor(() -> "banner-id-new-1".equals(ConfigManager.getValidAdmobBannerId(activity)));
            System.out.println("Config from the config server stored: AdMob banner id " + ConfigManager.getValidAdmobBannerId(activity));

            assertTrue(activity instanceof MainActivity);
            assertTrue(activity.getApplication() instanceof MyApplication);
            assertFalse("the start-up tasks ran to their end", StartupTask.hasNotRunStartupTask());
            assertTrue(activity.findViewById(R.id.btn_get_free_hint) instanceof Button);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStore).getVisibility());
            assertNotNull(activity.findViewById(R.id.btnStart));

            HintDb hintDb = new HintDb(activity);
            int afterFirst = hintDb.getAvailableHintCount();
            assertEquals(2 + Hint.HINT_EVERYDAY, afterFirst);
            // A second launch in the same run must leave the count unchanged, so the grant after
            // the first launch is given only once.
            launch();
            assertEquals(afterFirst, hintDb.getAvailableHintCount());
        } finally {
            server.stop();
        }
    }
}
