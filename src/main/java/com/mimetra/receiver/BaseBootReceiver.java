/*
 * Abstract boot receiver that lets the subclass fill in notification details through
 * setupNotificationInfo on every broadcast. Only for BOOT_COMPLETED does it then start the simple
 * or complex daemon task chosen by ApplicationMetaInfo.getDaemonTaskType, passing the caller label
 * "receiver".
 */
package com.mimetra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.tasks.DaemonComplexTask;
import com.mimetra.tasks.DaemonSimpleTask;
import com.mimetra.tasks.DaemonTask;
import com.mimetra.util.ALog;

public abstract class BaseBootReceiver extends BroadcastReceiver implements DaemonTask.SetupNotificationInfo {

	static final String TAG = "BaseBootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the action check, so every broadcast this receiver gets sets up notification
		// info, not only boot completion.
		setupNotificationInfo(context);
		
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			int daemonTaskType = ApplicationMetaInfo.getDaemonTaskType();
			ALog.i(TAG, "daemon_task_type - " + daemonTaskType);
			// Any other daemon task type value starts no task.
			if (daemonTaskType == ApplicationMetaInfo.TAG_Daemon_Task_Type_Simple) { // simple task
				DaemonTask task = new DaemonSimpleTask(context);
				task.runTask(context, "receiver");
				
			} else if (daemonTaskType == ApplicationMetaInfo.TAG_Daemon_Task_Type_Complex) { // complex task
				DaemonTask task = new DaemonComplexTask(context);
				task.runTask(context, "receiver");
			}
		}
	}

}
