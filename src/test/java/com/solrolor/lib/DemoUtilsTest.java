/*
 * Traces when the demo counts as expired against DeviceInfo.versionCode, which is 1 here. A
 * counter of 0 with no stored demo version is expired. Writing the counter as 1, or storing a demo
 * version of 1 with the counter back at 0, each makes it not expired.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoUtilsTest {
    @Test
    public void j18_demoExpiresUntilCounterOrStoredVersionReachesTheVersionCode() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, DeviceInfo.versionCode);
        assertEquals(0, DemoUtils.readDemoCounter());
        assertTrue(DemoUtils.isDemoExpired());

        DemoUtils.writeDemoCounter(1);
        assertEquals(1, DemoUtils.readDemoCounter());
        assertFalse(DemoUtils.isDemoExpired());

        // Resetting the counter to 0 leaves the stored demo version as the only thing keeping the
        // demo from expiring.
        DemoUtils.writeDemoCounter(0);
        BeautyDataStore.setDemoVersion(context, 1);
        assertFalse(DemoUtils.isDemoExpired());
    }
}
