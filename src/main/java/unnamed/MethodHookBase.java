package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.RemoteException;
import android.os.WorkSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// The handler of one hooked method. By default it hands the call on to the original service.
public class MethodHookBase {
    protected final Context context;
    private Object result;

    public MethodHookBase(Context context) {
        this.context = context;
    }

    // Handles the call and sets its result; false hands it on to the original untouched.
    protected boolean invoke(Object who, Method method, Object[] args) throws RemoteException, ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException, InvocationTargetException {
        setResult(method.invoke(who, args));
        return true;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    // The container's apps call with the host's identity.
    protected int getCallerUid() {
        return Process.myUid();
    }

    protected void clearWorkSource(Object[] args) {
        int index = indexOfClass(args, WorkSource.class);
        if (index >= 0) {
            args[index] = null;
        }
    }

    protected int indexOfClass(Object[] args, Class<?> type) {
        for (int i = 0; args != null && i < args.length; i++) {
            if (type.isInstance(args[i])) {
                return i;
            }
        }
        return -1;
    }
}
