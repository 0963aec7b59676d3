package unnamed;

// Turns a value of the types it accepts into what is stored.
public interface ValueSerializer {
    Object serialize(Object object);

    boolean accepts(Class<?> type);
}
