package com.mimetra.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	public static final long Default_Thread_Keep_Alive_Seconds = 120;
	/**
	 * Posts to the main thread when no Activity is given.
	 */
	public static Handler uiThreadHandler = new Handler(Looper.getMainLooper());
	
	public ThreadUtil() {
	}
	
	public static void runRunnableInActivityOrUiThreadHandler(Activity activity, Runnable run) {
		if (activity != null) {
			activity.runOnUiThread(run);
		} else {
			uiThreadHandler.post(run);
		}
	}
	
	
	
	/**
	 * create ScheduledThreadPoolExecutor
	 * keepAliveTime of -1 keeps the executor's default keep-alive time
	 * 
	 * @param corePoolSize
	 * @param maximumPoolSize
	 * @return
	 */
	public synchronized static ScheduledThreadPoolExecutor createScheduledThreadExecutor(
			int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit,
			boolean allowCoreThreadTimeOut) {
		// A ScheduledThreadPoolExecutor keeps exactly corePoolSize threads, so setMaximumPoolSize
		// has no effect.
		ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(corePoolSize);
		exec.setMaximumPoolSize(maximumPoolSize);
		if (keepAliveTime != -1) {
			// Keep-alive must be above 0 before allowCoreThreadTimeOut(true) is called, or that
			// call throws IllegalArgumentException.
			exec.setKeepAliveTime(keepAliveTime, timeUnit);
		}
		// whether the core threads can be closed if they are idle
		exec.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
		return exec;
	}

}
