/*
 * Wraps one object and reads a field's value by name through reflection. It starts at the object's
 * class and walks up through the superclasses until one declares the field.
 */
package unnamed;

import java.lang.reflect.Field;

// Reads an object's fields by name, its class's and its superclasses'.
public class NotificationReflector {
    private final Object target;

    private NotificationReflector(Object target) {
        this.target = target;
    }

    public static NotificationReflector of(Object target) {
        return new NotificationReflector(target);
    }

    public Object get(String name) {
        // The nearest declaring class wins, so a subclass field hides a superclass field of the
        // same name. Any reflective failure moves the search up a level.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        // Returns null both when no class declares the field and when the field holds null.
        return null;
    }
}
