/*
 * Checks that SoundPlayer tolerates play with no sound loaded and play after release. It plants a
 * prepared MediaPlayer in the player's private field, releases it, and requires that nothing
 * throws.
 */
package com.mimetra.util;

import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void playBeforeALoadAndUseAfterAReleaseDoNothing() throws Exception {
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        // No sound has been loaded yet, so the test only requires that this call throws nothing.
        player.play();

        // Robolectric's MediaPlayer.create answers null, so the sound is loaded here as create does;
        // a released player refuses calls as a device's does.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener must be registered before the MediaPlayer is constructed, because the
        // shadow applies it on creation. The info provider must be in place before setDataSource
        // and prepare run.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MediaPlayer sound = new MediaPlayer();
        sound.setDataSource("android.resource://logo.quiz.car.game.free/1");
        sound.prepare();
        // Relies on SoundPlayer keeping its current player in a field named playing, so renaming
        // that field breaks this line.
        ReflectionHelpers.setField(player, "playing", sound);
        player.release();
        assertFalse(player.isPlaying());
        player.play();
    }
}
