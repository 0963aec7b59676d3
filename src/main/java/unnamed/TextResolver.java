package unnamed;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class TextResolver {
    public static String resolve(Object value) {
        return (String) value;
    }
}
