package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import logo.quiz.car.game.free.view.StoreDialogActivity;

/**
 * The store's tests that read the purchases are each in a class of their own: the purchase
 * singletons (AmazonIapData, AndroidIapWorker) keep the first activity they are given, which in
 * a second test of the same class is one of the test before.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** With one logo in stage 1: the main screen's start, then stage 1, as the player taps them. */
    static LogoListActivity openLogoList() throws Exception {
        TestData.logo(RuntimeEnvironment.getApplication(), 1, "abarth", "Abarth", null, 1);
        Activity main = AppStartTest.launch().get();
        main.findViewById(R.id.btnStart).performClick();
        LogoStageActivity stages = Robolectric.buildActivity(LogoStageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = stages.findViewById(R.id.logo_stage_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return Robolectric.buildActivity(LogoListActivity.class,
                shadowOf(stages).getNextStartedActivity()).setup().get();
    }

    /** Clicks the button that opens the store; returns the store it asked for, for result 3. */
    static ShadowActivity.IntentForResult clickStore(Activity from, int buttonId) {
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(StoreDialogActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3, started.requestCode);
        return started;
    }

    static StoreDialogActivity start(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(StoreDialogActivity.class, started.intent).setup().get();
    }

    @Test
    public void theStoreOpensWithItsButtonsFromTheMainScreenAndTheLogoList() throws Exception {
        LogoListActivity list = openLogoList();
        Activity main = AppStartTest.launch().get();
        for (Activity from : new Activity[] {main, list}) {
            StoreDialogActivity store = start(clickStore(from, from == main ? R.id.btnStore : R.id.btn_show_hints_store));
            for (int id : new int[] {R.id.btn_remove_ad, R.id.btn_1_dollar, R.id.btn_2_dollar, R.id.btn_4_dollar,
                    R.id.btn_6_dollar, R.id.btn_16_dollar, R.id.btnClose1}) {
                assertEquals(View.VISIBLE, store.findViewById(id).getVisibility());
            }
            assertEquals(View.GONE, store.findViewById(R.id.btn_iap_hints_level_7).getVisibility());
        }
    }
}
