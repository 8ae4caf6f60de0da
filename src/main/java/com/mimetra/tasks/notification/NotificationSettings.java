package com.mimetra.tasks.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.tasks.DaemonTask;
import com.mimetra.util.PreferencesUtil;

public class NotificationSettings {

	static final String TAG = "NotificationSettings";
	public static final String Notify_Setting_Tag_Prefix = "notify_type_";
	private static final String Setting_Tag_Small_Icon = "_smallicon";
	private static final String Setting_Tag_Large_Icon = "_largeicon";
	private static final String Setting_Tag_Title = "_title";
	private static final String Setting_Tag_Text = "_text";
	public static final String Tag_Notify_Times = "notify_times";

	/**
	 * Setup the notification info
	 * @param taskType - Task Type
	 * @param context - Context
	 * @param smallIcon - Small icon resource id
	 * @param largeIcon - Large icon resource id
	 * @param nTitle - Notification Title
	 * @param nText - Notification Text
	 */
	public static void setupNotificationInfo(int taskType, Context context, 
			int smallIcon, int largeIcon, String nTitle, String nText) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Keys take the form "notify_type_" + type + suffix, for example "notify_type_2_title";
		// both the writer and the reader must build them the same way.
		String settingTagPrefix = Notify_Setting_Tag_Prefix + taskType;

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(settingTagPrefix + Setting_Tag_Small_Icon, smallIcon);
		editor.putInt(settingTagPrefix + Setting_Tag_Large_Icon, largeIcon);
		editor.putString(settingTagPrefix + Setting_Tag_Title, nTitle);
		editor.putString(settingTagPrefix + Setting_Tag_Text, nText);
		// commit() writes synchronously, so a read straight after sees the new values.
		editor.commit();
	}

	/**
	 * Get notification info.
	 * @param taskType - Task Type (1, 2 or 3).
	 * @param context - Context
	 * @return - Notification info
	 */
	public static NotificationInfo getNotificationInfo(int taskType, 
			Context context) {
		// Only types 1 to 3 are accepted here, while setupNotificationInfo stores any type without
		// checking.
		if (taskType != DaemonTask.Task_Type_Notify_To_Play 
				&& taskType != DaemonTask.Task_Type_Notify_To_Award
				&& taskType != DaemonTask.Task_Type_Notify_To_Update) {
			throw new IllegalArgumentException("Task type is incorrect! " +
					"Task type - " + taskType);
		}

		// Values that were never stored come back as -1 for icons and null for strings, so callers
		// must check before building a notification.
		NotificationInfo ni = new NotificationInfo();
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		String settingTagPrefix = Notify_Setting_Tag_Prefix + taskType;

		ni.mSmallIcon = sp.getInt(settingTagPrefix + Setting_Tag_Small_Icon, -1);
		ni.mLargeIcon = sp.getInt(settingTagPrefix + Setting_Tag_Large_Icon, -1);
		ni.mTitle = sp.getString(settingTagPrefix + Setting_Tag_Title, null);
		ni.mText = sp.getString(settingTagPrefix + Setting_Tag_Text, null);
		ni.mType = taskType;

		return ni;
	}

	/**
	 * Record notification times that has been picked-up by daemon.
	 * @return the updated notification times
	 */
	public static int recordNotifyTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		// Read and write are not atomic, so two callers at once can both store the same count.
		int times = sp.getInt(Tag_Notify_Times, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Tag_Notify_Times, times + 1);
		editor.commit();

		return times + 1;
	}

	/**
	 * 
	 * @param context - Context
	 * @return - Notification times that has been picked-up by daemon.
	 */
	public static int getNotifyTimes(Context context) {
		SharedPreferences sp = PreferencesUtil.getPermanentSettings(context);
		int times = sp.getInt(Tag_Notify_Times, 0);
		return times;
	}
}
