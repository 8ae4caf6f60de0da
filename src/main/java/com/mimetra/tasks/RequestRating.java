/*
 * Counts app opens and shows a rating dialog at a chosen first open and then on regular intervals,
 * until the stored rated count reaches a limit. Pressing yes opens the store page and raises the
 * rated count; later just closes the dialog.
 */
package com.mimetra.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mimetra.R;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

public class RequestRating {

	static final String TAG = "RequestRating";
	
	/**
	 * @param openTimesToFirstRate ask rate at first time when app open times equals this number
	 * @param openTimesThresholdToRate app open times begins to ask rating
	 * @param openIntervalToRate ask rate if open interval gets this number
	 * @param rateTimesToStopAskingRating stop asking if rating times equal and more
	 **/
	public static void countOpenTimesAndAskToRateIfMatchSomeOpenCounts(final Context context,
			int openTimesToFirstRate, int openTimesThresholdToRate,
			int openIntervalToRate, int rateTimesToStopAskingRating, boolean ask5StarsRate) {
		int rateTimes = SettingsCommonUtil.getAppRatedCount(context);
		int appOpenTimes = SettingsCommonUtil.getAppOpenTimes(context);
		if(ALog.D) ALog.i(TAG, "Rate times - "+rateTimes+", open time - "+appOpenTimes);
		// The rated count only grows when the user presses yes, so this limit counts accepted
		// prompts, not prompts shown.
		if (rateTimes >= rateTimesToStopAskingRating) {
			if(ALog.D) ALog.i(TAG, "Don't ask rating. Since the rate times is "+rateTimes);
		} else {
			// 第幾次開啓app才訪問評分
			if (appOpenTimes == openTimesToFirstRate) {
				SettingsCommonUtil.setLastAskRateOpenTime(context, appOpenTimes);
				popupRateDialog(context, ask5StarsRate);
			} 
			// 滿i次了才訪問評分
			if(appOpenTimes > openTimesThresholdToRate){
				// openIntervalToRate must be nonzero or this modulo throws ArithmeticException.
				// Example: first=3, threshold=10, interval=5 prompts at opens 3, 15, 20 and so on;
				// open 10 is skipped because it is not above the threshold.
				if (appOpenTimes % openIntervalToRate == 0) {
					int lastAskRateOpenTime = SettingsCommonUtil.getLastAskRateOpenTimes(context);
					if(ALog.D) ALog.i(TAG, "app open times - "+appOpenTimes+", last-ask-rate-open-time - "+lastAskRateOpenTime);
					// The gap of at least 2 stops a second dialog on an open that already prompted
					// through the first-rate rule. Example: first=15 records 15, so here 15 - 15 =
					// 0 and no second dialog appears.
					if(appOpenTimes-lastAskRateOpenTime >= 2){
						SettingsCommonUtil.setLastAskRateOpenTime(context, appOpenTimes);
						popupRateDialog(context, ask5StarsRate);
					}
				}
			}
		}
	}

	private static void popupRateDialog(final Context context, boolean ask5StarsRate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.rate);
		if(ask5StarsRate)
			builder.setMessage(R.string.rate_5_stars);
		else
			builder.setMessage(R.string.rate_content_2);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The rated count is raised as soon as the store is opened; whether a rating is
				// actually given is not checked.
				IntentUtil.go2MarketByPackageName(context, context.getPackageName());
				SettingsCommonUtil.addAppRatedCount(context);
			}
		});
		builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// 繼續用用....Go back to app.
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
