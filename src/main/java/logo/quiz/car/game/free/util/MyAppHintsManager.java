/*
 * Concrete download reward for this game. Every promoted package earns HINT_DOWNLOAD_GAME (6)
 * hints, stored through HintDb. The count shown on the buttons and toast is the same constant that
 * is actually added.
 */
package logo.quiz.car.game.free.util;

import android.app.Activity;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.pojo.Hint;

public class MyAppHintsManager extends DownloadApp4HintsManager {

    HintDb mHintDb;

    public MyAppHintsManager(Activity context) {
        super(context);

        mHintDb = new HintDb(context);
    }

    @Override
    protected void doAwardHints(String pckg) {
        mHintDb.addUnlockHint(Hint.HINT_DOWNLOAD_GAME);
    }

    @Override
    protected int getAwardHintCount(String pckg) {
        return Hint.HINT_DOWNLOAD_GAME;
    }
}
