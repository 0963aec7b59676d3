/*
 * Checks, under Robolectric with the app's own application class, that startup registers the
 * application as the shared context and fills the static DeviceInfo fields. It then checks that,
 * once the policy is marked accepted, the launcher activity records itself as the current activity
 * and shows its main text view.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;
import unnamed.PolicyManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BeautyApplicationTest {
    @Test
    public void j1_theApplicationSetsContextAndDeviceInfoAndTheLauncherOpens() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BeautyApplication);
        assertSame(app, AppContext.getInstance().getContext());
        assertEquals("com.solrolor.lib", DeviceInfo.packageName);
        assertEquals(1, DeviceInfo.versionCode);
        assertEquals("1", DeviceInfo.metaChannel);

        // Storing ACCEPTED as the policy status before building the launcher lets it get past the
        // consent step; without it, the first run stops at the privacy dialog.
        app.getSharedPreferences("policy", 0).edit().putString("status", PolicyManager.Status.ACCEPTED.name()).commit();
        DoubleOpenActivity launcher = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        assertSame(launcher, AppContext.getInstance().getCurrentActivity());
        assertNotNull(launcher.findViewById(R.id.txtMain));
    }
}
