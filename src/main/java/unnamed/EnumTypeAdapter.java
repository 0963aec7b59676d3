/*
 * Converts enum constants to their declared names and back, for any type assignable to Enum.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 枚举转换器
 *
 */
public final class EnumTypeAdapter implements ValueSerializer, ValueDeserializer {
    
    @Override
    public final Object serialize(Object object) {
        return ((Enum) object).name();
    }
    
    @Override
    public final Object deserialize(Object value, Type type) {
        // Throws IllegalArgumentException when no constant matches the string exactly.
        return Enum.valueOf(((Class) type), value.toString());
    }
    
    @Override
    public final boolean accepts(Class<?> type) { return Enum.class.isAssignableFrom(type); }
    
}
