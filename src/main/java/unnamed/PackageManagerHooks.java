package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class PackageManagerHooks {
    public static String decode(Object value) {
        return (String) value;
    }

    public static String get(Object value) {
        return decode(value);
    }

    public static String getText(Object value) {
        return decode(value);
    }
}
