/*
 * Seeds seven logos, six in stage 1 and one in stage 2, then walks from the main screen to the
 * stage grid. It checks the guessed-count label, the lock icons, the toast on a locked stage, and
 * stage 2 opening after five guesses. It then checks what stage 1's logo list shows for a guessed
 * and an unguessed logo. The helpers read a cell's lock visibility and the top-left pixel of
 * images, which tells a complete image from a plain one.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import logo.quiz.car.game.free.db.LogoDbHelper;

@RunWith(RobolectricTestRunner.class)
public class StagesTest {

    /**
     * The brand names are also image names: TestData stores the brand as the plain image and brand
     * + "_complete" as the full one.
     */
    private static final String[] BRANDS = {"abarth", "accars", "acura", "aixam", "alpina", "alpine", "ariel"};

    @Test
    public void stagesFollowTheGuessedCountAndOpenTheirLogos() throws Exception {
        // Stage 1: six logos; stage 2: one logo. Stage 2 needs 5 guessed logos.
        for (int id = 1; id <= 7; id++) {
            // Ids 1 to 6 go to stage 1 and id 7 to stage 2; id - 1 indexes BRANDS from 0.
            TestData.logo(RuntimeEnvironment.getApplication(), id, BRANDS[id - 1], BRANDS[id - 1], null, id <= 6 ? 1 : 2);
        }
        Activity main = AppStartTest.launch().get();
        main.findViewById(R.id.btnStart).performClick();
        ActivityController<LogoStageActivity> controller =
                Robolectric.buildActivity(LogoStageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LogoStageActivity stages = controller.get();
        GridView grid = stages.findViewById(R.id.logo_stage_grid);

        // The label reads guessed over total, so 0 of the 7 seeded logos.
        assertEquals("0/7", ((TextView) stages.findViewById(R.id.text_logo_states)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        // Stage 1, at position 0, shows no lock; stage 2, at position 1, is locked.
        assertEquals(View.GONE, lockOf(grid, 0));
        assertEquals(View.VISIBLE, lockOf(grid, 1));

        // A locked stage answers with a toast and opens nothing.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(stages).getNextStartedActivity());
        // Only the "5" in the toast is checked: the number of guesses stage 2 needs.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5"));

        LogoDbHelper db = new LogoDbHelper(stages);
        for (int id = 1; id <= 5; id++) {
            db.saveGuess(id, true);
        }
        // Pausing and resuming makes the screen read the guesses that were written straight to the
        // database; the same grid is checked again.
        controller.pause().resume();
        assertEquals("5/7", ((TextView) stages.findViewById(R.id.text_logo_states)).getText().toString());
        assertEquals(View.GONE, lockOf(grid, 1));
        grid.performItemClick(null, 1, 1);
        // Stage 2 is now open, and its click starts an activity carrying "stage" = 2.
        assertEquals(2, shadowOf(stages).getNextStartedActivity().getIntExtra("stage", -1));

        // Stage 1's logos: a guessed one shows its complete image and the check mark, an unguessed one its plain image.
        grid.performItemClick(null, 0, 0);
        Intent toList = shadowOf(stages).getNextStartedActivity();
        assertEquals(LogoListActivity.class.getName(), toList.getComponent().getClassName());
        LogoListActivity list = Robolectric.buildActivity(LogoListActivity.class, toList).setup().get();
        GridView logos = list.findViewById(R.id.logo_list_grid);
        assertEquals(6, logos.getAdapter().getCount());
        // Position 0 is expected to be abarth (id 1, guessed above) and position 5 alpine (id 6,
        // never guessed).
        View guessed = logos.getAdapter().getView(0, null, logos);
        View unguessed = logos.getAdapter().getView(5, null, logos);
        assertEquals(View.VISIBLE, guessed.findViewById(R.id.logo_check_view).getVisibility());
        assertEquals(View.GONE, unguessed.findViewById(R.id.logo_check_view).getVisibility());
        // The two images must differ at their top-left pixel, or the two colour checks below could
        // not tell them apart.
        assertNotEquals(colourOf(R.drawable.abarth_complete), colourOf(R.drawable.alpine));
        assertEquals(colourOf(R.drawable.abarth_complete), colourOf(guessed));
        assertEquals(colourOf(R.drawable.alpine), colourOf(unguessed));
    }

    /**
     * Builds a fresh cell for the position and returns the visibility of its lock image.
     */
    private static int lockOf(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.stage_lock_image).getVisibility();
    }

    /**
     * The cast fails unless the cell's image holds a BitmapDrawable.
     */
    private static int colourOf(View item) {
        Bitmap bm = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.logo_image_view)).getDrawable()).getBitmap();
        return bm.getPixel(0, 0);
    }

    /**
     * Decodes the drawable resource directly, to compare with what a cell shows.
     */
    private static int colourOf(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
    }
}
