/*
 * Singleton that answers service calls (start, stop, bind, unbind, publish, peek, foreground
 * updates and running-service queries) by forwarding each one to a ServiceRegistry. init must run
 * before any forwarded call, because it creates the registry. Nine of the registry calls hold the
 * instance lock, so they run one at a time; getRunningServices and removeServicesOfProcess run
 * without it. ProxyBinder tokens carry each service's foreground id and notification.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ServiceProxy extends ServiceBinderStub {

    public static final int MODE_PROXY = 2;

    private static ServiceProxy instance;
    private Context context;
    private ServiceRegistry registry;

    public static ServiceProxy getInstance() {
        // Creation is done under the class lock, so concurrent first calls still produce one
        // instance.
        synchronized (ServiceProxy.class) {
            if (instance == null) {
                instance = new ServiceProxy();
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Calling init again replaces the registry, and with it all tracked service state.
        registry = new ServiceRegistry();
    }

    @Override
    public int stopService(IBinder caller, Intent service, String resolvedType, int userId) {
        synchronized (this) {
            return registry.stopService(caller, service, resolvedType, userId);
        }
    }

    @Override
    public int bindService(IBinder caller, IBinder token, Intent service, String resolvedType,
            IServiceConnection connection, int flags, int userId) {
        synchronized (this) {
            return registry.bindService(caller, token, service, resolvedType, connection, flags, userId);
        }
    }

    @Override
    public boolean unbindService(IServiceConnection connection, int userId) {
        synchronized (this) {
            return registry.unbindConnection(connection, userId);
        }
    }

    @Override
    public void releaseService(IBinder proxyBinder, int mode, int flags, int userId, int processId) {
        synchronized (this) {
            // A binder that is not a ProxyBinder throws ClassCastException here; a null binder is
            // skipped.
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                registry.onServiceStateChanged(serviceBinder, mode, processId);
            }
        }
    }

    @Override
    public void unbindFinished(IBinder proxyBinder, Intent service, boolean doRebind, int userId) {
        synchronized (this) {
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                registry.setRebindRequested(serviceBinder, service, doRebind);
            }
        }
    }

    @Override
    public ComponentName startService(IBinder caller, Intent service, String callerPackage, int userId) {
        synchronized (this) {
            return registry.startService(caller, service, userId, true);
        }
    }

    @Override
    public void publishService(IBinder proxyBinder, Intent service, IBinder innerBinder, int userId) {
        synchronized (this) {
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                registry.publishService(serviceBinder, service, innerBinder);
            }
        }

    }

    @Override
    public boolean stopServiceToken(ComponentName component, IBinder token, int startId, int userId) {
        synchronized (this) {
            return registry.stopServiceToken(component, token, startId, userId);
        }
    }

    @Override
    public IBinder peekService(Intent service, String resolvedType, int userId) {
        synchronized (this) {
            return registry.peekService(service, resolvedType, userId);
        }
    }

    @Override
    public boolean isProxyBinder(IBinder binder) {
        // This is a pure type check on the binder, so it takes no lock.
        return binder instanceof ProxyBinder;
    }

    @Override
    public void updateServiceForeground(ComponentName component, IBinder token, int id, Notification notification, boolean keepNotification, int userId) {
        ProxyBinder proxyBinder = (ProxyBinder) token;
        if (proxyBinder != null) {
            // A non-zero id puts the service in the foreground and requires a notification.
            // Changing the id first cancels the notification shown under the old id. Example: with
            // foregroundId 5, a call with id 7 cancels 5, stores 7 and shows 7. A repeat call with
            // id 7 only replaces and reshows the notification.
            if (id != 0) {
                if (notification == null) {
                    throw new IllegalArgumentException(Strings.getString(""));
                }
                if (proxyBinder.foregroundId != id) {
                    if (proxyBinder.foregroundId != 0) {
                        NotificationHelper.getInstance().cancelNotification(userId, proxyBinder.foregroundId, proxyBinder.serviceInfo.packageName);
                    }
                    proxyBinder.foregroundId = id;
                }
                proxyBinder.notification = notification;
                NotificationHelper.getInstance().showNotification(userId, id, proxyBinder.serviceInfo.packageName, notification);
            } else if (keepNotification) {
                NotificationHelper.getInstance().cancelNotification(userId, proxyBinder.foregroundId, proxyBinder.serviceInfo.packageName);
                proxyBinder.foregroundId = 0;
                proxyBinder.notification = null;
            }
        }
    }

    @Override
    public ServiceInfoResult<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum, int flags, int userId) {
        // Only userId reaches the registry, so the result is not limited by maxNum or flags here.
        return registry.getRunningServices(userId);
    }


    public void removeServicesOfProcess(ProcessRecord processRecord) {
        // Unlike most registry calls, this one does not take the instance lock.
        registry.removeServicesOfProcess(processRecord);
    }
}
