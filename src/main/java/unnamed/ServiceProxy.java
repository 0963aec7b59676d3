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
    private ServiceRegistry proxy;

    public static ServiceProxy getInstance() {
        synchronized (ServiceProxy.class) {
            if (instance == null) {
                instance = new ServiceProxy();
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        proxy = new ServiceRegistry();
    }

    @Override
    public int bindService(IBinder proxyBinder, Intent service, String callerPackage, int userId) {
        synchronized (this) {
            return proxy.unbindService(proxyBinder, service, callerPackage, userId);
        }
    }

    @Override
    public int bindServiceWithConnection(IBinder caller, IBinder token, Intent service, String resolvedType,
            IServiceConnection connection, int flags, int userId) {
        synchronized (this) {
            return proxy.bindService(caller, token, service, resolvedType, connection, flags, userId);
        }
    }

    @Override
    public boolean unbindService(IServiceConnection connection, int userId) {
        synchronized (this) {
            return proxy.unbindConnection(connection, userId);
        }
    }

    @Override
    public void releaseService(IBinder proxyBinder, int mode, int flags, int userId, int processId) {
        synchronized (this) {
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                proxy.onServiceStateChanged(serviceBinder, mode, processId);
            }
        }
    }

    @Override
    public void stopService(IBinder proxyBinder, Intent service, boolean force, int userId) {
        synchronized (this) {
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                proxy.setRebindRequested(serviceBinder, service, force);
            }
        }
    }

    @Override
    public ComponentName startService(IBinder contenter, Intent service, String callerPackage, int userId) {
        synchronized (this) {
            return proxy.startService(contenter, service, userId, true);
        }
    }

    @Override
    public void linkService(IBinder proxyBinder, Intent service, IBinder innerBinder, int userId) {
        synchronized (this) {
            ProxyBinder serviceBinder = (ProxyBinder) proxyBinder;
            if (serviceBinder != null) {
                proxy.publishService(serviceBinder, service, innerBinder);
            }
        }

    }

    @Override
    public boolean publishService(ComponentName component, IBinder innerBinder, int callUserId, int serviceId) {
        synchronized (this) {
            return proxy.stopServiceToken(component, innerBinder, callUserId, serviceId);
        }
    }

    @Override
    public IBinder getServiceBinder(Intent service, String resolvedType, int userId) {
        synchronized (this) {
            return proxy.peekService(service, resolvedType, userId);
        }
    }

    @Override
    public boolean isProxyBinder(IBinder binder) {
        return binder instanceof ProxyBinder;
    }

    @Override
    public void updateServiceForeground(ComponentName component, IBinder token, int id, Notification notification, boolean keepNotification, int userId) {
        ProxyBinder proxyBinder = (ProxyBinder) token;
        if (proxyBinder != null) {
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
        return proxy.getRunningServices(userId);
    }


    public void addProcess(ProcessRecord processRecord) {
        proxy.removeServicesOfProcess(processRecord);
    }
}
