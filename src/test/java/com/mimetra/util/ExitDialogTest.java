/*
 * Checks the back press on the main screen. With no promo app, an exit dialog with a rate button
 * appears: No keeps the screen open and Yes finishes it. After a promo app is pushed in through
 * PromoAppLoader, back shows the promo dialog under the exit-game title instead. The promo
 * dialog's exit button finishes the screen.
 */
package com.mimetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.PromoAppLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * A one-app promo config in the form ConfigLoader.parsePromoApps reads. It has no priority
     * field.
     */
    static final String PROMO = "{\"promo.app.array\":[{\"app_name\":\"Test Quiz\",\"package_name\":\"com.example.testquiz\","
            + "\"promo_desc\":\"A quiz\",\"icon_url\":\"http://config-host.example/i.png\",\"icon_local_name\":\"i.png\","
            + "\"image_url\":\"http://config-host.example/m.png\",\"image_local_name\":\"m.png\","
            + "\"app_link\":\"http://config-host.example/app\",\"app_store\":1,\"enable_promo\":true}]}";

    @Test
    public void backOnTheMainScreenAsksAndYesLeavesWithOrWithoutAPromoApp() throws Exception {
        Activity main = AppStartTest.launch().get();
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit), shadowOf(exit).getTitle().toString());
        assertEquals(main.getString(R.string.rate_app), exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper runs the click's effects before the test checks whether the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        main = AppStartTest.launch().get();
        // Feeds the parsed list in directly as a remote change, so no server is needed.
        PromoAppLoader.onRemoteHouseAdsChange((BaseApplication) main.getApplication(), ConfigLoader.parsePromoApps(PROMO));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals("Test Quiz", ((TextView) promo.findViewById(R.id.promo_app_name)).getText().toString());
        // The promo dialog carries the exit-game title, which shows it takes the place of the
        // plain exit dialog.
        assertEquals(main.getString(R.string.exit_game), ((TextView) promo.findViewById(R.id.top_title_bar_text)).getText().toString());
        promo.findViewById(R.id.button_exit_2).performClick();
        assertTrue(main.isFinishing());
    }
}
