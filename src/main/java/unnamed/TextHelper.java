/*
 * Counts both null and zero-length sequences as empty.
 */
package unnamed;

public class TextHelper {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
