/*
 * Covers the free-hint screen opened from the main screen: the follow button, the free game button
 * and the list of apps to download. Rewards are checked by leaving and returning with
 * comeBackAfter, which stops the activity, advances the main looper's clock and resumes it. The
 * hint count is read from HintDb before and after each step.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.content.ApplicationMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import logo.quiz.car.game.free.db.HintDb;

@RunWith(RobolectricTestRunner.class)
public class FreeHintActivityTest {

    /** Opens the free hints the way the main screen does. */
    private static ActivityController<FreeHintActivity> openFreeHints() throws Exception {
        Activity main = AppStartTest.launch().get();
        main.findViewById(R.id.btn_get_free_hint).performClick();
        // Builds the screen from the very intent the main screen's button started, as a device
        // would deliver it.
        return Robolectric.buildActivity(FreeHintActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void comeBackAfter(ActivityController<FreeHintActivity> c, int seconds) {
        // Pausing and stopping before the clock moves plays the player leaving the app; idleFor
        // also runs any task that falls due in that time.
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        c.restart().resume();
    }

    @Test
    public void followingOnTwitterPaysFiveHintsOnceWhenThePlayerStaysAwayLongEnough() throws Exception {
        ActivityController<FreeHintActivity> c = openFreeHints();
        FreeHintActivity a = c.get();
        HintDb hintDb = new HintDb(a);
        int start = hintDb.getAvailableHintCount();
        View twitter = a.findViewById(R.id.btn_twitter_get_hint);
        assertEquals("manifest's is_award_rate_enable is on", View.VISIBLE, a.findViewById(R.id.btn_rate_get_hint).getVisibility());

        twitter.performClick();
        assertEquals(a.getString(R.string.follow_twitter_url), shadowOf(a).getNextStartedActivity().getDataString());
        // A return after 5 seconds earns nothing and keeps the button, while the 9-second return
        // below pays. So the required absence lies above 5 and at most 9 seconds.
        comeBackAfter(c, 5);
        assertEquals("too soon: nothing", start, hintDb.getAvailableHintCount());
        assertEquals(View.VISIBLE, twitter.getVisibility());

        twitter.performClick();
        comeBackAfter(c, 9);
        assertEquals(start + 5, hintDb.getAvailableHintCount());
        assertEquals(View.GONE, twitter.getVisibility());
        // A further return pays nothing more, so the reward is given once.
        comeBackAfter(c, 9);
        assertEquals(start + 5, hintDb.getAvailableHintCount());
    }

    @Test
    public void theFreeGameButtonOpensTheStorePageOfAnotherGame() throws Exception {
        FreeHintActivity a = openFreeHints().get();
        a.findViewById(R.id.btn_game_get_hint).performClick();
        String page = shadowOf(a).getNextStartedActivity().getDataString();
        ArrayList<String> games = new ArrayList<String>();
        // The test accepts the store page of any filtered house ad rather than one fixed game.
        for (HouseAdKeeper.HouseAd ad : HouseAdKeeper.instance(a, null).getFilteredAds()) {
            games.add(ApplicationMetaInfo.getMarketLinkPrefix() + ad.mPackage);
        }
        assertTrue(page, games.contains(page));
    }

    @Test
    public void anAppToDownloadOpensItsStorePageAndItsHintsAreAddedOnceInstalled() throws Exception {
        ActivityController<FreeHintActivity> c = openFreeHints();
        FreeHintActivity a = c.get();
        HintDb hintDb = new HintDb(a);
        int start = hintDb.getAvailableHintCount();
        ViewGroup list = a.findViewById(R.id.lyt_list_app_2_download);
        // The list starts with four entries, and the first is expected to offer six hints.
        assertEquals(4, list.getChildCount());
        Button first = (Button) list.getChildAt(0);
        assertEquals("Nation Flag Logo Quiz +6 hints", first.getText().toString());

        first.performClick();
        assertEquals(ApplicationMetaInfo.getMarketLinkPrefix() + "com.mimetra.nationflagquiz",
                shadowOf(a).getNextStartedActivity().getDataString());
        // Cleared so that the null read after the offline click can only come from that click.
        shadowOf(a).clearNextStartedActivities();
        // A null active network makes the device look offline, so the click must start nothing and
        // show the no_internet toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        first.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.mimetra.nationflagquiz";
        // Installing the advertised package through the shadow package manager is what the return
        // below detects.
        shadowOf(a.getPackageManager()).installPackage(installed);
        comeBackAfter(c, 1);
        // Coming back pays the six hints and removes the installed app's entry, leaving three; a
        // second return adds nothing.
        assertEquals(start + 6, hintDb.getAvailableHintCount());
        assertEquals(3, list.getChildCount());
        comeBackAfter(c, 1);
        assertEquals(start + 6, hintDb.getAvailableHintCount());
    }
}
