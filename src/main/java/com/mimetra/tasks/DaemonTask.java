/*
 * Base for background notification tasks: runTask checks eligibility and then hands over to the
 * subclass's runTaskIfEligible with a tag saying where the call came from. Static helpers store
 * three dates in the permanent preferences (the daemon work service's last work day, the last
 * play-or-award notice and the last update notice) and compare them with today. init first checks
 * that the manifest declares the alarm receiver and daemon work service and that their classes
 * load, and that the award and play notices are set up. Only then does it run a DaemonComplexTask
 * as if called from the service.
 */
package com.mimetra.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.mimetra.app.config.ConfigManager;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.DateUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;

public abstract class DaemonTask {

    public static final String TAG = "DaemonTask";

    /**
     * Determine toPlay or toAward by dayGap. if 0, to play; else, to award
     */
    public static final int Task_Type_Notify_To_Play = 1;

    public static final int Task_Type_Notify_To_Award = 2;

    /**
     * 這個各app可有可無，列入檢查最新版本的通知
     */
    public static final int Task_Type_Notify_To_Update = 3;

    public static final int Task_Type_Daemon_Work_Everyday = 4;

    /**
     * Private suffix: getTaskTypeTag puts the package name in front, so each app gets its own key.
     */
    private static final String Tag_Task_Type = ".daemontask.task.type";

    public static final String Tag_Plan_Alarm_Time = ".daemontask.plan.alarm.time";

    /**
     * These three caller tags are compared case-insensitively;
     * compareTodayWithLastDaemonWorkServiceWorkDay treats only the receiver tag specially.
     */
    public static final String Calling_From_Activity = "activity";

    public static final String Calling_From_Receiver = "receiver";

    public static final String Calling_From_Service = "service";

    /**
     * Preference key of the last day DaemonWorkService worked
     */
    static final String TAG_Last_Work_Day_Daemon_Work_Service = "last_work_day_dws";

    static final String TAG_Last_Notify_ToPlay_Or_ToAward_Day = "last_notify_to_play_or_award_day";

    static final String TAG_Last_Notify_ToUpdate_Day = "last_notify_to_update_day";

    public static final boolean isDebuggable = false;  // pls set to false to publish

    abstract void runTaskIfEligible(Context context, String inWhichClass);

    /**
     * Returns true unconditionally, so runTask always delegates to runTaskIfEligible.
     */
    protected final boolean isEligibleDoNotification(Context context) {
        return true;
    }

    /**
     * Runs the task if this app is eligible to do notification.
     */
    public final void runTask(Context context, String callingFrom) {
        if (isEligibleDoNotification(context)) {
            runTaskIfEligible(context, callingFrom);
        }
    }

    /**
     * 只有上榜的app才要發心中的通知喔
     */
    protected final boolean isMeTopAppsToNotify(Context context) {
        // 目前這APP是否有被列在熱門app上? 有則會有通知圖示及訊息要提供
        boolean yes = false;
        // The list is comma-separated and each entry is compared case-insensitively with this
        // app's package name. Entries are not trimmed, so "a, b" yields " b", which does not match
        // "b". A null list returns false.
        String apps = ConfigManager.getTopAppsToNotify(context);
        if (apps != null) {
            String[] appPackages = apps.split(",");
            if ((appPackages != null) && (appPackages.length > 0)) {
                boolean meshow = false;
                for (String appPackage : appPackages) {
                    if (appPackage.equalsIgnoreCase(context.getPackageName())) {
                        meshow = true;
                        break;
                    }
                }
                yes = meshow;
            }
        }
        return yes;
    }

    public static final String getTaskTypeTag(Context context) {
        return context.getPackageName() + Tag_Task_Type;
    }

    /**
     * @return Task_Type_Notify_To_Play or Task_Type_Notify_To_Award
     */
    public static final int decideTaskTypeToPlayOrToAward(Context context) {
        // 領獎日為空字串或距今已超過一天, 則通知領獎; 否則通知開心一下就好
        int chosen = Task_Type_Notify_To_Play;
        String lastAwardDay = SettingsCommonUtil.getLastAwardDay(context);
        // An empty stored award day chooses the award notice straight away, with no date
        // arithmetic.
        if ((lastAwardDay != null) && (lastAwardDay.equalsIgnoreCase(""))) {
            chosen = Task_Type_Notify_To_Award;
        } else {
            String today = DateUtil.getTodayDateStringInDetailFormat();
            // Example: last award yesterday gives dd = 1, so the award notice is chosen; an award
            // earlier today gives 0, so the play notice stays.
            int dd = DateUtil.calculateDayDifference(lastAwardDay, today);
            if (dd > 0) {   // 有過一段時間了
                chosen = Task_Type_Notify_To_Award;
            }
        }
        return chosen;
    }

    /**
     * 紀錄此日期, Daemon Work Service運作今天趟
     */
    public static void recordLastDaemonWorkServiceWorkDay(Context context) {
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        // commit() writes synchronously, so the date is on disk before the method returns.
        sp.edit().putString(DaemonTask.TAG_Last_Work_Day_Daemon_Work_Service,
                DateUtil.getTodayDateStringInDetailFormat()).commit();
    }

    /**
     * @return the difference between today and the last work day of Daemon Work Service
     * (in minutes when debugging, otherwise in days); 1 if the last work day lies ahead of today,
     * or if it was never recorded and called from receiver or debugging; 0 if it was never recorded otherwise
     */
    protected static int compareTodayWithLastDaemonWorkServiceWorkDay(Context context,
                                                                      String callingFrom) {
        // With no stored day, the result stays 0 unless the call came from the receiver or the app
        // is a debug build.
        int isWorkToday = 0;   // only start alarm manager
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        String ldwswd =
                sp.getString(DaemonTask.TAG_Last_Work_Day_Daemon_Work_Service, null);
        if (ldwswd == null) {
            if (callingFrom.equalsIgnoreCase(DaemonTask.Calling_From_Receiver)) {
                isWorkToday = 1;   // realize Work day and start DWS
            } else if (ApplicationMetaInfo.isDebug(context)) {
                isWorkToday = 1;    // 沒做紀錄, 趕快讓它可以運作爲妙!
            }
        } else {
            String today = DateUtil.getTodayDateStringInDetailFormat();
            int diff;
            // Debug builds measure the gap in minutes so the daily cycle can be exercised quickly.
            // Release builds measure it in days.
            if (ApplicationMetaInfo.isDebug(context)) {
                diff = DateUtil.calculateMinutesDifference(ldwswd, today);
            } else {
                diff = DateUtil.calculateDayDifferenceInDateFormat(ldwswd, today);
            }
            // A stored day later than today is overwritten with today, so later comparisons start
            // from a sane base, and the method reports 1 so work still happens.
            if (diff < 0) {
                // just update DWS start day
                recordLastDaemonWorkServiceWorkDay(context);
                isWorkToday = 1;
            } else {
                // Example (release): stored yesterday gives 1, stored today gives 0, stored three
                // days ago gives 3.
                isWorkToday = diff;
            }
        }
        return isWorkToday;
    }

    public static void init(Context context) {
        // Both checks throw IllegalStateException before any task runs. The catch logs and
        // rethrows, so the caller still sees the setup failure.
        try {
            // validate
            validateServiceAndReceiverExist(context);
            validateNotificationInfo(context);
            // run
            DaemonTask dt = new DaemonComplexTask(context);
            dt.runTask(context, Calling_From_Service);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 紀錄此日期, 最後的某個類型通知日
     */
    public static void recordLastNotifyToPlayOrAwardDay(Context context) {
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        sp.edit().putString(
                DaemonTask.TAG_Last_Notify_ToPlay_Or_ToAward_Day,
                DateUtil.getTodayDateStringInDetailFormat()).commit();
    }

    public static String getLastNotifyToPlayOrAwardDay(Context context) {
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        String day =
                sp.getString(
                        DaemonTask.TAG_Last_Notify_ToPlay_Or_ToAward_Day,
                        null);
        return day;
    }

    /**
     * 紀錄此日期, 最後的某個類型通知日
     */
    public static void recordLastNotifyToUpdateDay(Context context) {
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        sp.edit().putString(
                DaemonTask.TAG_Last_Notify_ToUpdate_Day,
                DateUtil.getTodayDateStringInDetailFormat()).commit();
    }

    public static String getLastNotifyToUpdateDay(Context context) {
        SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
        String day =
                sp.getString(
                        DaemonTask.TAG_Last_Notify_ToUpdate_Day,
                        null);
        return day;
    }

    /**
     * 待優:serviceName和receiverName可以指定
     */
    private static void validateServiceAndReceiverExist(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String receiverName = "com.mimetra.receiver.AlarmReceiver";
            boolean receiverExist = false;
            String serviceName = "com.mimetra.service.DaemonWorkService";
            boolean serviceExist = false;

            // GET_RECEIVERS is what fills info.receivers; without that flag the array would not be
            // populated.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info != null && info.receivers != null) {
                for (ActivityInfo activityInfo : info.receivers) {
                    String actName = activityInfo.name;
                    if (actName.equalsIgnoreCase(receiverName)) {
                        try {
                            // Class.forName proves the declared class can actually be loaded, not
                            // just that the manifest names it.
                            Class.forName(actName);
                            receiverExist = true;
                        } catch (ClassNotFoundException ce) {
                            ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
                            throw new IllegalStateException(ce.getMessage());
                        }
                    }
                }
            } else {
                ALog.i(TAG, "There's no Receiver on this app");
            }
            // A missing receiver fails here, before the service is checked at all.
            if (!receiverExist) {
                throw new IllegalStateException("Receiver [" + receiverName + "] does not exist!");
            }
            PackageInfo info1 = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (info1 != null && info1.services != null) {
                for (ServiceInfo serviceInfo : info1.services) {
                    String actName = serviceInfo.name;
                    if (actName.equalsIgnoreCase(serviceName)) {
                        try {
                            Class.forName(actName);
                            serviceExist = true;
                        } catch (ClassNotFoundException ce) {
                            ALog.e(TAG, "ClassNotFound - " + ce.getMessage());
                            ce.printStackTrace();
                            throw new IllegalStateException(ce.getMessage());
                        }
                    }
                }
            } else {
                ALog.i(TAG, "There's no Services on this app");
            }
            if (!serviceExist) {
                throw new IllegalStateException("Service [" + serviceName + "] does not exist!");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package itself is not found, the method only logs, so validation passes
            // without checking anything.
            ALog.w(TAG, e.getMessage());
        } catch (IllegalStateException e) {
            // Rethrown explicitly because the generic Exception catch below would otherwise
            // swallow these validation failures.
            throw e;
        } catch (Exception e) {
            ALog.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private static void validateNotificationInfo(Context context) {
        NotificationInfo ni = NotificationSettings.getNotificationInfo(Task_Type_Notify_To_Award, context);
        // -1 marks an icon that was never set. Only the award and play notices are checked; the
        // update notice is not.
        if (ni.mSmallIcon == -1 || ni.mLargeIcon == -1 || (ni.mText == null)
                || (ni.mTitle == null)) {
            throw new IllegalStateException("Task_Type_Notify_To_Award notification info has not been setup!");
        }
        ni = NotificationSettings.getNotificationInfo(Task_Type_Notify_To_Play, context);
        if (ni.mSmallIcon == -1 || ni.mLargeIcon == -1 || (ni.mText == null)
                || (ni.mTitle == null)) {
            throw new IllegalStateException("Task_Type_Notify_To_Play notification info has not been setup!");
        }
    }

    public interface SetupNotificationInfo {
        void setupNotificationInfo(Context context);
    }

}
