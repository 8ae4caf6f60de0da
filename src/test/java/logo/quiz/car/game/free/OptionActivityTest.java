/*
 * Drives the options screen's reset from the main screen against real database rows. It seeds one
 * logo with one tip, then records progress: a guess, a score cut, a used tip, unlock hints, bought
 * hints and the rated flag. It cancels the reset dialog and checks that nothing changed. It then
 * confirms the dialog and checks that the score, guess, used tip and rated flag go back to the
 * start while the bought hints stay.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.util.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    @Test
    public void resetAfterItsConfirmPutsProgressBackToTheStartAndKeepsBoughtHints() throws Exception {
        Activity main = AppStartTest.launch().get();
        TestData.logo(main, 1, "audi", "Audi", null, 1);
        TestData.tip(main, 1, 1, "German");
        LogoDbHelper logos = new LogoDbHelper(main);
        TipDb tips = new TipDb(main);
        HintDb hints = new HintDb(main);
        logos.saveGuess(1, true);
        // Cutting 30 from the seeded score of 100 leaves 70, the value the cancelled reset must
        // keep.
        logos.reduceScore(30, logos.queryLogoById(1));
        tips.markHintUsed(tips.getHintsByLogoIdOrderByTipNo(1).get(0));
        hints.addUnlockHint(4);
        // After the reset the available count is expected to be 2 + 3, where the 3 are these
        // bought hints.
        hints.addBuyHint(3);
        SettingsUtil.setGameRated(main, true);
        Clicks.byText(main, R.string.option);
        Activity options = Robolectric.buildActivity(OptionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        Clicks.byText(options, R.string.reset);
        // The negative button cancels the reset dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Still 70, so cancelling kept the score cut.
        assertEquals(70, logos.getScoreByLogoId(1));
        assertTrue(SettingsUtil.isGameRated(main));

        Clicks.byText(options, R.string.reset);
        // The same button is clicked again, so the dialog this call returns is a new one.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(options.getString(R.string.reset_dialog_title), shadowOf(confirm).getTitle().toString());
        // The positive button confirms, and the checks below expect the progress to be wiped.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, logos.getScoreByLogoId(1));
        assertEquals(0, logos.getLogoCount(1, -1)[1]);
        assertEquals(0, tips.getUsedTipCount(1));
        assertEquals(2 + 3, hints.getAvailableHintCount());
        assertFalse(SettingsUtil.isGameRated(main));
    }
}
