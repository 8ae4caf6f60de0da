/*
 * Exercises the share and ask-a-friend flows built on the Facebook SDK. Each test clicks a button
 * by its text, answers the sign-in activity that click started with RESULT_OK, and then inspects
 * the share dialog's request intent or the result fed back to it. clickButton clears earlier
 * started activities so that signIn reads only what the click started. signOut clears the access
 * token after every test.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

    @After
    public void signOut() {
        // Without this, a token set during one test would still be current in the next.
        AccessToken.setCurrentAccessToken(null);
    }

    private static void clickButton(Activity activity, int textId) {
        // Drops intents queued by earlier steps, such as the launch, so the next
        // started-for-result read belongs to this click.
        shadowOf(activity).clearNextStartedActivities();
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the string; if none is found, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** Answers the sign-in the click started, once, as Facebook's screen does; returns the share dialog's request. */
    private static ShadowActivity.IntentForResult signIn(Activity activity) {
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode);
        // Feeding the login intent back with RESULT_OK and no data plays the sign-in screen
        // finishing, after which the share dialog's request is expected next.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.SHARE_REQUEST_CODE, share.requestCode);
        assertNull("one share dialog for one sign-in", shadowOf(activity).getNextStartedActivityForResult());
        return share;
    }

    @Test
    public void theShareFromTheMainScreenSignsInOnceAndHandsTheDialogTheGamesLinkContent() throws Exception {
        Activity main = AppStartTest.launch().get();
        clickButton(main, R.string.share_facebook);
        Intent share = signIn(main).intent;

        assertEquals(main.getString(R.string.app_in_store_url_share_fb), share.getStringExtra(FacebookActivity.EXTRA_CONTENT_URL));
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(FacebookActivity.EXTRA_CONTENT_TITLE));
        assertEquals("FUNNEST! Logo Quiz Car, so addictive and fun game!", share.getStringExtra(FacebookActivity.EXTRA_CONTENT_DESCRIPTION));
        assertEquals(main.getString(R.string.app_icon_url), share.getStringExtra(FacebookActivity.EXTRA_IMAGE_URL));
    }

    @Test
    public void theAskFromTheLogoScreenHandsTheDialogTheLogosImageUrl() throws Exception {
        LogoListActivity list = StoreTest.openLogoList();
        GridView grid = list.findViewById(R.id.logo_list_grid);
        // The adapter's own view for position 0 is passed so the click carries a real item view.
        // The image expected below ends in abarth.png, so that must be the first logo in this
        // list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity preview = Robolectric.buildActivity(LogoPreviewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        clickButton(preview, R.string.ask_logo_2);

        assertEquals(preview.getString(R.string.image_in_server_url) + "abarth.png",
                signIn(preview).intent.getStringExtra(FacebookActivity.EXTRA_IMAGE_URL));
    }

    @Test
    public void anErrorFromTheShareReachesThePlayerAsAToastWithTheErrorText() throws Exception {
        Activity main = AppStartTest.launch().get();
        clickButton(main, R.string.share_facebook);
        ShadowActivity.IntentForResult share = signIn(main);
        // The test returns RESULT_OK carrying an error message extra and expects the toast text to
        // be common_exception directly followed by that message.
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK,
                new Intent().putExtra(FacebookActivity.EXTRA_ERROR_MESSAGE, "no network"));

        assertEquals(main.getString(R.string.common_exception) + "no network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApiLevelTooLowForFacebookShowsItsNotice() throws Exception {
        Activity main = AppStartTest.launch().get();
        int sdk = Build.VERSION.SDK_INT;
        // Forces the reported API level to 14 for this click only. The finally block restores the
        // real value, so later tests are unaffected even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 14);
        try {
            clickButton(main, R.string.share_facebook);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(main.getString(R.string.android_api_low_not_match_facebook), ((TextView) ShadowAlertDialog
                .getLatestAlertDialog().findViewById(R.id.help_dialog_content)).getText().toString());
        // At this level the notice replaces the sign-in entirely, so no activity is started for a
        // result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
