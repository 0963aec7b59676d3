/*
 * Logs a warning with its throwable, tagged by the tracker's name, or by the category when there
 * is no tracker.
 */
package unnamed;

import android.util.Log;

public class EventLogger {
    public static void logEvent(Tracker tracker, String category, String event, Throwable error) {
        Log.w(tracker == null ? category : tracker.name, category + " " + event, error);
    }
}
