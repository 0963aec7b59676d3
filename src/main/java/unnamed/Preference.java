package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class Preference {
    public static String decode(Object value) {
        return (String) value;
    }
}
