/*
 * Routes calls on a system service through handlers that are registered under decoded method
 * names; the descriptor and service name are decoded the same way. One handler,
 * RemoteInvocationHandler, edits the argument array before delegating to the base invocation. The
 * other two are ValueHook instances, built with false and with null.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AccountManagerProxy extends ServiceProxyHandler {

    public AccountManagerProxy(Context context) {
        super(context);
    }

    @Override
    public String getDescriptor() {
        return ServiceProxyHandler.decode("");
    }

    @Override
    public String getServiceName() {
        return LogoffDialog.decode("");
    }

    @Override
    protected void initHandlers() {
        addHandler(ServiceProxyHandler.decode(""), new RemoteInvocationHandler(context));
        addHandler(LogoffDialog.decode(""), new ValueHook(context, false));
        addHandler(ServiceProxyHandler.decode(""), new ValueHook(context, null));
    }

    static class RemoteInvocationHandler extends MethodHookBase {

        public RemoteInvocationHandler(Context context) {
            super(context);
        }

        @Override
        protected boolean invoke(Object who, Method method, Object[] args)
                throws RemoteException, ClassNotFoundException,
                IllegalAccessException, NoSuchFieldException,
                InvocationTargetException {
            // When BuildInfo.isEnabled() is true, the first argument whose class matches
            // CallerInfo.getPidClass() is replaced with getCallerUid(). The pidIndex >= 0 test
            // skips calls that have no such argument. clearWorkSource then runs on every call, so
            // super.invoke always receives the edited array.
            if (BuildInfo.isEnabled()) {
                int pidIndex = indexOfClass(args, CallerInfo.getPidClass());
                if (pidIndex >= 0) {
                    args[pidIndex] = getCallerUid();
                }
            }
            clearWorkSource(args);
            return super.invoke(who, method, args);
        }
    }
}
