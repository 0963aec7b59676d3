package unnamed;

// The type of the caller-id argument the account hooks replace with the host's uid.
public class CallerInfo {
    public static Class<?> getPidClass() {
        return Integer.class;
    }
}
