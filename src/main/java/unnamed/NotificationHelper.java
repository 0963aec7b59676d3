/*
 * Posts and removes notifications through the system NotificationManager, tagging each one
 * "package@userId". The same id used by two apps, or by one app under two users, then stays
 * distinct. The shared instance looks up the manager from the app context on each call.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

// Shows and cancels the notifications of the container's apps, tagged by app and user.
public class NotificationHelper {
    private static final NotificationHelper instance = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return instance;
    }

    private NotificationManager manager() {
        return (NotificationManager) AppContext.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(int userId, int id, String packageName, Notification notification) {
        manager().notify(packageName + "@" + userId, id, notification);
    }

    public void cancelNotification(int userId, int id, String packageName) {
        // Cancelling needs the same package, user and id as the notify call, for example tag
        // "com.a@0" with id 5, or nothing is removed.
        manager().cancel(packageName + "@" + userId, id);
    }
}
