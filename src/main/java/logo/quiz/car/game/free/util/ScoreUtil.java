/*
 * Keeps the last submitted score in the package-named SharedPreferences under SCORE_TAG and lets
 * callers test whether a new score beats it. Callers set it after a submission, compare with
 * isBetterScore, and reset it with clearLastestSubmittedScore.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.ALog;

public class ScoreUtil {

    static final String TAG = "ScoreUtil";

    public static void setLastestSubmittedScore(Context context, int score) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putInt(SCORE_TAG, score).commit();

        ALog.d(TAG, "set score: " + score);
    }

    /**
     * Strictly greater: an equal score is not better. With nothing stored, the baseline is 0, so
     * any positive score counts as better.
     */
    public static boolean isBetterScore(Context context, int latestScore) {
        int score = getLastestSubmittedScore(context);

        ALog.d(TAG, "recorded score: " + score + ", latest score: " + latestScore);

        return latestScore > score;
    }

    private static int getLastestSubmittedScore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int score = sp.getInt(SCORE_TAG, 0);

        ALog.d(TAG, "get score : " + score);

        return score;
    }

    public static final String SCORE_TAG = "total_score";

    /**
     * Resetting to 0 makes the next positive score count as better.
     */
    public static void clearLastestSubmittedScore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putInt(SCORE_TAG, 0).commit();
    }
}
