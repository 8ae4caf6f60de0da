/*
 * Forwards an activity's lifecycle callbacks to the shared BaseApplication, to Flurry sessions and
 * to the AdsLifecycler instance, so an activity base class can delegate each callback with one
 * static call. onCreate runs the project startup tasks if they are still pending, registers the
 * activity with the application and prepares ads. The later callbacks depend on that registration,
 * because the application looks the activity up by key.
 */
package com.mimetra.app;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.tasks.StartupTask;
import com.mimetra.util.ALog;
import com.mimetra.util.FlurryUtil;

public class BaseActivityHelper {
    static final String TAG = "BaseActivityHelper";

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        try {
            // Startup tasks run only while StartupTask reports they have not run yet, so
            // activities created later skip them.
            if (StartupTask.hasNotRunStartupTask()) {
                runStartupTasks(activity);
            } else {
                if (ALog.D) ALog.i(TAG, "StartupTask has already run startup tasks.");
            }

            // A null savedInstanceState means a fresh creation rather than a recreation, and the
            // application uses this to decide whether the app itself is starting.
            getBaseApplication(activity).onActivityCreate(activity, savedInstanceState == null);
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            AdConfig.getInstance(activity, false);
            AdsLifecycler.getInstance(activity).init(activity);
            AdsLifecycler.getInstance(activity).onCreate(activity);
        } catch (Exception e) {
            // Any exception is printed and the steps after it are skipped, so it does not
            // propagate out of the activity's onCreate.
            e.printStackTrace();
        }
    }

    private static void runStartupTasks(Activity activity) {
        BaseApplication ba = (BaseApplication) activity.getApplication();
        StartupTask.runTasks(activity, ba,
            ba.getAppMetaData(),
                ba.getProjectInitTasks(activity),
                null,
                false);
    }

    public static void onStart(Activity activity) {
        getBaseApplication(activity).onActivityStart(activity);
        FlurryUtil.onStartSession(activity);
        AdsLifecycler.getInstance(activity).onStart(activity);
    }

    public static void onResume(Activity act) {
        AdsLifecycler.getInstance(act).onResume(act);
    }

    public static void onPause(Activity act) {
        AdsLifecycler.getInstance(act).onPause(act);
    }

    public static void onStop(Activity activity) {
        getBaseApplication(activity).onActivityStop(activity, activity.isFinishing());
        FlurryUtil.onEndSession(activity);
        AdsLifecycler.getInstance(activity).onStop(activity);
    }

    public static void onDestroy(Activity act) {
        getBaseApplication(act).onActivityDestroy(act, act.isFinishing());
        AdsLifecycler.getInstance(act).onDestroy(act);
    }

    public static void onWindowFocusChanged(Activity act, boolean hasFocus) {
        getBaseApplication(act).onActivityWindowFocusChanged(act, hasFocus);
    }

    /**
     * The cast is unchecked, so the running application must extend BaseApplication or a
     * ClassCastException is thrown.
     */
    static BaseApplication getBaseApplication(Activity act) {
        return (BaseApplication) act.getApplication();
    }

}
