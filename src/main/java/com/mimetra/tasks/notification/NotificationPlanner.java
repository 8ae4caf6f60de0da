/*
 * Computes when to post the next play reminder. The first call stores the current time as the
 * install time. Later calls count days since then (minutes in debug mode), take the first plan day
 * not yet passed, and pick a random moment inside a daytime window on that day. The last reminder
 * day kept by DaemonTask blocks a second reminder on the same planned day. The result is epoch
 * milliseconds, or -1 when no plan day is left or that day was already used.
 */
package com.mimetra.tasks.notification;

import android.content.Context;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.util.DateUtil;
import com.mimetra.util.SettingsCommonUtil;

import java.util.Calendar;
import java.util.Date;

public class NotificationPlanner {

	static final String TAG = "DaemonTask.NotificationPlanner";

	/**
	 * 
	 * @param context
	 * @param planDays - The days to plan
	 * @return a time stamp of point in time to do the planned task.
	 */
	public static long getPlanTimeToNotifyPlay(Context context, 
			int[] planDays) {
		if (ApplicationMetaInfo.isDebug(context)) {
			// Paired with the minute counting below, this plans reminders at 1 to 11 minutes after
			// install.
			planDays = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
		}

		long rtcToNotify = 0;
		String today = DateUtil.getTodayDateStringInDetailFormat();

		int passedDay = 0;
		String installDay = SettingsCommonUtil.getInstallAppDay(context);
		// On the first run the install time is stored and passedDay stays 0, so the first plan day
		// is chosen.
		if (installDay == null) {
			SettingsCommonUtil.setInstallAppDay(context, today);
			installDay = today;
		}
		else {
			if (!ApplicationMetaInfo.isDebug(context)) {
				passedDay = DateUtil.calculateDayDifference(installDay, today);
			}
			else {
				passedDay = DateUtil.calculateMinutesDifference(installDay, today);
			}
			if (passedDay < 0) {
				passedDay = 0;
			}
		}

		int elapsedDayToNotify = -1;
		for (int i = 0; i < planDays.length; i ++) {
			// Plan days are 1-based, so 1 means the install day itself, and they are scanned in
			// order, so they must ascend. For example, {2, 5, 9} with passedDay 3 skips 1 and
			// stops at 4.
			int planDay = planDays[i] - 1;
			if (passedDay <= planDay) {
				elapsedDayToNotify = planDay;
				break;
			}
		}

		if (elapsedDayToNotify == -1) {
			rtcToNotify = -1;
		}
		else {
			String lastRecordDayInDetail = DaemonTask.getLastNotifyToPlayOrAwardDay(context);
			Calendar c = Calendar.getInstance();  
			c.setTime(new Date());  
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			if (!ApplicationMetaInfo.isDebug(context)) {
				// Uses the device's default time zone; outside debug mode a Saturday uses today's
				// window instead of the plan day.
				if (dayOfWeek == Calendar.SATURDAY) {
					// If today is Saturday
					// To limit 1/week with random time
					int daysSinceLastNotify = lastRecordDayInDetail == null ? 1 
							: DateUtil.calculateDayDifferenceInDateFormat(
									lastRecordDayInDetail, today);
					// Compares dates only, and a missing record counts as 1.
					if (daysSinceLastNotify > 0) {
						String planDayStr = DateUtil.convertDateFromDetailFormatToDateFormat(today);
						String planDayBegin = planDayStr + " 8:30:00";
						String planDayEnd = planDayStr + " 21:30:00";
						rtcToNotify = DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
					}
				}
				else {
					// The install time plus elapsedDayToNotify days, then reduced to its date.
					String planDayStrInDetail = DateUtil.addDaysToDayAsString(installDay, true, elapsedDayToNotify);
					String planDayStr = DateUtil.convertDateFromDetailFormatToDateFormat(planDayStrInDetail);
					String lastRecordDay = (lastRecordDayInDetail == null) ? "" : 
						DateUtil.convertDateFromDetailFormatToDateFormat(lastRecordDayInDetail);
					// When nothing is recorded, the empty string never equals a date, so a first
					// reminder is always planned.
					if (!lastRecordDay.equalsIgnoreCase(planDayStr)) {
						String planDayBegin = planDayStr + " 9:00:00";
						String planDayEnd = planDayStr + " 21:00:00";
						rtcToNotify = DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
					}
					else {
						rtcToNotify = -1;
					}
				}
			}
			else {
				// If it's in debug mode
				String planMinutesStrInDetail = DateUtil.addMinutesToDayAsString(installDay, elapsedDayToNotify);

				// In debug mode the plan offset means minutes after install, and a reminder is
				// allowed only when the planned minute is later than the last recorded one.
				int minDiff = lastRecordDayInDetail == null ? 1 : 
					DateUtil.calculateMinutesDifference(lastRecordDayInDetail, planMinutesStrInDetail);
				if (dayOfWeek == Calendar.SATURDAY) {
					// If today is Saturday
					// To limit 1/week with random time
					int daysSinceLastNotify = lastRecordDayInDetail == null ? 1 
							: DateUtil.calculateDayDifferenceInDateFormat(
									lastRecordDayInDetail, today);
					if (daysSinceLastNotify > 0) {
						String planDayStr = DateUtil.convertDateFromDetailFormatToDateFormat(today);
						String planDayBegin = planDayStr + " 9:30:00";
						String planDayEnd = planDayStr + " 21:30:00";
						DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
					}
				}
				if (lastRecordDayInDetail == null || minDiff > 0) {
					String planDayBegin = planMinutesStrInDetail;
					String planDayEnd = DateUtil.addMinutesToDayAsString(planMinutesStrInDetail, 2);
					rtcToNotify = DateUtil.randomTimeBetweenTwoDays(planDayBegin, planDayEnd);
				}
				else {
					rtcToNotify = -1;
				}
			}
		}

		return rtcToNotify;
	}
}
