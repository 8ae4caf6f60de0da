/*
 * Decides which quiz stages are open. Each stage has a threshold of total guessed logos, and the
 * threshold for stage n is condition[n-1]. isStageLocked compares the stored guessed count from
 * SettingsUtil with a stage's threshold. unlockStage and isUnlockedNextStage report the moment a
 * count lands exactly on a threshold.
 */
package logo.quiz.car.game.free.pojo;

import android.content.Context;

import com.mimetra.util.ALog;

import logo.quiz.car.game.free.util.SettingsUtil;

public class Stage {

    static final String TAG = "Stage";

    public int mStage;
    public int mLogos;
    public int mScore;
    public boolean mIsLocked;
    public int mGuessedLogos;
    public int mWinScore;
    //the condition to unlock the level, as the total count of guessed logos
    //level 2 requires that user must guess right 5 logos;
    //level 3 requires that user must guess right 10 logos;
    public static int[] condition = {0, 5, 10, 16, 22, 28, 34, 40, 46, 52, 60, 68, 78, 86, 96, 106};
    public static int[] conditionDebug = {0,
            2, 4, 6, 8, 10, 12, 14, 16, 18, 20,
            22, 24, 26, 28, 30, 32, 34, 36, 38, 40,
            42, 44, 46, 48, 50};

    private static int[] getConditions() {
        return condition;
    }

    /**
     * Stage 1 is always open. For stage n, condition[n-1] is the threshold, e.g. stage 3 needs 10
     * guessed logos. stage must lie between 1 and condition.length, or the array index goes out of
     * range.
     */
    public static boolean isStageLocked(Context context, int stage) {
        boolean locked = false;
        if (stage == 1) {
            return locked;
        }

        int count = SettingsUtil.getGuessedLogoCount(context);
        int cond = getConditions()[stage - 1];
        ALog.d(TAG, "guessed count:" + count + ", stage count:" + cond);

        locked = count < cond;

        return locked;
    }

    /**
     * Returns the first index i from 1 whose threshold equals the current count exactly, e.g. a
     * count of 10 returns 2 and a count of 7 returns -1. A count that has already passed a
     * threshold no longer matches it.
     */
    public static int unlockStage(Context context) {
        int count = SettingsUtil.getGuessedLogoCount(context);
        for (int i = 1; i < getConditions().length; i++) {
            ALog.d(TAG, "count=" + count + ", condition[" + i + "]=" + getConditions()[i]);
            if (getConditions()[i] == count) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same threshold rule as isStageLocked, but uses the passed stage's mGuessedLogos instead of
     * the stored total.
     */
    public static boolean isLockedOld(int stage, Stage previousStages) {
        boolean locked = false;
        if (stage == 1) {
            return locked;
        }

        int stageCondition = getConditions()[stage - 1];

        ALog.d(TAG, "condition: " + stageCondition + ", previousStages's guessed logo:" + previousStages.mGuessedLogos);
        if (previousStages.mGuessedLogos >= stageCondition) {
            locked = false;
        } else {
            locked = true;
        }

        return locked;
    }

    public static boolean isUnlockedNextStage(Stage currentStage) {
        // mStage is used as the index of the next stage's threshold; the last stage has no next
        // stage.
        if (currentStage.mStage >= getConditions().length) {
            return false;
        }
        int nextStageCondition = getConditions()[currentStage.mStage];

        // Equality, not >=: with mStage 2 the threshold is condition[2] = 10, so only exactly 10
        // guessed logos returns true.
        return currentStage.mGuessedLogos == nextStageCondition;
    }
}
