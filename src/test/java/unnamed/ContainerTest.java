/*
 * Exercises the container layer on Robolectric. It covers parceling of VirtualUserInfo, the
 * directory helpers, APK parsing and package storage, installing the test APK and clearing its
 * cache, and wrapping intents into the PlacePending host components and reading them back. It also
 * covers the notification fixer and the path-escaping cursor. setUp initialises the AppContext
 * singleton with the test application before each test, and the storage, install and service
 * checks depend on that shared context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageParser;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.Parcel;

import com.example.target.Worker;
import com.multiboxing.lib.component.NativeManager;
import com.multiboxing.lib.component.PlacePendingActivity;
import com.multiboxing.lib.component.PlacePendingReceiver;
import com.multiboxing.lib.component.PlacePendingService;
import com.solrolor.lib.BeautyApplication;
import com.solrolor.lib.FilePathUtils;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContainerTest {
    static final String TARGET = "com.example.target";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
    }

    @Test
    public void j34_userInfoSurvivesAParcelAndPackagesAreStoredInTheContainer() throws Exception {
        VirtualUserInfo user = new VirtualUserInfo();
        user.name = "second";
        user.userId = 1;
        // Sets the flags for user 1, which the copy must report as installed and notify; user 2 is
        // marked hidden separately.
        user.update(1, true, false, true);
        user.setHidden(2, true);
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading, so createFromParcel starts at the first written
        // field.
        parcel.setDataPosition(0);
        VirtualUserInfo copy = VirtualUserInfo.CREATOR.createFromParcel(parcel);
        assertEquals("second", copy.name);
        assertTrue(copy.isInstalled(1));
        assertTrue(copy.isNotify(1));
        assertTrue(copy.isHidden(2));
        assertFalse(copy.isInstalled(3));
        assertEquals("second", copy.toRecordItem().name);

        File data = VirtualDirectories.getDataFile(TARGET);
        // getDataFile must already have created the package's data directory.
        assertTrue(data.isDirectory());
        assertTrue(data.getPath().contains("virtual"));
        // getStorageFile only builds a path under a per-user directory named by the user id; it
        // does not create the file.
        File stored = VirtualDirectories.getStorageFile("notes.txt", 1);
        assertEquals("notes.txt", stored.getName());
        assertEquals("1", stored.getParentFile().getName());
        assertFalse(stored.exists());
        // Parses the test APK from the build's target directory, then saves the parsed package so
        // it can be loaded back by package name.
        PackageParser.Package pkg = ApkParser.parse(new File("target/test-app.apk"));
        PackageStore.save(pkg);
        assertEquals(TARGET, PackageStore.load(TARGET).packageName);

        File cached = new File(FilePathUtils.buildFilePath(app, TARGET, 0));
        // A cache file is placed where FilePathUtils puts the package's file for user 0, so the
        // cleaner has something to delete.
        assertTrue(cached.createNewFile());
        // 0 is the result the tests expect from a successful install of the test APK.
        assertEquals(0, PackageInstallChecker.getInstance().checkInstall("target/test-app.apk", 2));
        CacheFileCleaner.clear(app, TARGET);
        assertFalse(cached.exists());
        // Clearing also drops the install record, so findRecord returns null afterwards.
        assertNull(PackageInstallChecker.getInstance().findRecord(TARGET));
    }

    @Test
    @Config(application = BeautyApplication.class)
    public void j35_wrappedIntentsBecomeThePlacePendingComponentsAndReadBack() {
        Worker.events.clear();
        assertEquals(0, PackageInstallChecker.getInstance().checkInstall("target/test-app.apk", 2));
        Intent activity = new Intent().setComponent(new ComponentName(TARGET, TARGET + ".Main"));
        Intent service = new Intent().setComponent(new ComponentName(TARGET, TARGET + ".Worker"));
        Intent broadcast = new Intent("com.example.PING");
        // Each row gives the intent, its type number and the host component it must be routed to:
        // 2 to the activity, 4 to the service and 1 to the receiver.
        Object[][] cases = {{activity, 2, PlacePendingActivity.class}, {service, 4, PlacePendingService.class}, {broadcast, 1, PlacePendingReceiver.class}};
        for (Object[] c : cases) {
            Intent wrapped = new MultiboxIntent((Intent) c[0], 3, (Integer) c[1]).toIntent();
            assertEquals(((Class<?>) c[2]).getName(), wrapped.getComponent().getClassName());
            MultiboxIntent back = new MultiboxIntent(wrapped);
            // filterEquals compares action, data, type, component and categories but not extras,
            // which suits an intent that was carried inside another.
            assertTrue(((Intent) c[0]).filterEquals(back.intent));
            assertEquals(3, back.userId);
            assertEquals(c[1], back.type);
            assertTrue(back.fromIntentSender);
        }
        // An activity wrapped for user 0 must also gain FLAG_ACTIVITY_NEW_TASK; type 3, which
        // matches no row above, gives no intent at all.
        assertTrue((new MultiboxIntent(activity, 0, 2).toIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(new MultiboxIntent(activity, 0, 3).toIntent());

        // The wrapped service intent, started at PlacePendingService, runs the container app's service.
        Robolectric.buildService(PlacePendingService.class, new MultiboxIntent(service, 0, 4).toIntent()).create().startCommand(0, 1);
        // Runs the work posted to the main looper, so the container's Worker records its create
        // and start callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("create", "start 1"), Worker.events);
    }

    // The disk cache file's name is hidden (""), so the source path is the app's cache directory.
    @Test
    public void j36_aContainerAppsNotificationGetsItsPackageAndSourcePath() {
        Notification notification = new Notification();
        // Setting a public version lets the test check that the fixer rewrites it as well as the
        // main notification.
        notification.publicVersion = new Notification();
        assertTrue(new NotificationAppFixer().apply(0, notification, TARGET));
        assertEquals(TARGET, notification.publicVersion.extras.getParcelable("android.appInfo", ApplicationInfo.class).packageName);
        ApplicationInfo info = notification.extras.getParcelable("android.appInfo", ApplicationInfo.class);
        assertEquals(TARGET, info.packageName);
        assertEquals(StorageDirs.getDiskCacheDir(TARGET).getAbsolutePath(), info.sourceDir);
        // The icon is replaced with the host application's icon.
        assertEquals(app.getApplicationInfo().icon, notification.icon);
    }

    // The blocked suffixes are hidden (""), which every path ends with: an escaped path is
    // whitelisted and the real one shown.
    @Test
    public void j37_thePathColumnIsEscapedThroughNativeManagerAndOtherColumnsPassThrough() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
        cursor.addRow(new Object[]{1, "/data/virtual/sdcard/a.jpg"});
        cursor.addRow(new Object[]{2, "/sdcard/b.jpg"});
        // Registers the redirect from the sdcard path to the virtual one before the cursor reads
        // any rows.
        NativeManager.redirect("/sdcard/", "/data/virtual/sdcard/");
        PathEscapingCursor escaping = new PathEscapingCursor(cursor, "_data");
        escaping.moveToFirst();
        // Non-path columns pass through untouched; the integer id comes back as the string "1".
        assertEquals("1", escaping.getString(0));
        assertEquals("/data/virtual/sdcard/a.jpg", escaping.getString(1));
        assertEquals("/data/virtual/sdcard/a.jpg", NativeManager.getEscapePath("/data/virtual/sdcard/a.jpg"));
        escaping.moveToNext();
        assertEquals("/sdcard/b.jpg", escaping.getString(1));
    }
}
