// Stand-in for the container's runtime, the stub process that loads a container app's code and runs
// its services. Here it runs the named Service class in this process, through its lifecycle calls,
// posted to the main looper as a process would handle them after the service manager's call returns.
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ServiceRuntime {
    private final Context context;
    private final int userId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Map<IBinder, Service> services = new HashMap<>();

    public ServiceRuntime(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    public void scheduleCreateService(final ProxyBinder token, final ServiceInfo info) {
        handler.post(() -> {
            try {
                Service service = (Service) Class.forName(info.name, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, context);
                services.put(token, service);
                service.onCreate();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void scheduleServiceArgs(final ProxyBinder token, final int startId, final int flags, final Intent intent) {
        handler.post(() -> services.get(token).onStartCommand(intent, flags, startId));
    }

    public void scheduleBindService(final ProxyBinder token, final Intent intent, final boolean rebind) {
        handler.post(() -> {
            Service service = services.get(token);
            if (rebind) {
                service.onRebind(intent);
            } else {
                ServiceProxy.getInstance().publishService(token, intent, service.onBind(intent), userId);
            }
        });
    }

    public void scheduleUnbindService(final ProxyBinder token, final Intent intent) {
        handler.post(() -> {
            if (services.get(token).onUnbind(intent)) {
                ServiceProxy.getInstance().unbindFinished(token, intent, true, userId);
            }
        });
    }

    public void scheduleStopService(final ProxyBinder token) {
        handler.post(() -> services.remove(token).onDestroy());
    }
}
