/*
 * Checks that after constructing a WakeLocker and calling acquire once, a single release leaves
 * the most recently created wake lock, as Robolectric's power manager records it, not held.
 */
package com.mimetra.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakeLockerTest {

    @Test
    public void oneReleaseLetsTheScreenGoAfterTheBuiltInAcquireAndAnother() {
        WakeLocker locker = new WakeLocker(RuntimeEnvironment.getApplication(), "quiz");
        locker.acquire();
        locker.release();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
