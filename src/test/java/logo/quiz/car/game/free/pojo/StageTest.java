/*
 * Checks Stage's unlock rules against the guessed-logo count that SettingsUtil stores. Stage 1 is
 * open from the start and stage 2 opens at five guesses. unlockStage reports a stage only at its
 * exact threshold. A Stage at the last position has no next stage to unlock.
 */
package logo.quiz.car.game.free.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logo.quiz.car.game.free.util.SettingsUtil;

@RunWith(RobolectricTestRunner.class)
public class StageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stageOpensWhenGuessedCountReachesItsCondition() {
        assertFalse(Stage.isStageLocked(context, 1));
        assertTrue(Stage.isStageLocked(context, 2));

        // Four guesses is one short of what stage 2 needs.
        SettingsUtil.recordGuessedLogoCount(context, 4);
        assertTrue(Stage.isStageLocked(context, 2));

        // The call with no count must lift the stored count past 4 for stage 2 to open, while
        // stage 3 stays locked.
        SettingsUtil.recordGuessedLogoCount(context);
        assertFalse(Stage.isStageLocked(context, 2));
        assertTrue(Stage.isStageLocked(context, 3));
    }

    @Test
    public void unlockStageReportsOnlyTheExactThreshold() {
        SettingsUtil.recordGuessedLogoCount(context, 10);
        // At 10 guesses unlockStage reports stage 2; at 11, past the threshold, it gives -1.
        assertEquals(2, Stage.unlockStage(context));
        SettingsUtil.recordGuessedLogoCount(context, 11);
        assertEquals(-1, Stage.unlockStage(context));
    }

    @Test
    public void theLastStageHasNoNextStageToUnlock() {
        Stage last = new Stage();
        // The number of entries in condition is taken as the last stage's number.
        last.mStage = Stage.condition.length;
        last.mGuessedLogos = 5;
        assertFalse(Stage.isUnlockedNextStage(last));
    }
}
