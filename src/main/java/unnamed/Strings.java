package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class Strings {
    public static String getString(Object value) {
        return (String) value;
    }
}
