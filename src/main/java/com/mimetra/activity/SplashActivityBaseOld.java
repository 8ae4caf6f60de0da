package com.mimetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.tasks.ProgressTasks;
import com.mimetra.tasks.StartupTask;
import com.mimetra.view.LayoutAdjuster;

import java.util.Random;

/**
 * Older splash screen: shows a progress bar while the init tasks and the
 * project init tasks run, then starts the package's MainActivity.
 * 
 * @see StartupTask
 * @see #getProjectInitTasks()
 */
public abstract class SplashActivityBaseOld extends Activity {
	// UI members:
	RoundCornerProgressBar mProgressBar;
	private int mProgress = 0;
	private int Refresh_Time = 10;
	private int Refresh_Interval = 280;
	// Set by the first onStart: coming back to the splash starts no second thread or init run.
	private boolean mInitStarted = false;
	
	
	static final String TAG = "SplashActivityBaseOld";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_simple);
		
		// adjust layout for different screen sizes:
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
		
		int[] colors = new int[] {R.color.yellow_1, R.color.purple_1, R.color.yellow_2, R.color.red_1, R.color.green_2, R.color.blue_1};
		// Picks one color at random per launch for both the bar and the loading text.
		int colorIndex = new Random().nextInt(colors.length);
		int color1 = getResources().getColor(colors[colorIndex]);
		
		mProgressBar = (RoundCornerProgressBar)findViewById(R.id.progress_1);
		mProgressBar.setMax(100);
		mProgressBar.setProgressColor(color1);
		mProgressBar.setProgress(0);
		
		TextView loading = (TextView)findViewById(R.id.loading_text);
		loading.setTextColor(color1);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (mInitStarted) {
			return;
		}
		mInitStarted = true;
		
		// do some initializing...
		
		final BaseApplication ba = (BaseApplication)(getApplication());
		ProgressTasks initTasks = StartupTask.getInitTasks(this, ba, ba.getAppMetaData());
		// Project tasks are appended after the common init tasks so they run last.
		initTasks.addTasks(getProjectInitTasks());
		
		// 使用另外的 progress thread, 主要是为了让用户可以看见整个过程, 而不是一闪而过
		Thread thread = new Thread(new Runnable() {
			long lastRecord = System.currentTimeMillis();
			int i = 1;

			public void run() {
				// Busy loop: spins without sleeping and only updates every Refresh_Interval ms, so
				// ten steps of 10 reach 100 after about 2800 ms.
				while (mProgress <= 100) {
					// don't refresh too often..
					if (System.currentTimeMillis() - lastRecord >= Refresh_Interval) {
						// Step i sets progress to i * 10, giving 10, 20 ... 100.
						mProgress = i * Refresh_Time;
						i++;
						lastRecord = System.currentTimeMillis();
						runOnUiThread(new Runnable() {
							public void run() {
								mProgressBar.setProgress(mProgress);
							}
						});
					}
					// exit the thread if finished
					if (mProgress >= 100) {
						break;
					}
				}

				// Runs on this worker thread once progress reaches 100 and initTasks has finished;
				// a splash destroyed meanwhile (e.g. rotated) leaves it to its new instance.
				while (initTasks.getProgress() < 100) {
					SystemClock.sleep(Refresh_Interval);
				}
				if (!isDestroyed()) {
					gotoMain();
				}
			}
		});
		thread.start();
		
		initTasks.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * All the "project tasks", which need to run before entering MainActivity.
	 * 
	 * @see #onStart()
	 */
	protected abstract Runnable[] getProjectInitTasks();

	@Override
	public void onBackPressed() {
		// do nothing!!!
	}

	protected void gotoMain() {
		Intent intent = new Intent();
		// Assumes an activity named MainActivity in the app's own package.
		intent.setClassName(this, getPackageName() + ".MainActivity");
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}


}
