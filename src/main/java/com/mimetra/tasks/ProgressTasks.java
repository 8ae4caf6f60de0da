/*
 * Runs a list of Runnables in order on the calling thread and keeps an estimated percentage that
 * another thread can poll through getProgress.
 */
package com.mimetra.tasks;

import java.util.ArrayList;

public class ProgressTasks {

	static final String TAG = "ProgressTasks";

	private int mProgress = 0;

	private int mLastTaskIndex = 0;

	private int mCurrentTaskIndex;

	private int mFinishedTaskCount = 0;

	private ArrayList<Runnable> mTasks = new ArrayList<Runnable>();
	
	public void setTasks(ArrayList<Runnable> tasks){
		// The given list is stored, not copied, so later changes by the caller affect execute.
		mTasks = tasks;
	}

	public void addTasks(Runnable[] tasks) {
		for (Runnable task : tasks) {
			mTasks.add(task);
		}
	}

	public void execute() {
		for (int i = 0; i < mTasks.size(); i++) {
			synchronized (this) {
				mCurrentTaskIndex = i;
			}
			Runnable task = mTasks.get(i);
			task.run();
			synchronized (this) {
				mFinishedTaskCount++;
			}
		}
	}

	/**
	 * Each poll moves progress by at most 1 inside the current task's share. Example with 3 tasks:
	 * interval = floor(33.3) = 33. Entering index 1 jumps to 34, later polls climb to 65 at most,
	 * and the value never passes 99 until every task has finished. With 0 tasks, finished equals
	 * total, so 100 is returned before any division.
	 */
	public synchronized int getProgress() {
		int totalCount = mTasks.size();
		int finishedCount = mFinishedTaskCount;
		if (finishedCount == totalCount) {
			return 100;
		} else {
			// each task gets an equal share of the 100 percent
			int interval = (int) Math.floor((float) 1 / totalCount * 100);
			int minProgressOfCurrentTaskIndex = (interval * mCurrentTaskIndex) + 1;
			int maxProgressOfCurrentTaskIndex = interval * (mCurrentTaskIndex + 1);

			if (mLastTaskIndex != mCurrentTaskIndex) {
				mLastTaskIndex = mCurrentTaskIndex;
				mProgress = minProgressOfCurrentTaskIndex;
			} else {
				// 如果在同一個task index, mProgress += 1;
				if ((mProgress < maxProgressOfCurrentTaskIndex - 1) && (mProgress < 99)) {
					mProgress += 1;
				}
			}
		}
		return mProgress;
	}

}
