/*
 * Answers every hooked call with the one value fixed at construction, whatever the receiver,
 * method or arguments.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

// Answers a hooked method with a fixed value.
public class ValueHook extends MethodHookBase {
    private final Object value;

    public ValueHook(Context context, Object value) {
        super(context);
        this.value = value;
    }

    @Override
    protected boolean invoke(Object who, Method method, Object[] args) {
        setResult(value);
        return true;
    }
}
