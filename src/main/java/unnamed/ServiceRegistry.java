/*
 * Tracks started and bound services per user, each as a ProxyBinder keyed by ComponentName inside
 * a lazily created UserServices, and drives their lifecycle by dispatching calls through
 * ServiceDispatcher to the hosting process's service binder. Intents are resolved with
 * PackageQueryCache and processes obtained from ProcessManager. startService creates and registers
 * the record and flushes queued starts; bindService may auto-start it, then either requests a bind
 * or hands over an already published binder and records the connection. publishService later
 * delivers a binder to connections bound with an equal intent filter, while unbindConnection,
 * stopService, stopServiceToken and onServiceStateChanged undo this state. Most lookups and
 * updates of a user's servicesByName hold that map's monitor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.multiboxing.lib.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ServiceRegistry {

    final String tag = "ActiveServices";

    /**
     * Per-user registries indexed by user id; entries are created by getUserServices, while
     * getProxyBinder and findProxyBinder only read and return null for an unknown user.
     */
    final SparseArray<UserServices> userServices = new SparseArray<>();
    /**
     * Handed to each bind sent on the BuildInfo.isSupported path and post-incremented, so the
     * first such bind gets 0.
     */
    private long sequence = 0;

    public static final int FLAG_BIND = 0x02;

    public ServiceRegistry() {

    }

    /**
     * Reads under the map's monitor, the same lock startService and removeServiceByName take when
     * writing.
     */
    private ProxyBinder getProxyBinder(ComponentName componentName, int userId) {
        UserServices userService = userServices.get(userId);
        if (userService == null || userService.servicesByName == null) return null;

        synchronized (userService.servicesByName) {
            return userService.servicesByName.get(componentName);
        }
    }

    /**
     * Scans every service of the user and returns the first whose connections map has token as a
     * key; bindService keys those maps by connection.asBinder(), so token is expected to be a
     * connection binder.
     */
    private ProxyBinder findProxyBinder(IBinder token, int userId) {
        UserServices userService = userServices.get(userId);
        if (userService == null) return null;

        synchronized (userService.servicesByName) {
            for (int i = 0; i < userService.servicesByName.size(); i++) {
                ProxyBinder proxyBinder = userService.servicesByName.valueAt(i);
                if (proxyBinder.connections.containsKey(token)) {
                    return proxyBinder;
                }
            }
        }
        return null;
    }

    //发送挂起的PendingStarts事务
    private void sendPendingStarts(ProcessRecord processRecord, final ProxyBinder proxyBinder) {
        int N = proxyBinder.pendingStarts.size();
        if (N == 0) return;

        while (proxyBinder.pendingStarts.size() > 0) {
            try {
                ProxyBinder.PendingCall pendingCall = proxyBinder.pendingStarts.remove(0);
                //验证是否有效
                if (pendingCall.sequenceNumber != null || N <= 1) {
                    ServiceDispatcher.dispatch(processRecord.service,
                            proxyBinder,
                            pendingCall.intent,
                            pendingCall.foreground, 0,
                            pendingCall.sequenceNumber
                    );
                }
            } catch (Exception ex) {
                break;
            }
        }
    }


    //移除服务
    private void removeServiceByName(ProxyBinder record, int userId) {
        // getUserServices creates an empty entry for an unknown user instead of failing.
        UserServices userService = getUserServices(userId);

        synchronized (userService.servicesByName) {
            userService.servicesByName.remove(record.componentName);
        }
    }

    /**
     * Returns false, sending nothing, when the record has no process or no service binder. On
     * success the intent record is marked rebindPending and its rebind flag cleared; a thrown
     * dispatch is printed, returns false and leaves both flags as they were. The sequence counter
     * advances only on the supported-build path.
     */
    private boolean sendBind(ProxyBinder binder, ServiceNames record, boolean rebind) {

        if (binder.process == null || binder.process.service == null) return false;

        try {
            if (BuildInfo.isSupported()) {
                ServiceDispatcher.dispatch(
                        binder.process.service,
                        binder,
                        record.filter.getIntent(),
                        rebind,
                        0,
                        sequence++
                );
            } else {
                ServiceDispatcher.dispatch(
                        binder.process.service,
                        binder,
                        record.filter.getIntent(),
                        rebind,
                        0
                );
            }

            record.rebindPending = true;
            record.rebind = false;
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Get-or-create, with no lock held around userServices.
     */
    private UserServices getUserServices(int userId) {
        UserServices userService = userServices.get(userId);
        if (userService == null) {
            userService = new UserServices(userId);
            userServices.put(userId, userService);
        }
        return userService;
    }

    //关闭服务
    private final void tearDownService(ProxyBinder r, final int userId) {
        if (r.process == null || r.process.service == null) return;

        for (int pN = r.connections.size() - 1; pN >= 0; pN--) {
            ArrayList<ConnectionRecord> c = r.connections.valueAt(pN);

            for (int cN = 0; cN < c.size(); cN++) {
                ConnectionRecord recon = c.get(cN);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ConnectionCompat.instance.connected(recon.connection, r.componentName, null, true);
                    } else {
                        recon.connection.connected(r.componentName, null, false);
                    }
                } catch (Exception e) {
                }
            }
        }

        if (r.process != null && r.process.service != null) {
            for (int i = r.records.size() - 1; i >= 0; i--) {
                ServiceNames cit = r.records.valueAt(i);
                if (cit.rebindPending) {
                    try {
                        cit.rebindPending = false;
                        RebindHelper.instance.rebind(
                                r.process.service,
                                r, cit.filter.getIntent()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        removeServiceByName(r, userId);
    }

    public int stopService(IBinder caller, Intent service, String resolvedType, int userId) {
        // Returns 1 when a registered service was torn down, else 0. caller is only
        // null-checked.
        if (service == null || caller == null) return 0;

        ServiceInfo serviceInfo = PackageQueryCache.getInstance().resolveService(service, userId);
        if (serviceInfo == null) return 0;

        // The registry is keyed by package and class only, so any intent resolving to the same
        // component stops the same record.
        ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        ProxyBinder binder = getProxyBinder(componentName, userId);
        if (binder != null) {
            tearDownService(binder, userId);
            return 1;
        }

        return 0;
    }

    //绑定服务
    public int bindService(
            IBinder token, IBinder callerToken, Intent intent, String resolvedType, IServiceConnection connection, int flags, int userId) {
        // 验证调用参数是否有效
        if (intent == null || token == null) {
            return 0;
        }

        ServiceInfo serviceInfo = PackageQueryCache.getInstance().resolveService(intent, userId);
        if (serviceInfo == null) {
            return 0;
        }

        ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);

        // 关联服务
        ProxyBinder proxyBinder = getProxyBinder(componentName, userId);
        // Auto-start happens only with BIND_AUTO_CREATE; startService is called with foreground
        // false, so it queues no start of its own.
        if (proxyBinder == null && (flags & Context.BIND_AUTO_CREATE) != 0) {
            startService(token, intent, userId, false);
        }

        // 缓存（此处知道服务是否已经启动）
        proxyBinder = getProxyBinder(componentName, userId);
        if (proxyBinder == null) {
            return 0;
        }

        // A fresh ServiceNames is stored in records only further down, after the bind request has
        // been sent.
        ServiceNames names = proxyBinder.findRecord(intent);
        if (names == null) {
            names = new ServiceNames(proxyBinder, new Intent.FilterComparison(intent));
        }

        // A missing or dead binder (pingBinder false) triggers a bind, and this connection
        // receives the binder later through publishService; a live binder with rebind requested
        // triggers a rebind and is also handed over at once; otherwise the live binder is just
        // handed over. Failures delivering to the caller are ignored.
        if (names == null || names.binder == null || !names.binder.pingBinder()) {
            // 发送绑定服务的请求以调用Service.onBind
            sendBind(proxyBinder, names, false);
        } else if (names.rebind) {
            // 发送绑定服务的请求以调用Service.onRebind
            sendBind(proxyBinder, names, true);
            try {
                // 分发给调用者（调用者获取真实的服务远端实体）
                ServiceDispatcher.dispatch(connection, proxyBinder.componentName, names, false);
            } catch (Exception e) {
            }
        } else {
            try {
                // 分发给调用者（调用者获取真实的服务远端实体）
                ServiceDispatcher.dispatch(connection, proxyBinder.componentName, names, false);
            } catch (Exception e) {
            }
        }

        // Stamped with uptimeMillis and reported by getRunningServices as lastActivityTime.
        proxyBinder.lastActivityTime = SystemClock.uptimeMillis();

        // Connections are grouped by the connection's binder, so binding the same
        // IServiceConnection twice adds a second ConnectionRecord to one list.
        IBinder connectionBinder = connection.asBinder();
        ArrayList<ConnectionRecord> clist = proxyBinder.connections.get(connectionBinder);
        if (clist == null) {
            clist = new ArrayList<>();
            proxyBinder.connections.put(connectionBinder, clist);
        }

        ConnectionRecord connectionRecord = new ConnectionRecord(names, connection);
        clist.add(connectionRecord);

        // Keyed by FilterComparison, so publishService and peekService find this record only for
        // an intent that filterEquals this one.
        proxyBinder.records.put(names.filter, names);

        try {
            // One death recipient per ConnectionRecord; if linking fails the error is only printed
            // and the call still returns 1.
            connection.asBinder().linkToDeath(new ServiceNames.DeathRecipient(proxyBinder, connectionRecord), 0);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return 1;
    }

    //发送并启动服务
    public ComponentName startService(IBinder token, Intent intent, int userId, boolean foreground) {

        if (intent == null || token == null) return null;
        ServiceInfo serviceInfo = PackageQueryCache.getInstance().resolveService(intent, userId);
        if (serviceInfo == null) return null;

        String processName = ServiceUtils.getProcessName(serviceInfo);

        // 验证进程
        ProcessRecord processRecord = ProcessManager.getInstance().getProcessRecord(processName, serviceInfo.packageName, userId, false);
        if (processRecord == null) return null;

        ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);

        // 关联服务
        ProxyBinder proxyBinder = getProxyBinder(componentName, userId);
        if (proxyBinder == null) {
            proxyBinder = new ProxyBinder(processRecord, serviceInfo, componentName);

            try {
                ServiceDispatcher.dispatch(
                        processRecord.service,
                        proxyBinder,
                        proxyBinder.serviceInfo,
                        0
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Registered even when the creation dispatch threw.
            UserServices userService = getUserServices(userId);
            synchronized (userService.servicesByName) {
                userService.servicesByName.put(proxyBinder.componentName, proxyBinder);
            }
        }

        // 发送PendingStarts事务
        proxyBinder.lastActivityTime = SystemClock.uptimeMillis();

        // Only foreground requests queue a PendingCall with a fresh start id; other requests queue
        // nothing but still flush whatever is already queued.
        if (foreground) {
            proxyBinder.pendingStarts.add(
                    new ProxyBinder.PendingCall(proxyBinder, false, proxyBinder.getStartId(), intent)
            );
        }

        sendPendingStarts(processRecord, proxyBinder);
        return proxyBinder.componentName;
    }

    //获取服务
    public IBinder peekService(Intent intent, String resolvedType, int userId) {
        ServiceInfo serviceInfo = PackageQueryCache.getInstance().resolveService(intent, userId);
        if (serviceInfo == null) {
            return null;
        }

        ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        ProxyBinder proxyBinder = getProxyBinder(componentName, userId);
        if (proxyBinder != null) {
            ServiceNames names = proxyBinder.records.get(new Intent.FilterComparison(intent));
            if (names != null)
                return names.binder;
        }

        return null;
    }

    //停止指定标签的服务
    public boolean stopServiceToken(ComponentName className, IBinder token, int startId, int userId) {
        ProxyBinder r = (ProxyBinder) token;
        if (r != null && (r.startCount == startId || startId == -1)) {
            tearDownService(r, userId);
            return true;
        }
        return false;
    }

    /**
     * Builds one RunningServiceInfo per registered record that passes the process check;
     * clientCount is the number of intent records and started is true when startCount is positive.
     * An unknown user gets an empty registry created and an empty list back.
     */
    public ServiceInfoResult<ActivityManager.RunningServiceInfo> getRunningServices(int userId) {
        UserServices userService = getUserServices(userId);

        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(userService.servicesByName.size());
        for (int i = 0; i < userService.servicesByName.size(); i++) {
            ProxyBinder proxyBinder = userService.servicesByName.valueAt(i);

            if (proxyBinder.process.pid != userId) continue;

            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.uid = proxyBinder.process.uid;
            info.pid = proxyBinder.process.serviceType;

            final ProcessRecord processRecord = ProcessManager.getInstance().getProcessRecordByPid(proxyBinder.process.serviceType);
            if (processRecord != null) {
                info.process = processRecord.processName;
                info.clientPackage = processRecord.applicationInfo.packageName;
            }

            info.activeSince = proxyBinder.activeSince;
            info.lastActivityTime = proxyBinder.lastActivityTime;
            info.clientCount = proxyBinder.records.size();
            info.service = ServiceUtils.getComponentName(proxyBinder.serviceInfo);
            info.started = proxyBinder.startCount > 0;

            //记录信息
            services.add(info);
        }

        return new ServiceInfoResult<>(services);
    }

    /**
     * Matching keys are collected first and removed in a second pass, because removing from an
     * ArrayMap while walking it by index shifts later entries. Records are dropped without
     * tearDownService, so their connections receive no notification.
     */
    public void removeServicesOfProcess(ProcessRecord processRecord) {
        UserServices userService = getUserServices(processRecord.pid);
        List<ComponentName> services = new ArrayList<>();

        synchronized (userService.servicesByName) {
            for (int i = 0; i < userService.servicesByName.size(); i++) {
                ProxyBinder proxyBinder = userService.servicesByName.valueAt(i);

                if (proxyBinder.process != null && proxyBinder.process.serviceType == processRecord.serviceType) {
                    services.add(userService.servicesByName.keyAt(i));
                }
            }

            for (ComponentName componentName : services) {
                userService.servicesByName.remove(componentName);
            }
        }
    }

    /**
     * Ignores a null record and every state other than 2.
     */
    public void onServiceStateChanged(ProxyBinder proxyBinder, int state, int userId) {
        if (proxyBinder == null) return;
        if (2 == state) {
            removeServiceByName(proxyBinder, userId);
        }

    }

    /**
     * Stores the binder on the intent record matching this intent and delivers it to every
     * connection whose record has an equal filter; connections bound with a different intent are
     * skipped. With no matching intent record the binder is neither stored nor delivered. A failed
     * delivery is printed and the loop continues.
     */
    public void publishService(ProxyBinder proxyBinder, Intent intent, IBinder service) {
        Intent.FilterComparison filter = new Intent.FilterComparison(intent);
        ServiceNames b = proxyBinder.records.get(filter);
        if (b != null) {
            b.binder = service;

            //向服务发起真实远端调用
            for (int i = proxyBinder.connections.size() - 1; i >= 0; i--) {
                ArrayList<ConnectionRecord> conn = proxyBinder.connections.valueAt(i);

                for (int j = 0; j < conn.size(); j++) {
                    ConnectionRecord c = conn.get(j);
                    if (!filter.equals(c.record.filter)) continue;

                    try {
                        ServiceDispatcher.dispatch(c.connection, proxyBinder.componentName, b, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        }
    }


    /**
     * Sets the flag bindService checks to choose a rebind; does nothing when no intent record
     * matches.
     */
    public void setRebindRequested(ProxyBinder proxyBinder, Intent intent, boolean rebindRequested) {
        ServiceNames b = proxyBinder.records.get(new Intent.FilterComparison(intent));
        if (b != null)
            b.rebind = rebindRequested;
    }

    //与Service建立的连接解除
    public boolean unbindConnection(IServiceConnection connection, int userId) {
        IBinder connectionBinder = connection.asBinder();

        ProxyBinder proxyBinder = findProxyBinder(connectionBinder, userId);
        if (proxyBinder != null) {
            ArrayList<ConnectionRecord> connections = proxyBinder.connections.get(connectionBinder);

            // iterate over a copy since matching records are removed from the list
            for (ConnectionRecord connectionRecord : new ArrayList<>(connections)) {
                if (connectionRecord.connection.asBinder() == connection.asBinder()) {
                    connections.remove(connectionRecord);
                    // Dropping the empty list keeps findProxyBinder from matching this binder
                    // again and lets the check below see zero connections.
                    if (connections.size() == 0) {
                        proxyBinder.connections.remove(connectionBinder);
                    }
                    try {
                        ServiceDispatcher.dispatch(proxyBinder.process.service, proxyBinder, connectionRecord.record.filter.getIntent());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (proxyBinder.startCount <= 0 && proxyBinder.connections.values().size() <= 0) {
                try {
                    ServiceDispatcher.dispatch(proxyBinder.process.service, proxyBinder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Per-user container; servicesByName also serves as the monitor that guards it.
     */
    class UserServices {

        static final int FLAG_SHOW = 1;

        public final ArrayMap<ComponentName, ProxyBinder> servicesByName = new ArrayMap<>();

        final ArrayMap<Intent.FilterComparison, ProxyBinder> servicesByIntent = new ArrayMap<>();

        final ArrayList<ProxyBinder> restarting = new ArrayList<>();

        final ArrayList<ProxyBinder> destroying = new ArrayList<>();

        final int userId;

        UserServices(int userId) {
            this.userId = userId;
        }
    }
}
