/*
 * Null and the empty string both count as empty, and whitespace does not.
 */
package unnamed;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
