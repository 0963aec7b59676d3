package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class StringLookup {
    public static String lookup(Object value) {
        return (String) value;
    }
}
