/*
 * Tests the rate-app prompt by presetting the stored opening count before each launch. A prompt
 * must appear at 2 counted openings, not at 4, and again at 8. After two ratings there must be
 * none at 12. rate checks the prompt's title, presses its positive button and expects this app's
 * store page to open.
 */
package com.mimetra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.R;

@RunWith(RobolectricTestRunner.class)
public class RequestRatingTest {

    /** The openings counted before this one (the start-up tasks count one per process). */
    private static Activity openAfter(int openings) throws Exception {
        // commit writes synchronously, so the launch that follows reads the preset count.
        PreferencesUtil.getPermanentSettings(RuntimeEnvironment.getApplication()).edit()
                .putInt("times_open_app", openings).commit();
        return AppStartTest.launch().get();
    }

    private static void rate(Activity main, AlertDialog ask) {
        assertEquals(main.getString(R.string.rate), shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApplicationMetaInfo.getMarketLinkPrefix() + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void asksOnTheThirdOpeningThenEveryFourthUntilRatedTwice() throws Exception {
        Activity main = openAfter(2);
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        rate(main, third);

        openAfter(4);
        // assertSame means no new dialog was created, so the latest one is still the first prompt.
        assertSame("the fourth opening is too close to the third", third, ShadowAlertDialog.getLatestAlertDialog());
        main = openAfter(8);
        AlertDialog eighth = ShadowAlertDialog.getLatestAlertDialog();
        // With 8 openings counted, a new dialog must appear and differ from the first.
        assertNotSame(third, eighth);
        rate(main, eighth);

        openAfter(12);
        // After two ratings, 12 counted openings bring no new dialog.
        assertSame("rated twice: no more asking", eighth, ShadowAlertDialog.getLatestAlertDialog());
    }
}
