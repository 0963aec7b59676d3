/*
 * Drives ServiceProxy through a container service's lifecycle on Robolectric. The first test
 * installs the test APK, then starts, binds, peeks, unbinds, puts into the foreground and stops
 * the target Worker service. It idles the main looper after each step and checks Worker's recorded
 * events, the running-service list and the notification manager. The second test checks that an
 * intent which resolves to no installed component yields null or 0 from start, bind and peek.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IServiceConnection;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.example.target.Worker;
import com.solrolor.lib.DeviceInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceProxyTest {
    /**
     * Records the binder delivered on connect, so the test can compare it with the one Worker
     * returns.
     */
    static class Connection extends IServiceConnection.Stub {
        IBinder binder;

        @Override
        public void connected(ComponentName name, IBinder service, boolean dead) {
            binder = service;
        }
    }

    @Test
    public void j31_startBindPeekUnbindForegroundAndStopThroughTheServiceProxy() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        DeviceInfo.init(app);
        Worker.events.clear();
        // The service must belong to an installed container package before ServiceProxy can
        // resolve it.
        assertEquals(0, PackageInstallChecker.getInstance().checkInstall("target/test-app.apk", 2));
        ServiceProxy proxy = ServiceProxy.getInstance();
        proxy.init(app);
        ComponentName worker = new ComponentName("com.example.target", "com.example.target.Worker");
        Intent intent = new Intent().setComponent(worker);

        // startService returns the resolved component on success.
        assertEquals(worker, proxy.startService(new Binder(), intent, "caller", 0));
        // The service's callbacks are posted to the main looper, so it is idled before Worker's
        // events are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("create", "start 1"), Worker.events);
        List<ActivityManager.RunningServiceInfo> running = proxy.getRunningServices(10, 0, 0).list;
        assertEquals(worker, running.get(0).service);
        assertTrue(running.get(0).started);

        Connection connection = new Connection();
        // bindService returns 1 when the bind succeeds.
        assertEquals(1, proxy.bindService(new Binder(), new Binder(), intent, null, connection, Context.BIND_AUTO_CREATE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Worker.BINDER, connection.binder);
        // peekService returns the same binder the connection received, while the bind is still
        // active.
        assertSame(Worker.BINDER, proxy.peekService(intent, null, 0));

        assertTrue(proxy.unbindService(connection, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Unbinding adds only the unbind event; the service stays running because it was also
        // started.
        assertEquals(List.of("create", "start 1", "bind", "unbind"), Worker.events);

        // The service token is the first key in the service map of the target package's process
        // record for user 0.
        IBinder token = ProcessManager.getInstance().getProcessRecord("com.example.target", "com.example.target", 0, false)
                .service.services.keySet().iterator().next();
        assertTrue(proxy.isProxyBinder(token));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Going into the foreground with id 7 posts one notification, and the call with the remove
        // flag set clears it.
        proxy.updateServiceForeground(worker, token, 7, new Notification(), false, 0);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        proxy.updateServiceForeground(worker, token, 0, null, true, 0);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        assertTrue(proxy.stopServiceToken(worker, token, -1, 0));
        // After stopServiceToken succeeds, no running services remain.
        assertTrue(proxy.getRunningServices(10, 0, 0).list.isEmpty());
    }

    @Test
    public void j31_anIntentThatResolvesToNothingGivesNullOrZero() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        ServiceProxy proxy = ServiceProxy.getInstance();
        proxy.init(app);
        Intent nowhere = new Intent().setComponent(new ComponentName("com.example.none", "com.example.none.Service"));
        assertNull(proxy.startService(new Binder(), nowhere, "caller", 0));
        assertEquals(0, proxy.bindService(new Binder(), new Binder(), nowhere, null, new Connection(), Context.BIND_AUTO_CREATE, 0));
        assertNull(proxy.peekService(nowhere, null, 0));
    }
}
