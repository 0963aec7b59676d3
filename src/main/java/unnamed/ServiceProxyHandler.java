package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Hooks a system service for the container's apps: a proxy of the service's interface sends each call
// to the handler registered for the method's name, and every other call to the original service.
public abstract class ServiceProxyHandler {
    protected final Context context;
    private final Map<String, MethodHookBase> handlers = new HashMap<>();
    private IInterface original;

    public ServiceProxyHandler(Context context) {
        this.context = context;
    }

    public static String decode(Object value) {
        return (String) value;
    }

    public abstract String getServiceName();

    public String getDescriptor() {
        return null;
    }

    // The AIDL interface, by default the service's descriptor.
    public String getInterfaceName() {
        return getDescriptor();
    }

    protected abstract void initHandlers();

    protected void addHandler(String methodName, MethodHookBase handler) {
        handlers.put(methodName, handler);
    }

    protected void register(String methodName, MethodHookBase handler) {
        addHandler(methodName, handler);
    }

    // The original service's interface, through its Stub's asInterface.
    public IInterface createInterface() {
        try {
            IBinder binder = ServiceManager.getService(getServiceName());
            Class<?> stub = Class.forName(getInterfaceName() + "$Stub");
            return (IInterface) stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized Object getProxy() {
        if (original == null) {
            original = createInterface();
            initHandlers();
        }
        final IInterface service = original;
        return Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(), (proxy, method, args) -> {
            MethodHookBase handler = handlers.get(method.getName());
            try {
                if (handler != null && handler.invoke(service, method, args)) {
                    return handler.getResult();
                }
                return method.invoke(service, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
