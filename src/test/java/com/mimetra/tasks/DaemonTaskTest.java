/*
 * Robolectric's manifest for this test lacks com.mimetra.receiver.AlarmReceiver, so
 * DaemonTask.init must throw an IllegalStateException whose message names that receiver.
 */
package com.mimetra.tasks;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaemonTaskTest {

    @Test
    public void initFailsOnAManifestWithoutTheAlarmReceiver() {
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> DaemonTask.init(RuntimeEnvironment.getApplication()));
        assertTrue(e.getMessage(), e.getMessage().contains("com.mimetra.receiver.AlarmReceiver"));
    }
}
