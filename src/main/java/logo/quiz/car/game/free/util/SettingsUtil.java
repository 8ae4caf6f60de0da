/*
 * Stores game settings and progress flags as SharedPreferences entries, each exposed as a static
 * getter and setter. Most of them use a private store named after the app's package, which is
 * reopened on every call. Each setter commits before it returns. The guessed-logo counter and the
 * rate-request index live in the temporary store from PreferencesUtil instead.
 * recordRequestRateIndex copies that counter into the index, so the index keeps the count as it
 * stood at that call while the counter keeps rising.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

public class SettingsUtil {
    static final String TAG = "SettingsUtil";
    
    /**
     * Keys in the package-named store; renaming one makes values already saved under the old key
     * unreachable.
     */
    static final String VIBRATE_ENABLE = "vibrate_enable";
    static final String SOUND_ENABLE = "sound_enable";
    static final String MAX_STAGE_COUNT = "max_stage_count";
    static final String ACT_TYPE = "activation_type";
    static final String ACT_TIME = "activation_time";
    static final String GAME_RATED = "game_rated";
    static final String TWITTER_FOLLOWED = "twitter_followed";
    static final String FB_SHARED = "fb_shared";
    static final String FB_SHARED_REAL = "fb_shared_real";
    static final String GAME_DOWNLOADED = "game_downloaded";//download for hint
    /**
     * This key and the next are kept in the temporary store returned by getTempSetting, not in the
     * package-named store.
     */
    static final String GUESSED_LOGO_COUNT = "guessed_logo_count";
    static final String REQUEST_RATE_LOGO_INDEX = "request_rate_logo_index";
    
    /**
     * Defaults to false, so vibration stays off until setVibrateEnable(true) has been saved;
     * VibrateUtil checks this before every vibration.
     */
    public static boolean isVibrateEnable(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean enable = sp.getBoolean(VIBRATE_ENABLE, false);
        return enable;
    }
    
    public static void setVibrateEnable(Context context, boolean enable){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so a read made right after this call sees the new value.
        sp.edit().putBoolean(VIBRATE_ENABLE, enable).commit();
    }
    
    /**
     * Unlike vibration, this defaults to true, so a fresh install plays sounds; SoundManager
     * checks it on each play.
     */
    public static boolean isSoundEnable(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean enable = sp.getBoolean(SOUND_ENABLE, true);
        return enable;
    }
    
    public static void setSoundEnable(Context context, boolean enable){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(SOUND_ENABLE, enable).commit();
    }
    
    /**
     * Returns 0 when nothing has been saved yet, and logs the value read.
     */
    public static int getMaxStageCount(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int max = sp.getInt(MAX_STAGE_COUNT, 0);
        ALog.d(TAG, "get "+MAX_STAGE_COUNT+" : "+max);
        return max;
    }
    
    /**
     * Overwrites rather than keeping the larger value: storing 3 after 5 leaves 3.
     */
    public static void setMaxStageCounte(Context context, int max){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putInt(MAX_STAGE_COUNT, max).commit();
        ALog.d(TAG, "set "+MAX_STAGE_COUNT+": "+max);
    }
    
    /**
     * Returns null if never set, but "" after clearActivationInfo, so both mean no activation is
     * recorded.
     */
    public static String getLastestActivationType(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String actType = sp.getString(ACT_TYPE, null);
        ALog.d(TAG, "get "+ACT_TYPE+" : "+actType);
        return actType;
    }
    
    public static void setLastestActivationType(Context context, String actType){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(ACT_TYPE, actType).commit();
        ALog.d(TAG, "set "+ACT_TYPE+": "+actType);
    }
    
    /**
     * Returns 0 both when the key was never set and after clearActivationInfo.
     */
    public static long getLastestActivationTime(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        long actTime = sp.getLong(ACT_TIME, 0);
        ALog.d(TAG, "get "+ACT_TIME+" : "+actTime);
        return actTime;
    }
    
    public static void setLastestActivationTime(Context context, long actTime){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putLong(ACT_TIME, actTime).commit();
        ALog.d(TAG, "set "+ACT_TIME+": "+actTime);
    }
    
    /**
     * Resets the values instead of removing the keys. The time becomes 0, the same as unset, and
     * the type becomes "" rather than the null an unset key gives.
     */
    public static void clearActivationInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putLong(ACT_TIME, 0).commit();
        sp.edit().putString(ACT_TYPE, "").commit();
    }
    
    /**
     * Each flag getter from here down defaults to false when its key was never written.
     */
    public static boolean isGameRated(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean rated = sp.getBoolean(GAME_RATED, false);
        return rated;
    }
    
    public static void setGameRated(Context context, boolean rated){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(GAME_RATED, rated).commit();
    }
    
    public static boolean isTwitterFollowed(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean rated = sp.getBoolean(TWITTER_FOLLOWED, false);
        return rated;
    }
    
    public static void setTwitterFollowed(Context context, boolean rated){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(TWITTER_FOLLOWED, rated).commit();
    }
    
    public static boolean isFbShared(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean rated = sp.getBoolean(FB_SHARED, false);
        return rated;
    }
    
    public static void setFbShared(Context context, boolean shared){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(FB_SHARED, shared).commit();
    }
    
    /**
     * A separate key from FB_SHARED; setting one leaves the other unchanged.
     */
    public static boolean isFbSharedReal(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean rated = sp.getBoolean(FB_SHARED_REAL, false);
        return rated;
    }
    
    public static void setFbSharedReal(Context context, boolean shared){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(FB_SHARED_REAL, shared).commit();
    }
    
    public static boolean isGameDownloaed4Hint(Context context){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean rated = sp.getBoolean(GAME_DOWNLOADED, false);
        return rated;
    }
    
    public static void setGameDownloaed4Hint(Context context, boolean downloaded){
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(GAME_DOWNLOADED, downloaded).commit();
    }
    
    /**
     * Adds one by reading and then writing: a stored 4 becomes 5, and a missing key counts as 0,
     * so the first call stores 1.
     */
    public static void recordGuessedLogoCount(Context context){
        SharedPreferences s = getTempSetting(context);
        int c = s.getInt(GUESSED_LOGO_COUNT, 0);
        s.edit().putInt(GUESSED_LOGO_COUNT, c+1).commit();
    }
    
    public static int getGuessedLogoCount(Context context){
        // Returns 0 if no logo has been recorded yet.
        int c = getTempSetting(context).getInt(GUESSED_LOGO_COUNT, 0);
        ALog.d(TAG, "Guessed logo count: "+c);
        return c;
    }
    
    /**
     * Overload that sets the counter to an exact value, for example 0 to restart it, instead of
     * incrementing it.
     */
    public static void recordGuessedLogoCount(Context context, int count){
        SharedPreferences s = getTempSetting(context);
        s.edit().putInt(GUESSED_LOGO_COUNT, count).commit();
    }
    
    /**
     * Saves the current guessed count as the index: with 12 logos guessed, the index becomes 12
     * and stays 12 as the counter grows.
     */
    public static void recordRequestRateIndex(Context context){
        SharedPreferences s = getTempSetting(context);
        int c = s.getInt(GUESSED_LOGO_COUNT, 0);
        s.edit().putInt(REQUEST_RATE_LOGO_INDEX, c).commit();
    }
    
    public static int getRequestRateIndex(Context context){
        // Returns 0 if recordRequestRateIndex was never called.
        int c = getTempSetting(context).getInt(REQUEST_RATE_LOGO_INDEX, 0);
        ALog.d(TAG, "Request rate index: "+c);
        return c;
    }
    
    /**
     * Returns the permanent store from PreferencesUtil; no method in this class reads or writes
     * it.
     */
    public static SharedPreferences getPermSetting(Context context){
        return PreferencesUtil.getPermanentSettings(context);
    }
    
    /**
     * The store that holds the guessed-logo counter and the rate-request index.
     */
    public static SharedPreferences getTempSetting(Context context){
        return PreferencesUtil.getTemporarySettings(context);
    }
}
