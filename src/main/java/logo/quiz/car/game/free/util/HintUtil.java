/*
 * Grants the daily hint bonus once per calendar day. The last award date is kept in the
 * SharedPreferences file named after the app package.
 */
package logo.quiz.car.game.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.DateUtil;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.pojo.Hint;

public class HintUtil {

    static final String TAG = "HintUtil";

    static final String ADD_HINT_DAY = "add_hint_day";

    /**
     * Compares today's date string with the stored one. The first call on a new day adds
     * HINT_EVERYDAY (5) hints through HintDb, saves the date and returns true. Later calls that
     * day return false.
     */
    public static boolean addHintsForEveryday(Activity context) {
        boolean added = false;

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        String today = DateUtil.getTodayDateString();
        String dayAwardedHint = sp.getString(ADD_HINT_DAY, "");

        if (!dayAwardedHint.equalsIgnoreCase(today)) {
            HintDb hdb = new HintDb(context);
            hdb.addUnlockHint(Hint.HINT_EVERYDAY);

            // The date is saved only after the hints are added, so the day counts as awarded once
            // both steps have run.
            sp.edit().putString(ADD_HINT_DAY, today).commit();

            added = true;
        }

        return added;
    }

}
