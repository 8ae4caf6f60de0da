/*
 * Builds a PlusOneHelper with request code 7 for a freshly created screen and passes it a
 * RESULT_OK result for that code. The helper must not report a +1, because this instance has not
 * started a +1 request itself.
 */
package com.mimetra.googleplayservices;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlusOneHelperTest {

    @Test
    public void aPlusOneResultReachingARecreatedScreensHelperIsNotTakenForAPlusOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlusOneHelper helper = new PlusOneHelper(activity, new PlusOneButton(activity), 7, "https://play.google.com/store/apps/details?id=logo.quiz.car.game.free");
        assertFalse(helper.ifUserPlusOneOnActivityResult(7, Activity.RESULT_OK));
    }
}
