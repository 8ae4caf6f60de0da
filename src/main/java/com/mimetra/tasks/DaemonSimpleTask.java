/*
 * Daemon task variant that, on each run, sets a single RTC alarm one period ahead. The alarm
 * broadcasts to AlarmReceiver with a play-or-award task type and the planned time as formatted
 * text.
 */
package com.mimetra.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.receiver.AlarmReceiver;
import com.mimetra.util.DateUtil;

public class DaemonSimpleTask extends DaemonTask {

	static final String TAG = "DaemonSimpleTask";
	/**
	 * period is 60,000 ms in both debug and normal mode, so the notification alarm fires one
	 * minute after each run.
	 */
	long period = (60 * 1000);
	private AlarmManager alarmMgr;
	
	public DaemonSimpleTask(Context context) {
		if (ApplicationMetaInfo.isDebug(context)) {
			period = (60 * 1000);
		}
	}

	@Override
	protected void runTaskIfEligible(Context context, String calledFrom) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		long timeToNotify = System.currentTimeMillis() + period;
		int task_type_to_show = decideTaskTypeToPlayOrToAward(context);
		Intent intent = new Intent().setClass(context, AlarmReceiver.class);
		intent.putExtra(getTaskTypeTag(context), task_type_to_show);
		intent.putExtra(".daemontask.plan.alarm.time", DateUtil.convertMillisTimeToFormatedDateString(timeToNotify));
		// Using the task type as the request code with FLAG_UPDATE_CURRENT means each run replaces
		// the pending alarm of the same type instead of stacking alarms.
		PendingIntent pi = PendingIntent.getBroadcast(context, task_type_to_show, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		alarmMgr.set(AlarmManager.RTC, timeToNotify, pi);
	}
	
}
