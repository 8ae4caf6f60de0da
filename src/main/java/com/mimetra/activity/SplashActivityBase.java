package com.mimetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mimetra.R;
import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.SimpleBaseActivity;
import com.mimetra.tasks.StartupTask;
import com.mimetra.util.ALog;
import com.mimetra.view.LayoutAdjuster;

/**
 * Splash screen base: runs the startup tasks (the common ones plus the project init tasks
 * from the application), then calls gotoMainActivity().
 * 
 * @see StartupTask
 */
public abstract class SplashActivityBase extends SimpleBaseActivity {
	static final String TAG = "SplashActivityBase";
	
	// the minimum delay time for the splash screen is 4 seconds.
	final static long Wait_Time_To_Go_Main = 4000;
	final static long Wait_Time_To_Run_Startup_Task = 350;
	
	// Runs the delayed startup and main-screen runnables; onDestroy drops those still pending.
	private final Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_main);
		
		// adjust layout for different screen sizes:
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
		
		showProgressbar();
		
		// run the Startup Tasks for 350 milliseconds later
		runStartupTasks(System.currentTimeMillis());
	}
	
	/**
	 * startSplashScreenTime is the time onCreate ran; the main screen opens no sooner than 4000 ms
	 * after it.
	 */
	private void runStartupTasks(final long startSplashScreenTime) {
		final BaseApplication ba = (BaseApplication)(getApplication());
	
		// Created on the main thread, so both delayed runnables and gotoMainActivity() run on the
		// UI thread.
		final Handler handler = mHandler;
		
		// Delays the tasks so the layout and progress bar can show before the tasks start.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				StartupTask.runTasks(SplashActivityBase.this, ba, ba.getAppMetaData(), ba.getProjectInitTasks(SplashActivityBase.this), new StartupTask.StartupTaskListener() {
					
					@Override
					public void onTasksEnd(final long passMillis) {
						// Measured from the time captured in onCreate, not from when the tasks
						// started, so the initial delay counts toward the minimum.
						final long passedTime = System.currentTimeMillis() - startSplashScreenTime;
						
						final Runnable r = new Runnable() {
							@Override
							public void run() {
								ALog.i(TAG, "start calling gotoMainActivity() -- Passed time ["+passedTime+"], onTasksEnd passMillis ["+passMillis+"], waitTimeToMain ["+Wait_Time_To_Go_Main+"]");
								gotoMainActivity();
							}
						};
						
						// Keeps the splash on screen for at least Wait_Time_To_Go_Main overall,
						// counted from onCreate and including the 350 ms start delay; e.g. tasks
						// ending at 1500 ms wait 2500 ms more, ending after 4000 ms go at once.
						if (Wait_Time_To_Go_Main - passedTime > 0) {
							handler.postDelayed(r, (Wait_Time_To_Go_Main - passedTime));
						} else {
							handler.post(r);
						}
					}
				}, true);
			}
		}, Wait_Time_To_Run_Startup_Task);
	}
	
	/**
	 * Go to the main activity. e.g., MainActivity
	 */
	protected abstract void gotoMainActivity();
	
	private void showProgressbar() {
		findViewById(R.id.splash_progressbar).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Back is ignored so the startup tasks cannot be cut short by leaving the splash.
	 */
	@Override
	public void onBackPressed() {
		// do nothing!!!
	}
	
	@Override
	public void promo(View view) {
		// do nothing !!!
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected boolean isPureActivity() {
		return true;
	}

	/**
	 * -1 means this screen has no ad view; the house ad id and data below likewise return none.
	 */
	@Override
	protected int getAdViewId() {
		return -1;
	}


	@Override
	protected int getHouseAdViewId() {
		return -1;
	}


	@Override
	protected HouseAdKeeper.HouseAdData getHouseAdData() {
		return null;
	}

	@Override
	protected boolean handlePopupAdInSimpleBaseActivity() {
		return false;
	}

	@SuppressWarnings("unused")
	@Override
	protected void awardInstalledApp(boolean installFirstTime, String appName, boolean importantApp) {
	}
}
