package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Fixes the argument its index names (a negative index counts from the end) before the call goes on:
// a package name becomes the host's, a user id the host's user.
public class ActionItem extends MethodHookBase {
    private final int index;

    public ActionItem(Context context, int index) {
        super(context);
        this.index = index;
    }

    @Override
    protected boolean invoke(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        int i = index < 0 && args != null ? args.length + index : index;
        if (args != null && i >= 0 && i < args.length) {
            if (args[i] instanceof String) {
                args[i] = context.getPackageName();
            } else if (args[i] instanceof Integer) {
                args[i] = 0;
            }
        }
        setResult(method.invoke(who, args));
        return true;
    }
}
