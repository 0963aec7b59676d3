/*
 * Checks the app picker list. Packages recorded in the container come first, installed packages
 * follow with system apps left out, and no package is listed twice. Confirming the dialog for an
 * entry stores it as the current app. The test installs two user packages and one flagged as a
 * system app, records the test APK through PackageInstallChecker, and reads the list straight from
 * the activity's adapter.
 */
package com.solrolor.lib.selectapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.FrameLayout;

import com.solrolor.lib.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContext;
import unnamed.PackageInstallChecker;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectAppActivityTest {
    /**
     * Registers a package with the given ApplicationInfo flags and no launcher entry.
     */
    private static void install(Application app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void j3_recordedAppsFirstThenInstalledOnesAndTheChoiceIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        DeviceInfo.init(app);
        install(app, "com.example.other", 0);
        install(app, "com.example.target", 0);
        install(app, "com.android.system", ApplicationInfo.FLAG_SYSTEM);
        // Recording the test APK puts com.example.target into the records, so the list shows it
        // first, labelled "Target" although the installed package was given no label.
        assertEquals(0, PackageInstallChecker.getInstance().checkInstall("target/test-app.apk", 2));

        SelectAppActivity activity = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listApps)).getAdapter();
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            packages.add(((AppItem) adapter.getItem(i)).getPackageName());
        }
        assertEquals("com.example.target", packages.get(0));
        assertEquals("Target", ((AppItem) adapter.getItem(0)).getLabel());
        // The target is both recorded and installed, yet its first and last index match, so it
        // appears only once.
        assertEquals(packages.indexOf("com.example.target"), packages.lastIndexOf("com.example.target"));
        assertFalse(packages.contains("com.android.system"));
        int other = packages.indexOf("com.example.other");

        // getView builds the row for com.example.other under a fresh parent; clicking its start
        // view opens a confirmation dialog whose positive button stores the choice.
        adapter.getView(other, null, new FrameLayout(app)).findViewById(R.id.app_start).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main looper before the stored app is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.other", CurrentAppStore.getCurrentApp(app));
    }
}
