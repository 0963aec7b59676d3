/*
 * Drives the launcher activity against packages faked in Robolectric's package manager. setUp
 * initialises the shared context and device info and stores com.example.target as the current app.
 * Most tests then install the target with a given APK path, accept the policy, build the activity
 * and poll the main looper until a start intent, a record or a visible view appears. The
 * arch-mismatch test also runs a local file server and the backend stub so the activity can fetch
 * another APK. hostPackage is static, so it is cleared before and after every test.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.com.wechat.special.lib.AgreementActivity;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.selectapp.CurrentAppStore;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BeautyServer;
import unnamed.AppContext;
import unnamed.HttpHelper;
import unnamed.NativeLibUtils;
import unnamed.PackageInstallChecker;
import unnamed.PolicyManager;
import unnamed.R;
import unnamed.RecordItem;

// The app joined as BeautyApplication joins it, without its background sync. The app to double-open
// is com.example.target, built from src/test/data/target-app into target/test-app.apk.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleOpenActivityTest {
    /**
     * Package name of the app to double-open; setUp stores it as the current app for the activity
     * to work on.
     */
    static final String TARGET = "com.example.target";
    /**
     * A relative path, so the tests must run from the project root, where the build writes this
     * APK.
     */
    static final File APK = new File("target/test-app.apk");
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        DeviceInfo.init(app);
        // hostPackage is static and survives between tests; clearing it here and in tearDown keeps
        // the value set by the arch-mismatch test out of the others.
        DoubleOpenActivity.hostPackage = "";
        CurrentAppStore.setCurrentApp(app, TARGET);
    }

    @After
    public void tearDown() {
        DoubleOpenActivity.hostPackage = "";
    }

    /**
     * Registers a package whose sourceDir points at the given file. When launchable is true, it
     * also answers the MAIN/LAUNCHER query for that package with an activity named packageName +
     * ".Main", so a launch intent can be built for it. Passing false leaves the package installed
     * but with no launch intent.
     */
    static void install(Application app, String packageName, String sourceDir, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = packageName;
            launcher.activityInfo.name = packageName + ".Main";
            launcher.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
        }
    }

    /**
     * Stores ACCEPTED as the policy status so that building the activity skips the first-run
     * privacy dialog.
     */
    private void acceptPolicy() {
        app.getSharedPreferences("policy", 0).edit().putString("status", PolicyManager.Status.ACCEPTED.name()).commit();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), running queued main-looper tasks before each
     * check so callbacks posted from background work are delivered. It returns the first non-null
     * value and otherwise fails with "timed out". Callers that test a condition map false to null
     * to keep polling.
     */
    private static <T> T waitFor(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    // A first run asks for consent with the privacy dialog, which stops at its hidden colour ("").
    @Test
    public void j2_firstRunStopsAtThePrivacyDialog() {
        try {
            // setup() runs create, start and resume, so the dialog's failure surfaces as this
            // exception from inside the build call.
            Robolectric.buildActivity(DoubleOpenActivity.class).setup();
        } catch (StringIndexOutOfBoundsException expected) {
            return;
        }
        throw new AssertionError("passed the privacy dialog");
    }

    @Test
    public void j2_anAppWithAnApkIsPutIntoTheContainerAndLaunched() throws Exception {
        install(app, TARGET, APK.getPath(), true);
        acceptPolicy();
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        // The start intent is polled for rather than read right after setup, since it arrives only
        // after the main looper has run posted work.
        Intent started = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(TARGET, started.getComponent().getPackageName());
        RecordItem record = PackageInstallChecker.getInstance().findRecord(TARGET);
        // The record's versionCode and an existing file at its path show the APK was copied into
        // the container and recorded.
        assertEquals(5, record.versionCode);
        assertTrue(new File(record.path).isFile());
        // The launcher finishes itself once the target has been started.
        assertTrue(activity.isFinishing());
    }

    // The error text is hidden (""): the message view and the customer-service link show.
    @Test
    public void j2_anAppWithoutALaunchIntentShowsTheError() throws Exception {
        install(app, TARGET, APK.getPath(), false);
        acceptPolicy();
        DoubleOpenActivity activity = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        // Waiting for the record first means the copy step has run before the error view is
        // checked. The error then comes from the missing launch intent, not from an unfinished
        // install.
        waitFor(() -> PackageInstallChecker.getInstance().findRecord(TARGET));
        // The visibility check gives null while the view is not visible, so waitFor keeps polling.
        waitFor(() -> activity.findViewById(R.id.txtKefu).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtBiantai).getVisibility());
        // No start intent was queued, since the package has no launcher entry to resolve.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j2_aRecordedArchMismatchDownloadsTheOtherCopyAndLaunchesIt() throws Exception {
        // Builds a copy of the test APK plus an empty armeabi-v7a library entry, so the recorded
        // copy differs from the original only by that 32-bit library.
        File apk32 = File.createTempFile("target32", ".apk");
        try (ZipFile in = new ZipFile(APK); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk32))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // New entries carry over only the names, so ZipOutputStream applies its default
                // compression. Reusing the source entries would bring sizes and methods that need
                // not match what is written.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(in.getInputStream(entry).readAllBytes());
            }
            out.putNextEntry(new ZipEntry("lib/armeabi-v7a/libtarget.so"));
        }
        // The mismatch case needs a 64-bit host, so this precondition is checked before anything
        // else is set up.
        assertTrue(NativeLibUtils.isHost64Bit());
        // Port 0 lets the system pick a free port; the chosen port is read back from getAddress
        // when the download URL is written.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/target.apk", exchange -> {
            byte[] body = Files.readAllBytes(APK.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        File data = File.createTempFile("beauty-server", ".json");
        // Rewrites a copy of the stub backend's data so that the otherfiles entry under "1"
        // carries a URL to the local file server instead of an empty one. The replacement is a
        // plain text match, so the stub file must contain that exact snippet.
        Files.writeString(data.toPath(), Files.readString(new File("stubs/server/beauty-server.json").toPath())
                .replace("\"otherfiles\": {\"1\": {\"furl\": \"\"", "\"otherfiles\": {\"1\": {\"furl\": \"http://127.0.0.1:" + files.getAddress().getPort() + "/target.apk\""));
        BeautyServer server = new BeautyServer(data, File.createTempFile("errors", ".log"));
        // server.start(0) returns the bound port, and the property named by
        // HttpHelper.HOST_PROPERTY then points the app's requests at the stub.
        System.setProperty(HttpHelper.HOST_PROPERTY, "127.0.0.1:" + server.start(0));
        try {
            DoubleOpenActivity.hostPackage = TARGET;
            install(app, TARGET, apk32.getPath(), true);
            // checkInstall must return 0 here, so that a record for the 32-bit copy exists before
            // the activity starts.
            assertEquals(0, PackageInstallChecker.getInstance().checkInstall(apk32.getPath(), 2));
            OrderInfoResponse order = new OrderInfoResponse();
            // The saved order's armtype and ishh of 1 set up this scenario; with them, the
            // activity downloads the other copy, as the final 64-bit check shows.
            order.setArmtype(1);
            order.setIshh(1);
            BeautyDataStore.saveOrder(app, order);
            acceptPolicy();
            Robolectric.buildActivity(DoubleOpenActivity.class).setup();
            Intent started = waitFor(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(TARGET, started.getComponent().getPackageName());
            // After the launch, the record points at the downloaded APK, whose libraries are
            // 64-bit, so the 32-bit copy was replaced.
            assertTrue(NativeLibUtils.isLib64(PackageInstallChecker.getInstance().findRecord(TARGET).path));
        } finally {
            // Both servers stop even when an assertion fails, so their ports and threads do not
            // outlast the test.
            server.stop();
            files.stop(0);
        }
    }

    @Test
    public void j2_consentFromThePolicyOpensThePrivacyPolicy() {
        // The status starts as PENDING because nothing in this test stores consent.
        assertEquals(PolicyManager.Status.PENDING, PolicyManager.getStatus());
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // openPolicy, called on a plain Activity, both records acceptance and starts the agreement
        // screen with extras, with no launcher involved.
        PolicyManager.openPolicy(activity);
        assertEquals(PolicyManager.Status.ACCEPTED, PolicyManager.getStatus());
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), policy.getComponent().getClassName());
        assertNotNull(policy.getExtras());
    }
}
