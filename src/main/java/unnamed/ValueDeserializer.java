package unnamed;

import java.lang.reflect.Type;

// Turns a stored value back into the type asked for.
public interface ValueDeserializer {
    Object deserialize(Object value, Type type);

    boolean accepts(Class<?> type);
}
