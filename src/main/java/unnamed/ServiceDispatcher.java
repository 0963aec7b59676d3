package unnamed;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

// Sends the service manager's lifecycle calls to a service's process, and binders to clients.
public class ServiceDispatcher {
    // Create the service.
    public static void dispatch(ServiceRuntime process, ProxyBinder service, ServiceInfo info, int processState) throws RemoteException {
        process.scheduleCreateService(service, info);
    }

    // Hand it a start's arguments.
    public static void dispatch(ServiceRuntime process, ProxyBinder service, Intent intent, boolean taskRemoved, int flags,
            Integer startId) throws RemoteException {
        process.scheduleServiceArgs(service, startId, flags, intent);
    }

    // Bind, or rebind, it for an intent.
    public static void dispatch(ServiceRuntime process, ProxyBinder service, Intent intent, boolean rebind, int processState,
            long sequence) throws RemoteException {
        dispatch(process, service, intent, rebind, processState);
    }

    public static void dispatch(ServiceRuntime process, ProxyBinder service, Intent intent, boolean rebind, int processState)
            throws RemoteException {
        process.scheduleBindService(service, intent, rebind);
    }

    // Unbind it for an intent.
    public static void dispatch(ServiceRuntime process, ProxyBinder service, Intent intent) throws RemoteException {
        process.scheduleUnbindService(service, intent);
    }

    // Stop it.
    public static void dispatch(ServiceRuntime process, ProxyBinder service) throws RemoteException {
        process.scheduleStopService(service);
    }

    // Connect a client to the binder the service published.
    public static void dispatch(IServiceConnection connection, ComponentName name, ServiceNames names, boolean dead)
            throws RemoteException {
        ConnectionCompat.instance.connected(connection, name, names.binder, dead);
    }
}
