/*
 * Decides from stored preferences whether to prompt the user about a newer app version, and shows
 * the prompt dialog. The latest version code and name are read from the default SharedPreferences
 * under keys that Checkin writes after a check-in. The dialog's "later" button stores a flag and a
 * timestamp, and checkIfNewVersionExist uses them to hold back the prompt until a delay has
 * passed. The "yes" button opens a view intent built from the market link prefix plus the package
 * name.
 */
package com.mimetra.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

public class CheckUpdate {
	
	static final String TAG = "CheckUpdate";
	
	/**
	 * These key strings must match the literals Checkin writes, spelling included, or the stored
	 * version info is never found.
	 */
	static final String TAG_LATEST_APP_VERSION = "lastest_app_version";
	static final String TAG_LATEST_APP_VERSION_NAME = "lastest_app_version_name";
	static final String TAG_IS_LATER_TO_CHECK = "is_later_to_check_update";
	static final String TAG_TIME_MARK_LATER_CHECK = "time_mark_later_to_check_update";
	
	public final static String UPDATE_YES = "update_notice_yes";
	public final static String UPDATE_NO = "update_notice_no";
	public final static String UPDATE_LATER = "update_notice_later";
	public final static String UPDATE_TITLE = "update_notice_title";
	public final static String UPDATE_CONTENT = "update_notice_content";
	
	/**
	 * The field is static, so one constructor call in debug mode lowers it to one minute for every
	 * instance for the rest of the process.
	 */
	static long TIME_THRESHOLD_LATER_CHECK = (1000L * 60 * 60 * 24 * 2); // 48 hours.
	
	SharedPreferences mPrefs;
	Context mCtx;
	public CheckUpdate(Context ctx) {
		mCtx =ctx;
		
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mCtx);	
		if (ApplicationMetaInfo.isDebug(ctx)) {
			TIME_THRESHOLD_LATER_CHECK = (1000L * 60); // 1 minutes
		}
	}
	
	/**
	 * Returns false without touching the UI when no prompt is due. Otherwise it builds and shows
	 * the dialog and returns true at once, before the user picks a button.
	 */
	public boolean askUserUpdateIfNewVersion(final Activity hostActivity) {
		boolean exist = checkIfNewVersionExist();
			
		if (!exist) {
			return false;
		}
		
		
		LayoutInflater inflater = hostActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.request_update_layout, null);

		TextView text = (TextView)view.findViewById(R.id.reuqest_update_text);
		text.setText(R.string.update_content);

		// The neutral "not now" button has no listener, so it only dismisses the dialog and
		// records nothing, and the prompt can appear again on the next call.
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity)
				.setView(view).setTitle(R.string.update_title)
				.setNeutralButton(R.string.not_now, null)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri marketUri = Uri.parse(ApplicationMetaInfo.getMarketLinkPrefix() 
								+ mCtx.getPackageName());

						Intent LaunchMarkect = new Intent(Intent.ACTION_VIEW);
						LaunchMarkect.setData(marketUri);
						hostActivity.startActivity(LaunchMarkect);								
					}
				})
				.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mPrefs.edit().putBoolean(TAG_IS_LATER_TO_CHECK, true).commit();
						// Storing the current time starts the delay that checkIfNewVersionExist
						// later compares against TIME_THRESHOLD_LATER_CHECK.
						mPrefs.edit().putLong(TAG_TIME_MARK_LATER_CHECK, System.currentTimeMillis()).commit();
					}
				});
		builder.create().show();
	
		return true;
	}
	
	/**
	 * Checks whether a newer app version has been recorded and, if the user chose "later",
	 * whether the reminder delay has passed.
	 * 
	 * @return
	 */
	private boolean checkIfNewVersionExist() {
		int latestAppVersionCode = mPrefs.getInt(TAG_LATEST_APP_VERSION, 0);
		ALog.d(TAG, "Get latest app version code: " + latestAppVersionCode);
		String latestAppVersionName = mPrefs.getString(TAG_LATEST_APP_VERSION_NAME, null);
		// A code of 0 or a missing name means no check-in result has been stored yet.
		if (latestAppVersionCode == 0 || latestAppVersionName == null) {
			return false;
		}
		
		if (ApplicationMetaInfo.AppVersionCode < latestAppVersionCode) {
			boolean isLater = mPrefs.getBoolean(TAG_IS_LATER_TO_CHECK, false);
			if (isLater) {
				long markLaterTime = mPrefs.getLong(TAG_TIME_MARK_LATER_CHECK, 0);
				long timePass = System.currentTimeMillis() - markLaterTime;
				// Example with the 48-hour threshold: "later" pressed 50 hours ago gives a
				// timePass of 180,000,000 ms, which is above 172,800,000, so the flag is cleared
				// and true is returned. At 10 hours the method returns false.
				if (timePass >= TIME_THRESHOLD_LATER_CHECK) {
					// Clearing the flag means later calls keep prompting until the user presses
					// "later" again.
					mPrefs.edit().putBoolean(TAG_IS_LATER_TO_CHECK, false).commit();
				} else {
					
					return false; // not reach the threshold yet. do not remind.
				}
			}
		} else {
			return false; // no new version yet. 
		}
		
		return true;
	}

}
