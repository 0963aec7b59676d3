package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class StringUnscrambler {
    public static String unscramble(Object value) {
        return (String) value;
    }
}
