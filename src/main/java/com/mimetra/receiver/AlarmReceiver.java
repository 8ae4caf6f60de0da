/*
 * Receives scheduled alarm broadcasts and turns them into a status-bar notification. The task type
 * comes from the intent extras under DaemonTask's task-type key, and play or award types are
 * decided again at delivery time through DaemonTask.decideTaskTypeToPlayOrToAward. Icons come from
 * NotificationSettings, with the app icon as a fallback. Tapping the notification opens the
 * package's MainActivity. After posting, the receiver records the day of the notification through
 * DaemonTask for play, award or update tasks.
 */
package com.mimetra.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.tasks.notification.NotificationInfo;
import com.mimetra.tasks.notification.NotificationSettings;
import com.mimetra.util.ALog;

public class AlarmReceiver extends BroadcastReceiver {
	
	static final String TAG = "DaemonTask.AlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				bundle.getString(".daemontask.plan.alarm.time");
			}
		}
		
		Bundle extra = intent.getExtras();
		// A missing task-type key yields -1, which skips the re-decision and reaches
		// showNotification unchanged.
		int task_type = extra.getInt(DaemonTask.getTaskTypeTag(context), -1);
		// Play and award are resolved again when the alarm fires, so the type stored when the
		// alarm was scheduled only marks it as one of these two.
		if (task_type == DaemonTask.Task_Type_Notify_To_Play || task_type == DaemonTask.Task_Type_Notify_To_Award) { // play or award task
			task_type = DaemonTask.decideTaskTypeToPlayOrToAward(context);
		}
		showNotification(context, task_type);
	}
	
	private void showNotification(Context context, int task_type) {
		// When ApplicationMetaInfo.isDebug is true, each attempt to show a notification is counted
		// through NotificationSettings.recordNotifyTimes, even one that later fails for lack of
		// icons.
		if (ApplicationMetaInfo.isDebug(context)) {
			NotificationSettings.recordNotifyTimes(context);
		}
		
		NotificationInfo ni = NotificationSettings.getNotificationInfo(task_type, context);
		
		boolean smallIconExist = false;
		// Both drawables are loaded only to prove that the resource ids exist. smallIconExist
		// becomes true only if both lookups succeed, so a single missing icon causes both to be
		// replaced.
		try {
			context.getResources().getDrawable(ni.mSmallIcon);
			context.getResources().getDrawable(ni.mLargeIcon);
			smallIconExist = true;
		} catch (Resources.NotFoundException e) {
			ALog.w(TAG, "Notification Icons not found! " + e.getMessage());
		}
	
		if (smallIconExist == false) { // if not found smallIcon or LargeIcon, replace it with app icon.
			try {
				// The app icon is checked the same way before it overwrites both icon fields of
				// ni. If that also fails, the flag stays false and the method returns without
				// notifying.
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
				context.getResources().getDrawable(appInfo.icon);
				ni.mSmallIcon = appInfo.icon;
				ni.mLargeIcon = appInfo.icon;
				smallIconExist = true;
			} catch (PackageManager.NameNotFoundException e) {
				ALog.w(TAG, e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				ALog.w(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
		
		if (smallIconExist == false) {
			ALog.w(TAG, "Error! Notification can not be launched.");
			return;
		}
		
		// The content intent names the class packageName + ".MainActivity" and uses request code 0
		// with FLAG_UPDATE_CURRENT, so every notification shares one PendingIntent. The
		// notification id is task_type, so a new notification of the same type replaces the
		// previous one.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(ni.mSmallIcon)
		        .setContentTitle(ni.mTitle)
		        .setContentText(ni.mText)
		        .setAutoCancel(true);
		// Creates an Intent for the Activity
		Intent notifyIntent =
		        new Intent().setClassName(context, context.getPackageName() + ".MainActivity");
		// Creates the PendingIntent
		PendingIntent notifyPendingIntent =
		        PendingIntent.getActivity(
		        context,
		        0,
		        notifyIntent,
		        PendingIntent.FLAG_UPDATE_CURRENT
		);
		
		// Puts the PendingIntent into the notification builder
		mBuilder.setContentIntent(notifyPendingIntent);
		// Gets an instance of the NotificationManager service
		NotificationManager mNotifyMgr =
		        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		mNotifyMgr.notify(task_type, mBuilder.build());
		
		// The last-notify day is stored only after notify has been called. Types other than play,
		// award and update record nothing.
		if (task_type == DaemonTask.Task_Type_Notify_To_Play || task_type == DaemonTask.Task_Type_Notify_To_Award) { // play or award task
			DaemonTask.recordLastNotifyToPlayOrAwardDay(context);
		} else if (task_type == DaemonTask.Task_Type_Notify_To_Update) { // update task
			DaemonTask.recordLastNotifyToUpdateDay(context);
		}
	}
}
