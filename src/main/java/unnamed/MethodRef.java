package unnamed;

import java.lang.reflect.Method;

// A static method found by reflection; of() gives null when the class has no such method.
public class MethodRef<T> {
    private final Method method;

    private MethodRef(Method method) {
        this.method = method;
    }

    public static <T> MethodRef<T> of(Class<?> type, String name) {
        try {
            Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            return new MethodRef<>(method);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public T call(Object[] args) {
        try {
            return (T) method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
