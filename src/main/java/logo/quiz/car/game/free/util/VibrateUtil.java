/*
 * Vibrates the device only while the vibration setting is on, which is off by default, either once
 * for a duration or by a pattern.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {
    public static void vibrate(Context context, long[] pattern, int repeat){
        if(SettingsUtil.isVibrateEnable(context)){
            Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates wait and buzz times in milliseconds; repeat is the index to
            // loop from, or -1 to play once. For example, {0,100,50,100} with -1 buzzes twice.
            v.vibrate(pattern, repeat);
        }
    }
    public static void vibrate(Context context, long milliseconds){
        if(SettingsUtil.isVibrateEnable(context)){
            Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(milliseconds);
        }
    }
}
