/*
 * Opens the options screen from the main screen and toggles sound and vibration. It checks each
 * button's label and that the click sound and VibrateUtil follow the settings. Sound plays are
 * counted by path through Robolectric's SoundPool shadow, and vibration through the last duration
 * the vibrator shadow recorded.
 */
package logo.quiz.car.game.free.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import logo.quiz.car.game.free.AppStartTest;
import logo.quiz.car.game.free.Clicks;
import logo.quiz.car.game.free.OptionActivity;
import logo.quiz.car.game.free.R;

@RunWith(RobolectricTestRunner.class)
public class SoundAndVibrateOptionsTest {

    @Test
    public void theOptionsTurnSoundAndVibrationOffAndOnAndBothObey() throws Exception {
        Activity main = AppStartTest.launch().get();
        Clicks.byText(main, R.string.option);
        Activity options = Robolectric.buildActivity(OptionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Button sound = options.findViewById(R.id.btn_sound);
        Button vibrate = options.findViewById(R.id.btn_vibrate);
        // the click sound, loaded by a path the shadow pool can report on
        SoundManager.buttonSoundId = SoundManager.soundPool.load("click", 1);
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        ShadowVibrator vibrator = shadowOf((Vibrator) options.getSystemService(Context.VIBRATOR_SERVICE));
        // The screen opens with the sound_on and vibrate_off labels.
        assertEquals(options.getString(R.string.sound_on), sound.getText().toString());
        assertEquals(options.getString(R.string.vibrate_off), vibrate.getText().toString());

        sound.performClick();
        assertEquals(options.getString(R.string.sound_off), sound.getText().toString());
        // The sound button's own click still plays once before sound turns off.
        assertEquals(1, pool.getPathPlaybacks("click").size());
        vibrate.performClick();
        assertEquals(options.getString(R.string.vibrate_on), vibrate.getText().toString());
        // With sound off, the vibrate click adds no play.
        assertEquals("sound off: silent", 1, pool.getPathPlaybacks("click").size());
        VibrateUtil.vibrate(options, 40);
        // With vibration on, the 40 ms request reaches the vibrator.
        assertEquals(40, vibrator.getMilliseconds());

        vibrate.performClick();
        assertEquals(options.getString(R.string.vibrate_off), vibrate.getText().toString());
        VibrateUtil.vibrate(options, 70);
        // With vibration off, the 70 ms request is ignored and the last recorded duration stays
        // 40.
        assertEquals(40, vibrator.getMilliseconds());
        // Sound was off when this button was clicked, so the click adds no play.
        sound.performClick();
        assertEquals(options.getString(R.string.sound_on), sound.getText().toString());
        vibrate.performClick();
        // With sound back on, the vibrate click brings the count to 2.
        assertEquals(2, pool.getPathPlaybacks("click").size());
    }
}
