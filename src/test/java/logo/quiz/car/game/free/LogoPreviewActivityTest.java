/*
 * Tests the logo guessing screen end to end. openLogo walks from the main screen through the stage
 * and logo grids as a player would. guessed and row write and read the logos table directly to set
 * up and check the guess and score columns. The tests cover right, close and wrong answers, tips
 * paid with hints, resolving a logo, stage unlocks, the rating prompt, the wiki page and sharing.
 * Hints are read through HintDb before and after each action, and list keeps the logo grid so a
 * finished preview's result can be handed back to it.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.mimetra.view.dialog.UnlockLevelDialog;

import logo.quiz.car.game.free.db.DBHelper;
import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.util.SettingsUtil;
import logo.quiz.car.game.free.view.StoreDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class LogoPreviewActivityTest {

    /**
     * The application context, used for the database and settings outside any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by openLogo; the first test hands the preview's result back to it.
     */
    private LogoListActivity list;

    /** From the main screen through the stage grid to the stage's logo grid, then taps the logo at position. */
    private LogoPreviewActivity openLogo(int stage, int position) throws Exception {
        Activity main = AppStartTest.launch().get();
        main.findViewById(R.id.btnStart).performClick();
        LogoStageActivity stages = Robolectric.buildActivity(LogoStageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((GridView) stages.findViewById(R.id.logo_stage_grid)).performItemClick(null, stage - 1, 0);
        // Built from the intent the stage click started; stage grid positions are zero-based, so
        // stage 1 is position 0.
        list = Robolectric.buildActivity(LogoListActivity.class, shadowOf(stages).getNextStartedActivity()).setup().get();
        ((GridView) list.findViewById(R.id.logo_list_grid)).performItemClick(null, position, 0);
        // The logo click uses position as a zero-based index, so 2 opens the third logo. The list
        // must have started the preview for a result under REQUEST_GUESS.
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LogoListActivity.REQUEST_GUESS, next.requestCode);
        return Robolectric.buildActivity(LogoPreviewActivity.class, next.intent).setup().get();
    }

    private void guessed(int... ids) {
        SQLiteDatabase db = new DBHelper(context, DBHelper.DB_VERSION).getWritableDatabase();
        // Sets guess=1 one row at a time straight in the table, without going through the guess
        // screen, so no hint, score change or dialog follows from these marks.
        for (int id : ids) db.execSQL("update logos set guess=1 where _id=?", new Object[] {id});
        db.close();
    }

    private int[] row(int id) {
        SQLiteDatabase db = new DBHelper(context, DBHelper.DB_VERSION).getReadableDatabase();
        Cursor c = db.rawQuery("select guess, score from logos where _id=?", new String[] {String.valueOf(id)});
        // moveToFirst is not checked, so an id with no row makes getInt throw.
        c.moveToFirst();
        // Returns {guess, score}; a logo nobody has tried reads {0, 100} in these tests.
        int[] r = {c.getInt(0), c.getInt(1)};
        c.close();
        db.close();
        return r;
    }

    private void type(Activity a, String name) {
        ((EditText) a.findViewById(R.id.editTextLogo)).setText(name);
        a.findViewById(R.id.btn_check_guess).performClick();
    }

    private String toastText() {
        // Reads the app's own toast layout through tvToast; plain toasts are read with
        // getTextOfLatestToast instead.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void rightGuessSavesTheLogoAddsAHintEveryThirdAndShowsItGuessedInTheGrid() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        TestData.logo(context, 2, "bmw", "BMW", null, 1);
        TestData.logo(context, 3, "astonmartin", "Aston Martin", "AM", 1);
        // With logos 1 and 2 already guessed, guessing logo 3 makes the guessed count 3, which
        // earns one hint.
        guessed(1, 2);
        LogoPreviewActivity a = openLogo(1, 2);
        int hints = new HintDb(a).getAvailableHintCount();

        // Typed in lower case with a hyphen against Aston Martin, the guess still counts as right.
        type(a, "aston-martin");

        assertEquals(1, row(3)[0]);
        assertEquals(3, SettingsUtil.getGuessedLogoCount(context));
        assertEquals(hints + 1, new HintDb(a).getAvailableHintCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.correct_result_view).getVisibility());
        assertEquals("Score: +100   Hints+1", ((TextView) a.findViewById(R.id.tv_add_score_hint)).getText().toString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.image_emotion).getVisibility());
        Clicks.byText(a, R.string.correct);
        assertTrue(a.isFinishing());
        // Hands the finished preview's result code and data to the list, as the system would on
        // return, so the grid can mark the logo.
        shadowOf(list).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        GridView grid = list.findViewById(R.id.logo_list_grid);
        // Position 2 is the logo just guessed, and its check mark must now show.
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(R.id.logo_check_view).getVisibility());
    }

    @Test
    public void closeAndWrongGuessesShakeWarnAndCostAPointAndANullAlternativeNameIsNoAnswer() throws Exception {
        TestData.logo(context, 1, "lamborghini", "Lamborghini", null, 1);
        LogoPreviewActivity a = openLogo(1, 0);
        // Vibration is switched on so the wrong answer's vibration can be observed.
        SettingsUtil.setVibrateEnable(context, true);

        type(a, "Lamborgini");
        assertEquals("Very close!", toastText());
        // A close answer is not saved as guessed and takes one point from the score, from 100 to
        // 99.
        assertArrayEquals(new int[] {0, 99}, row(1));
        assertNotNull(a.findViewById(R.id.imageBrand).getAnimation());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The alternative name is null, so typing the word null must not match it.
        type(a, "null");
        assertEquals("Wrong answer.", toastText());
        // Another point is lost, from 99 to 98, and nothing counts as guessed.
        assertArrayEquals(new int[] {0, 98}, row(1));
        assertEquals(0, SettingsUtil.getGuessedLogoCount(context));
        assertEquals(View.GONE, a.findViewById(R.id.correct_result_view).getVisibility());
    }

    @Test
    public void aTipCostsAHintAndWithNoHintLeftTheStoreOpens() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        TestData.tip(context, 1, 1, "German");
        TestData.tip(context, 1, 2, "Four rings");
        LogoPreviewActivity a = openLogo(1, 0);
        HintDb hintDb = new HintDb(a);
        int hints = hintDb.getAvailableHintCount();

        a.findViewById(R.id.btn_hints_count).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_hint).getVisibility());
        // The first tip is shown and costs one hint; the second stays hidden until it is paid for.
        a.findViewById(R.id.btn_get_hint).performClick();
        TextView tip1 = a.findViewById(R.id.text_hint_1);
        assertEquals(View.VISIBLE, tip1.getVisibility());
        assertEquals("Tip 1: German", tip1.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.text_hint_2).getVisibility());
        assertEquals(hints - 1, hintDb.getAvailableHintCount());
        assertEquals("Hints: " + (hints - 1), ((TextView) a.findViewById(R.id.text_total_hint)).getText().toString());
        assertEquals(1, new TipDb(a).getUsedTipCount(1));

        // A fresh preview of the same logo shows the paid tip again, so used tips persist beyond
        // the activity that bought them.
        LogoPreviewActivity again = Robolectric.buildActivity(LogoPreviewActivity.class, a.getIntent()).setup().get();
        again.findViewById(R.id.btn_hints_count).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.text_hint_1).getVisibility());

        // Spends the whole remaining balance of hints - 1, leaving zero.
        hintDb.consumeHint(hints - 1);
        again.findViewById(R.id.btn_get_hint).performClick();
        // With no hint left, asking for a tip opens the store dialog and records no further used
        // tip.
        ShadowActivity.IntentForResult store = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(StoreDialogActivity.class.getName(), store.intent.getComponent().getClassName());
        assertEquals(1, new TipDb(a).getUsedTipCount(1));
    }

    @Test
    public void aLogoWithNoTipsSpendsNoHintAndAskingForMoreHintsThanHeldTakesNone() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        LogoPreviewActivity a = openLogo(1, 0);
        HintDb hintDb = new HintDb(a);
        // Three bought hints make sure there is a balance that the checks below can show is left
        // intact.
        hintDb.addBuyHint(3);
        int hints = hintDb.getAvailableHintCount();

        a.findViewById(R.id.btn_hints_count).performClick();
        // A logo without tips answers with the used_up_hint_this_logo toast and takes nothing.
        a.findViewById(R.id.btn_get_hint).performClick();
        assertEquals(a.getString(R.string.used_up_hint_this_logo), ShadowToast.getTextOfLatestToast());
        assertEquals(hints, hintDb.getAvailableHintCount());

        // consumeHint refuses an amount above the balance and leaves the balance untouched.
        assertFalse(hintDb.consumeHint(hints + 1));
        assertEquals(hints, hintDb.getAvailableHintCount());
    }

    @Test
    public void resolveCostsTheTipsPlusFiveLessTheUsedOnesAndFiftyPoints() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        TestData.tip(context, 1, 1, "German");
        TestData.tip(context, 1, 2, "Four rings");
        LogoPreviewActivity a = openLogo(1, 0);
        HintDb hintDb = new HintDb(a);
        // Leaves exactly 6 hints.
        hintDb.consumeHint(hintDb.getAvailableHintCount() - 6);

        a.findViewById(R.id.btnResolve).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The price is the 2 tips plus 5, less 0 used tips, which makes 7, one more than is held.
        assertEquals("Show the answer for 7 hints?",
                ((TextView) confirm.findViewById(R.id.normal_dialog_text)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("Not enough hints.", ShadowToast.getTextOfLatestToast());
        assertEquals(FreeHintActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The refusal sends the player to FreeHintActivity and leaves guess and score as they
        // were.
        assertArrayEquals(new int[] {0, 100}, row(1));

        a.findViewById(R.id.btn_hints_count).performClick();
        // Buying a tip drops the balance to 5 and the price to 2 + 5 - 1 = 6. Adding two hints
        // makes 7, so resolving leaves 1.
        a.findViewById(R.id.btn_get_hint).performClick();
        hintDb.addUnlockHint(2);
        a.findViewById(R.id.btnResolve).performClick();
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, hintDb.getAvailableHintCount());
        assertEquals("Audi", ((EditText) a.findViewById(R.id.editTextLogo)).getText().toString());
        // Resolving fills in the name, marks the logo guessed and takes 50 points, from 100 to 50.
        assertArrayEquals(new int[] {1, 50}, row(1));
        assertEquals(1, SettingsUtil.getGuessedLogoCount(context));
    }

    @Test
    public void reachingTheNextStagesConditionUnlocksItWithSixHints() throws Exception {
        String[] brands = {"audi", "bmw", "fiat", "ford", "opel", "seat"};
        // Logos 1 to 5 get 1 and logo 6 gets 2 as the last value passed to TestData.logo.
        for (int i = 1; i <= 6; i++) TestData.logo(context, i, brands[i - 1], brands[i - 1], null, i < 6 ? 1 : 2);
        guessed(1, 2, 3, 4);
        // Position 4 is opel, the fifth logo; with four already guessed, the check expects exactly
        // six more hints.
        LogoPreviewActivity a = openLogo(1, 4);
        int hints = new HintDb(a).getAvailableHintCount();

        type(a, "Opel");

        assertEquals(hints + 6, new HintDb(a).getAvailableHintCount());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockLevelDialog && unlock.isShowing());
        assertEquals("Stage 2 unlocked!", ((TextView) unlock.findViewById(R.id.unlock_level_title)).getText().toString());
        assertEquals("Well done! You get 6 free hints.", ((TextView) unlock.findViewById(R.id.unlock_level_content)).getText().toString());
    }

    @Test
    public void everyTwentySixthGuessedLogoAsksForARating() throws Exception {
        // All 26 logos share the image name audi and differ only by name, Audi1 to Audi26.
        for (int i = 1; i <= 26; i++) TestData.logo(context, i, "audi", "Audi" + i, null, 1);
        for (int i = 1; i <= 25; i++) guessed(i);
        // Position 25 is the 26th logo, the only one not yet guessed.
        LogoPreviewActivity a = openLogo(1, 25);

        type(a, "Audi26");

        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof UnlockLevelDialog && rate.isShowing());
        // The same dialog class serves the rating prompt, with the stage title hidden and the rate
        // button shown.
        assertEquals(View.GONE, rate.findViewById(R.id.unlock_level_title).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.view_btn_to_rate).getVisibility());
    }

    @Test
    public void theWikiPageShowsTheLogoAndLoadsItsUrl() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        LogoPreviewActivity a = openLogo(1, 0);

        a.findViewById(R.id.btn_read_wiki).performClick();
        WikiWebviewActivity wiki = Robolectric.buildActivity(WikiWebviewActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();

        // The wiki screen must load the page address for this logo and show the logo's name and
        // image.
        assertEquals("https://example.com/wiki/audi",
                shadowOf((WebView) wiki.findViewById(R.id.webBrandInfoReadMore)).getLastLoadedUrl());
        assertEquals("Audi", ((TextView) wiki.findViewById(R.id.brandNameReadMore)).getText().toString());
        assertNotNull(((ImageView) wiki.findViewById(R.id.brandImageReadMore)).getDrawable());
    }

    @Test
    public void askingAFriendSharesTheLogoImageAndAReportIsMailed() throws Exception {
        TestData.logo(context, 1, "audi", "Audi", null, 1);
        LogoPreviewActivity a = openLogo(1, 0);

        a.findViewById(R.id.imageAskLogo).performClick();
        // The started intent carries the send intent in its EXTRA_INTENT extra, so it is unwrapped
        // before checking.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image must already have been written to a file with content.
        assertTrue(new File(image.getPath()).length() > 0);

        Clicks.byText(a, R.string.feedbacok_to_us);
        // The mail intent is wrapped the same way, and its recipient list must hold exactly one
        // feedback address.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Thank you for your report!", ShadowToast.getTextOfLatestToast());
    }
}
