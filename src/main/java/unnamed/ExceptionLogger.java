/*
 * Writes a throwable and its stack trace to the log at warning level under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class ExceptionLogger {
    public static void log(Throwable error) {
        Log.w("ExceptionLogger", error);
    }
}
