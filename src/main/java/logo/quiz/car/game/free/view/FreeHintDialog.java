/*
 * Builds a dialog for earning hints through outside actions, using the unlock-level layout and
 * looking up Facebook, Twitter and game buttons. The string constants name the kinds of action,
 * and the two thresholds are per-store durations. The Facebook click handler records when and
 * which action started, in mActTime and mActType, and then opens the Facebook page URL from
 * resources in a viewer activity.
 */
package logo.quiz.car.game.free.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import logo.quiz.car.game.free.R;
import logo.quiz.car.game.free.db.HintDb;

/**
 * A free hint dialog.
 *
 */
public class FreeHintDialog extends Dialog {
    static final String TAG = "FreeHintDialog";

    static final String LIKE_FB = "get_facebook_hint";
    static final String RATE = "get_rate_hint";
    static final String FOLLOW_TWITTER = "get_follow_twitter_hint";
    static final String GAME = "get_game_hint";

    static final long TIME_THREDHOLD_KINDLE = 8000;
    static final long TIME_THREDHOLD_GOOGLE = 7000;

    Activity host;
    Button mBtnFb;
    Button mBtnTwt;
    Button mBtnGame;
    TextView mTvTitle;
    TextView mTvContent;
    TextView mYourHints; //your hints

    /**
     * These stay at -1 and null until a Facebook click sets them.
     */
    long mActTime = -1;
    String mActType = null;

    HintDb mHintDb;
    Context mContext;

    public FreeHintDialog(Activity activity, int unlockStageId) {
        super(activity, R.style.Dialog);
        this.host = activity;
        setContentView(R.layout.dialog_unlock_level);
        this.mContext = getContext();
        mBtnFb = (Button)findViewById(R.id.btnFacebook);
        mBtnTwt = (Button)findViewById(R.id.btnTwitter);
        mBtnGame = (Button)findViewById(R.id.btnGetGame);
    }

    View.OnClickListener fbClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // uptimeMillis counts from boot and ignores wall-clock changes, so a later uptime
            // reading minus this gives the time spent in the outside action.
            mActTime = SystemClock.uptimeMillis();
            mActType = FreeHintDialog.LIKE_FB;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FreeHintDialog.this.host
                    .getText(R.string.like_facebook_url).toString()));

            mContext.startActivity(intent);
        }
    };

}
