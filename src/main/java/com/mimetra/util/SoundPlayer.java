package com.mimetra.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Holds at most one MediaPlayer; loading a new sound releases the old one.
 */
public final class SoundPlayer {
	public final Context context;
	private MediaPlayer playing;

	public SoundPlayer(final Context context) {
		this.context = context;
	}

	public final boolean isPlaying() {
		return playing != null && playing.isPlaying();
	}

	public final void load(final int resID) {
		if (playing != null) {
			playing.release();
			playing = null;
		}

		// MediaPlayer.create can return null, in which case play() throws and nothing plays.
		playing = MediaPlayer.create(context, resID);
	}

	public final void play() {
		try {
			if (playing != null && playing.isPlaying()) {
				// A stopped player must be prepared again before it can start.
				playing.stop();
				playing.prepare();
			}

			// Rewinds, so each call plays from the beginning.
			playing.seekTo(0);
			playing.setVolume(10, 10);
			playing.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void release() {
		// Does nothing while a sound is playing, and never sets playing to null.
		if (playing == null || playing.isPlaying()) {
			return;
		}

		playing.release();
	}
}
