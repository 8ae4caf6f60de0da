/*
 * Runs the app's one-time startup work in a fixed order: check the short app name, record install
 * day and open count, set up the metadata, load config (skipped for white apps), then set up ads
 * and interstitials, the splash launch ad, promo apps and any extra Runnables. A static volatile
 * flag is set only after every step succeeds. Once set, later calls are skipped unless they come
 * from the splash screen. InitValidateException is passed on to the caller; any other failure is
 * only logged, which leaves the flag unset and the listener uncalled.
 */
package com.mimetra.tasks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.ConfigLoader;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.content.AppConfig;
import com.mimetra.content.AppMetaDataBase;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.SettingsCommonUtil;

public class StartupTask {

    static final String TAG = "StartupTask";

    /**
     * volatile, so a value set by one thread is seen by hasNotRunStartupTask on another.
     */
    private static volatile boolean mAlreadyRunTask = false;

    /**
     * @return boolean Whether the startup task has not been run yet.
     */
    public static boolean hasNotRunStartupTask() {
        return !mAlreadyRunTask;
    }

    public static void runTasks(final Activity activity, final BaseApplication application, final AppMetaDataBase metaData,
                                Runnable[] otherTasks, StartupTaskListener listener, boolean calledFromSplashScreen) {
        Log.i(TAG, "StartupTask begin... mAlreadyRunTask" + "[" + mAlreadyRunTask
                + "], calledFromSplashScreen[" + calledFromSplashScreen + "]");
        // A splash-screen call always runs the full sequence again, even after a successful run.
        if (mAlreadyRunTask && !calledFromSplashScreen) {
            Log.i(TAG, "mAlreadyRunTask is " + mAlreadyRunTask + ", will not run Startup Tasks.");
        } else {
            try {
                AppConfig.validateShortAppNameByPackage(activity.getPackageName());
                long start = System.currentTimeMillis();
                SettingsCommonUtil.setInstallAppDay(activity, DateUtil.getTodayDateStringInDetailFormat());
                SettingsCommonUtil.countAppOpenTime(activity);
                ApplicationMetaInfo.init(activity, application, metaData);
                // 在此依據是否ApplicationMetaInfo.IsWhiteApp來控制ConfigLoader.startWorkOnAppConfig()
                if (!ApplicationMetaInfo.IsWhiteApp) {
                    ConfigLoader.startWorkOnAppConfig(application);
                }
                AdsLifecycler.getInstance(activity).init(activity);
                InterstitialAdManager.init(activity, application);
                if (calledFromSplashScreen) {
                    initInSplashActivity(activity);
                }
                PromoAppLoader.init(application);
                if (otherTasks != null) {
                    for (Runnable r : otherTasks) {
                        r.run();
                    }
                }
                // Set only at the end, so a failure in any earlier step lets the next call try the
                // whole sequence again.
                mAlreadyRunTask = true;
                long pass = System.currentTimeMillis() - start;
                Log.i(TAG, "StartupTask pass " + pass);
                if (listener != null) {
                    listener.onTasksEnd(pass);
                }
            } catch (InitValidateException e) {
                Log.e(TAG, "InitValidateException - " + e.getLocalizedMessage());
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "Exception - " + e.getLocalizedMessage());
                e.printStackTrace();
            } catch (Throwable e) {
                Log.e(TAG, "Throwable - " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                Log.i(TAG, "StartupTask end...");
            }
        }
    }

    public interface StartupTaskListener {
        void onTasksEnd(long usedTime);
    }

    public static void initInSplashActivity(Activity act) {
        InterstitialAdManager.touchLaunchAd(act);
    }

    public static void initInMainActivity(Activity act) {
        SettingsCommonUtil.countLaunchActivityOpenTime(act);
    }

    /**
     * 與runTasks二選一
     */
    @Deprecated
    public static void init(Activity activity, final BaseApplication application, AppMetaDataBase metaData) {
        final Context context = application.getApplicationContext();
        if (ALog.F) {
            Log.i(TAG, "StartupTask begin...");
        }
        try {
            SettingsCommonUtil.setInstallAppDay(context, DateUtil.getTodayDateStringInDetailFormat());
            SettingsCommonUtil.countAppOpenTime(context);
            ApplicationMetaInfo.init(activity, application, metaData);
            ConfigLoader.startWorkOnAppConfig(application);
            InterstitialAdManager.init(activity, application);
            PromoAppLoader.init(application);
        } catch (InitValidateException e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (ALog.F) {
                Log.d(TAG, "StartupTask end...");
            }
        }
    }

    /**
     * 實作進度初始化工作
     */
    @Deprecated
    public static ProgressTasks getInitTasks(final Activity act, final BaseApplication application, final AppMetaDataBase metaData) {
        final Context context = application.getApplicationContext();
        ProgressTasks initTasks = new ProgressTasks();
        Runnable[] tasks = {
                new Runnable() {
                    @Override
                    public void run() {
                        SettingsCommonUtil.setInstallAppDay(context, DateUtil.getTodayDateStringInDetailFormat());
                        SettingsCommonUtil.countAppOpenTime(context);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        ApplicationMetaInfo.init(act, application, metaData);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        ConfigLoader.startWorkOnAppConfig(application);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        AdsLifecycler.getInstance(act).init(act);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdManager.init(act, application);
                    }
                }
        };
        initTasks.addTasks(tasks);
        return initTasks;
    }

}
