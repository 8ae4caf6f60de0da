/*
 * Daemon task variant that, whenever runTaskIfEligible is invoked, sets an RTC alarm to start
 * DaemonWorkService and may set a second alarm that broadcasts to AlarmReceiver for a play or
 * award notification. The service alarm time depends on how today compares with the last
 * work-service day. It is either a random time the next day between 09:00 and 21:30, or now plus
 * period. The notification time comes from NotificationPlanner using the elapsed-day plan. Outside
 * debug mode that alarm is scheduled only for the "service" caller label.
 */
package com.mimetra.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.receiver.AlarmReceiver;
import com.mimetra.service.DaemonWorkService;
import com.mimetra.tasks.notification.NotificationPlanner;
import com.mimetra.util.DateUtil;

public class DaemonComplexTask extends DaemonTask {

	static final String TAG = "DaemonTask.DaemonComplexTask";
	
	/**
	 * Static and only ever lowered: once any constructor runs in debug mode, the value stays 0 for
	 * the rest of the process.
	 */
	static long period = 20 * 1000; // 20 seconds
	
	/**
	 * Elapsed days on which the user is notified.
	 */
	static final int[] planElapsedDayToNotify = new int[]{1, 2, 3, 5, 8, 10, 15, 20, 30, 40};

	static final int[] planElapsedDayToNotifyForNotTopApp = new int[]{1, 3, 8, 14, 20, 26, 32};

	private AlarmManager alarmMgr;
	
	public DaemonComplexTask(Context context) {
		if (ApplicationMetaInfo.isDebug(context)) {
			period = 0 * 1000;
		}
	}

	@Override
	protected void runTaskIfEligible(Context context, String callingFrom) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		// The work-service alarm is set on every run, before the notification decision is made.
		toScheduleDaemonWorkServcie(context, callingFrom);
		
		if (!ApplicationMetaInfo.isDebug(context)) {
			if (callingFrom == "service") { // Notify will be sent only when task is ran by service.
				toScheduleNotify(context);
			}
		} else {
			toScheduleNotify(context);
		}
	}
	
	private void toScheduleDaemonWorkServcie(Context context, String callingFrom) {
		int compare = compareTodayWithLastDaemonWorkServiceWorkDay(context, callingFrom);
		long timeToLaunchDws = getDayToLaunchDaemonWorkService(context, compare);
		
		
		Intent intent = new Intent().setClass(context, DaemonWorkService.class);
		intent.putExtra(getTaskTypeTag(context), Task_Type_Daemon_Work_Everyday); // service start task
		intent.putExtra(".daemontask.plan.alarm.time", DateUtil.convertMillisTimeToFormatedDateString(timeToLaunchDws));
		// Request code 4 with FLAG_UPDATE_CURRENT keeps a single PendingIntent. AlarmManager.set
		// with an equal PendingIntent replaces the earlier alarm, so repeated runs move the one
		// scheduled launch instead of adding more.
		PendingIntent pi = PendingIntent.getService(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		alarmMgr.set(AlarmManager.RTC, timeToLaunchDws, pi);
	}
	
	private void toScheduleNotify(Context context) {
		long rtcToNotify = NotificationPlanner.getPlanTimeToNotifyPlay(context, getPlanElapsedDaysToNotify(context));

		// A return of -1 from the planner means no notification is planned, so no alarm is set.
		if (rtcToNotify != -1) {
			int task_type_to_show = decideTaskTypeToPlayOrToAward(context);
			Intent intent = new Intent().setClass(context, AlarmReceiver.class);
			intent.putExtra(DaemonTask.getTaskTypeTag(context), task_type_to_show);
			intent.putExtra(".daemontask.plan.alarm.time", DateUtil.convertMillisTimeToFormatedDateString(rtcToNotify));
			// The request code is the task type, so play and award alarms stay separate, while a
			// repeat of the same type replaces its pending alarm.
			PendingIntent pi = PendingIntent.getBroadcast(context, task_type_to_show, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			alarmMgr.set(AlarmManager.RTC, rtcToNotify, pi);
		}
	}
	
	private void toDownloadAppConfig(Context context) {
		
	}
	
	/**
	 * Gets the time to launch the daemon work service.
	 * 
	 * @param context
	 * @param todayOrTomorrow  if 0, the time is a random moment between 09:00:00 and 21:30:00 of the next day,
	 *                         otherwise the current time plus the period.
	 * @return
	 */
	private static long getDayToLaunchDaemonWorkService(Context context, int todayOrTomorrow) {
		long time;
		
		String dayToLaunch = DateUtil.getTodayDateStringInDetailFormat();
		if (!ApplicationMetaInfo.isDebug(context)) {
			if (todayOrTomorrow == 0) {
				boolean parseOk = true;
				try {
					dayToLaunch = DateUtil.convertDateFromDetailFormatToDateFormat(dayToLaunch);
				} catch (IllegalArgumentException e) {
					parseOk = false;
				}
				if (parseOk) {
					// Example: the detail-format date is reduced to a day string, one day is
					// added, and a random time is drawn between 09:00:00 and 21:30:00 of that day,
					// a window of 12.5 hours.
					dayToLaunch = DateUtil.addDaysToDayAsString(dayToLaunch, false, 1);
					String planDayBegin = dayToLaunch + " 09:00:00";
					String planDayEnd = dayToLaunch + " 21:30:00";
					time = DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
					
				} else { // If parse date failed, use the default time.
					time = System.currentTimeMillis() + (24 * 60 * 1000); // 24 minutes later.
				}
			} else {
				time = System.currentTimeMillis() + period;	
			}
		} else {
			// In debug mode the launch is a random time one to two minutes after the current
			// detail-format timestamp, whatever the compare result or period.
			String planDayBegin = DateUtil.addMinutesToDayAsString(dayToLaunch, 1);
			String planDayEnd = DateUtil.addMinutesToDayAsString(dayToLaunch, 2);
			time = DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
			
		}
		
		return time;
	}
	
	/**
	 * The context is not consulted, and the same ten-entry plan is always returned.
	 */
	private int[] getPlanElapsedDaysToNotify(Context context) {
		return planElapsedDayToNotify;
	}

}
