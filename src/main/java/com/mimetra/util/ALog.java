/*
 * Gates android.util.Log output behind two process-wide switches that init sets once. Whether two
 * marker files exist in external storage decides the switches, and only if that check throws are
 * they taken from the application's meta data. Both switches stay true until init runs, and
 * because they are public, other code can reassign them at any time.
 */
package com.mimetra.util;

import android.os.Environment;
import android.util.Log;

import com.mimetra.app.BaseApplication;

import java.io.File;

public class ALog {
	public static boolean D = true;
	public static boolean F = true;
	private static boolean inited = false;

	/**
	 * Returned instead of Log's written byte count when a call is skipped.
	 */
	static final int DO_NOTHING = -1;

	public static boolean PopupAdDebugable = true;
	public static boolean PromoAppDebugable = false;

	public static void init(BaseApplication application) {
		if (!inited) {
			boolean checkFile = false;
			try {
				// Only the file's existence decides the switch; its contents are never read.
				File f = new File(Environment.getExternalStorageDirectory(), "alogd.log");
				if (f.exists() == true) {
					D = true;
					Log.i("ALog", "ALog.init(), file[" + f.getAbsolutePath() + "] exist! ");
				}
				else {
					D = false;
					Log.i("ALog", "ALog.init(), file[" + f.getAbsolutePath() + "] NOT exist! ");
				}
				
				f = new File(Environment.getExternalStorageDirectory(), "alogf.log");
				if (f.exists() == true) {
					F = true;
					Log.i("ALog", "ALog.init(), file[" + f.getAbsolutePath() + "] exist! ");
				}
				else {
					F = false;
					Log.i("ALog", "ALog.init(), file[" + f.getAbsolutePath() + "] NOT exist! ");
				}
				
				// Reached only when both file checks finish without throwing.
				checkFile = true;
			}
			catch (Throwable e) {
				Log.e("ALog", e.getLocalizedMessage());
			}
			
			// Overwrites both switches, including one already set from its file before the throw.
			if (!checkFile) {
				D = application.getAppMetaData().mShowDebugLog;
				F = application.getAppMetaData().mShowInfoLog;
				
			}
			// Set on both paths, so later calls never recheck the files.
			inited = true;
		}
	}

	public static int v(String tag, String msg) {
		// Verbose and debug output are gated by D, info by F; the other levels log whenever msg
		// is non-null. DO_NOTHING (-1) is returned when nothing is written.
		return ((msg != null) && (D == true)) ? Log.v(tag, msg) : DO_NOTHING;
	}

	public static int v(String tag, String msg, Throwable tr) {
		return ((msg != null) && (D == true)) ? Log.v(tag, msg, tr) : DO_NOTHING;
	}

	public static int i(String tag, String msg) {
		return ((msg != null) && (F == true)) ? Log.i(tag, msg) : DO_NOTHING;
	}

	public static int i(String tag, String msg, Throwable tr) {
		return ((msg != null) && (F == true)) ? Log.i(tag, msg, tr) : DO_NOTHING;
	}

	/**
	 * Uses the same gating as i, so F controls it.
	 */
	public static int iTemp(String tag, String msg) {
		return i(tag, msg);
	}

	public static int d(String tag, String msg) {
		return ((msg != null) && (D == true)) ? Log.d(tag, msg) : DO_NOTHING;
	}

	public static int d(String tag, String msg, Throwable tr) {
		return ((msg != null) && (D == true)) ? Log.d(tag, msg, tr) : DO_NOTHING;
	}

	public static int w(String tag, String msg) {
		return (msg == null) ? DO_NOTHING :Log.w(tag, msg);
	}

	public static int w(String tag, String msg, Throwable tr) {
		return (msg == null) ? DO_NOTHING :Log.w(tag, msg, tr);
	}

	public static int e(String tag, String msg) {
		return (msg == null) ? DO_NOTHING :Log.e(tag, msg);
	}

	public static int e(String tag, String msg, Throwable tr) {
		return (msg == null) ? DO_NOTHING :Log.e(tag, msg, tr);
	}
}
