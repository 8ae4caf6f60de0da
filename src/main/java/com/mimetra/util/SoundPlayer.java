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

		// MediaPlayer.create can return null, in which case play() does nothing.
		playing = MediaPlayer.create(context, resID);
	}

	public final void play() {
		if (playing == null) {
			return;
		}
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
		// A sound still playing is released too; playing is cleared so no released player is used.
		if (playing == null) {
			return;
		}

		playing.release();
		playing = null;
	}
}
