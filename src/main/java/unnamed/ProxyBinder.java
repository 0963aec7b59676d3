/*
 * Holds the service manager's state for one service of a container app: its process, the client
 * connections keyed by connection binder, the bindings keyed by intent filter, the queued starts
 * and the foreground details. The object is itself a Binder and serves as the service's token.
 */
package unnamed;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

// A service of a container app as the service manager keeps it; the binder is its token.
public class ProxyBinder extends Binder {
    public final ProcessRecord process;
    public final ServiceInfo serviceInfo;
    public final ComponentName componentName;
    public final ArrayMap<IBinder, ArrayList<ConnectionRecord>> connections = new ArrayMap<>();
    public final ArrayMap<Intent.FilterComparison, ServiceNames> records = new ArrayMap<>();
    public final List<PendingCall> pendingStarts = new ArrayList<>();
    /**
     * Set once at construction from the uptime clock, which keeps counting through deep sleep.
     */
    public final long activeSince = SystemClock.elapsedRealtime();
    public long lastActivityTime;
    public int startCount;
    public int foregroundId;
    public Notification notification;

    public ProxyBinder(ProcessRecord process, ServiceInfo serviceInfo, ComponentName componentName) {
        this.process = process;
        this.serviceInfo = serviceInfo;
        this.componentName = componentName;
    }

    public int getStartId() {
        // The pre-increment makes the first start id 1, then 2, 3 and so on, and startCount keeps
        // the last id given.
        return ++startCount;
    }

    public ServiceNames findRecord(Intent intent) {
        // Intents match as Intent.filterEquals does: same action, data, type, class, package and
        // categories, with extras ignored.
        return records.get(new Intent.FilterComparison(intent));
    }

    // A start waiting to reach the service's process.
    public static class PendingCall {
        public final ProxyBinder record;
        public final boolean foreground;
        public final Integer sequenceNumber;
        public final Intent intent;

        public PendingCall(ProxyBinder record, boolean foreground, int sequenceNumber, Intent intent) {
            this.record = record;
            this.foreground = foreground;
            this.sequenceNumber = sequenceNumber;
            this.intent = intent;
        }
    }
}
