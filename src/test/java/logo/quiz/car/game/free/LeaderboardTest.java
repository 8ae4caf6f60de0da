/*
 * Checks the leaderboard button and the stopping of the games client. The first test seeds three
 * logos, marks two as guessed, clicks by text, and reads the submitted score and the started
 * leaderboard intent. The second plants a GameHelper whose onStop records the call, and checks
 * that the call still runs after the network is gone.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.mimetra.googleplayservices.GameHelper;
import com.mimetra.googleplayservices.GpsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import logo.quiz.car.game.free.db.LogoDbHelper;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void leaderboardButtonSubmitsTheScoreAndOpensTheLeaderboard() throws Exception {
        TestData.logo(RuntimeEnvironment.getApplication(), 1, "abarth", "Abarth", null, 1);
        TestData.logo(RuntimeEnvironment.getApplication(), 2, "acura", "Acura", null, 1);
        TestData.logo(RuntimeEnvironment.getApplication(), 3, "aixam", "Aixam", null, 1);
        Activity main = AppStartTest.launch().get();
        // Logos 1 and 3 are guessed right and logo 2 is left unguessed, so the 200 expected below
        // comes from two logos.
        new LogoDbHelper(main).saveGuess(1, true);
        new LogoDbHelper(main).saveGuess(3, true);

        Clicks.byText(main, R.string.leaderboard);

        String leaderboardId = main.getString(R.string.gps_leaderboard_1);
        assertEquals(200, Games.Leaderboards.getScore(null, leaderboardId));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARD, started.intent.getAction());
        assertEquals(leaderboardId, started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void theGamesClientStopsWithTheScreenAfterTheNetworkWentAway() throws Exception {
        Activity main = AppStartTest.launch().get();
        // A one-element array lets the anonymous class set a flag that the test can read
        // afterwards.
        final boolean[] stopped = {false};
        GpsWrapper wrapper = new GpsWrapper(main);
        // Swaps in the helper through the private field mHelper, so renaming that field breaks the
        // test.
        ReflectionHelpers.setField(wrapper, "mHelper", new GameHelper(main, GpsWrapper.CLIENT_GAMES) {
            @Override
            public void onStop() {
                stopped[0] = true;
            }
        });
        wrapper.onStart();
        // The network is removed only after onStart, so onStop must still reach the helper's stop
        // while offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wrapper.onStop();
        assertTrue(stopped[0]);
    }
}
