package unnamed;

import java.lang.reflect.Field;

// A field found by reflection; of() gives null when the class has no such field.
public class FieldRef<T> {
    private final Field field;

    private FieldRef(Field field) {
        this.field = field;
    }

    public static <T> FieldRef<T> of(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return new FieldRef<>(field);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public T get(Object owner) throws IllegalAccessException {
        return (T) field.get(owner);
    }
}
