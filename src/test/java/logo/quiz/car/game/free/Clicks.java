package logo.quiz.car.game.free;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** Clicks the view of a screen that shows the given text (for the buttons that have no id). */
public class Clicks {

    public static void byText(Activity activity, int textRes) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getText(textRes), View.FIND_VIEWS_WITH_TEXT);
        // Clicks only the first match; with no match get(0) throws.
        found.get(0).performClick();
    }
}
