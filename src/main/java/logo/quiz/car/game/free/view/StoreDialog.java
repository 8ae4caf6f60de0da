/*
 * A bare dialog that only applies the app's dialog theme to the activity; it sets no content.
 */
package logo.quiz.car.game.free.view;

import android.app.Activity;
import android.app.Dialog;

import logo.quiz.car.game.free.R;

public class StoreDialog extends Dialog {


    public StoreDialog(Activity activity) {
        super(activity, R.style.Dialog);
    }

}
