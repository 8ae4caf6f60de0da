/*
 * Starts an endless GIF and replaces it 150 ms later with a one-time play, then runs the main
 * looper for about 2 s. The finish listener must fire exactly once, for the one-time play, and
 * never for the replaced endless play.
 */
package com.mimetra.graphics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logo.quiz.car.game.free.R;

@RunWith(RobolectricTestRunner.class)
public class GifSimpleViewTest {

    @Test
    public void aOneTimePlayTakingOverAnEndlessOneEndsOnce() throws Exception {
        GifSimpleView view = new GifSimpleView(RuntimeEnvironment.getApplication());
        final AtomicInteger finished = new AtomicInteger();
        view.registerGifViewListener(() -> finished.incrementAndGet());
        view.play(R.drawable.abarth, GifSimpleView.PLAYTIMES_ENDLESS);
        // Gives the endless play 150 ms to get going before it is replaced.
        Thread.sleep(150);
        view.play(R.drawable.acura, GifSimpleView.PLAYTIMES_ONETIME);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, finished.get());
    }
}
