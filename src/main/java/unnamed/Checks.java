/*
 * When expression is false, throws IllegalArgumentException whose message is formatted from
 * message and args.
 */
package unnamed;

class Checks {
    static void check(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, args));
        }
    }
}
