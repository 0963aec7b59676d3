/*
 * Declares the operations the container's service manager carries out for its apps' services:
 * starting, stopping, binding, unbinding, publishing binders, foreground updates and listing
 * running services. Each call carries the container user id it acts for, and the proxyBinder
 * arguments are the service tokens the manager hands out.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.IServiceConnection;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

// The calls the container's service manager answers for the apps inside it.
public abstract class ServiceBinderStub {
    public abstract int stopService(IBinder caller, Intent service, String resolvedType, int userId);

    public abstract int bindService(IBinder caller, IBinder token, Intent service, String resolvedType,
            IServiceConnection connection, int flags, int userId);

    public abstract boolean unbindService(IServiceConnection connection, int userId);

    public abstract void releaseService(IBinder proxyBinder, int mode, int flags, int userId, int processId);

    public abstract void unbindFinished(IBinder proxyBinder, Intent service, boolean doRebind, int userId);

    public abstract ComponentName startService(IBinder caller, Intent service, String callerPackage, int userId);

    public abstract void publishService(IBinder proxyBinder, Intent service, IBinder innerBinder, int userId);

    public abstract boolean stopServiceToken(ComponentName component, IBinder token, int startId, int userId);

    public abstract IBinder peekService(Intent service, String resolvedType, int userId);

    public abstract boolean isProxyBinder(IBinder binder);

    public abstract void updateServiceForeground(ComponentName component, IBinder token, int id, Notification notification,
            boolean keepNotification, int userId);

    public abstract ServiceInfoResult<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum, int flags, int userId);
}
