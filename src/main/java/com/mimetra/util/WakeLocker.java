/*
 * Wraps a screen-dim wake lock that the constructor creates and acquires at once; release() frees
 * it and drops the reference, and acquire() builds a new one once the previous one was released.
 */
package com.mimetra.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLocker {
	static final String TAG = "WakeLocker";
	private PowerManager.WakeLock mLock;
	private Context mContext;
	private String mTag;


    public WakeLocker(final Context context, final String tag) {
        mContext = context;
        mTag = tag;

        mLock = this.create();

        mLock.acquire();
    }

    private PowerManager.WakeLock create() {
        final PowerManager _pm =
            (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock _wakeLock =
            _pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
        _wakeLock.setReferenceCounted(false);

        return _wakeLock;
    }

    public final void acquire() {
        if (mLock == null) {
            mLock = this.create();
        }
        // The lock is not reference-counted, so one release() below drops it however many
        // acquires came before.
        mLock.acquire();
        ALog.d(TAG, "acquire a WakeLock");
    }

    public final void release() {
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
            // Clearing the field makes the next acquire() call create() a fresh lock; when the
            // lock is not held, release() does nothing and keeps it.
            mLock = null;
            ALog.d(TAG, "release a WakeLock");
        }
    }
}
