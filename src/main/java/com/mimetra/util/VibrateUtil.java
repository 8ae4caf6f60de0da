package com.mimetra.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {
	/**
	 * 
	 * @param context
	 * @param pattern An array of longs of times for which to turn the vibrator on or off.
	 * @param repeat  the index into pattern at which to repeat
	 */
	public static void vibrate(Context context, long[] pattern, int repeat) {
		// Vibrates only when vibration is enabled in settings, which defaults to off.
		if (SettingsCommonUtil.isVibrateEnable(context)) {
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// repeat of -1 plays the pattern once; an index keeps repeating from there until
			// cancelled.
			v.vibrate(pattern, repeat);
		}
	}

	/**
	 * vibrate for the given time if vibration is enabled
	 * 
	 * @param context
	 * @param milliseconds
	 */
	public static void vibrate(Context context, long milliseconds) {
		if (SettingsCommonUtil.isVibrateEnable(context)) {
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(milliseconds);
		}
	}
	
}
