/*
 * Writes a debug line of the form "message: value" under the given tag.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message, Object value) {
        Log.d(tag, message + ": " + value);
    }
}
