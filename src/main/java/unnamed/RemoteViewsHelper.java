/*
 * Reads or replaces the hidden mApplication field of a RemoteViews by reflection, looking the
 * field up again on each call.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

// The app a RemoteViews inflates its layout from (its hidden mApplication).
public class RemoteViewsHelper {
    public static final RemoteViewsHelper INSTANCE = new RemoteViewsHelper();

    private Field field() throws NoSuchFieldException {
        Field field = RemoteViews.class.getDeclaredField("mApplication");
        field.setAccessible(true);
        return field;
    }

    public ApplicationInfo getAppInfo(RemoteViews remoteViews) {
        try {
            return (ApplicationInfo) field().get(remoteViews);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or cannot be read, the caller gets null.
            return null;
        }
    }

    public void setAppInfo(RemoteViews remoteViews, ApplicationInfo info) {
        try {
            field().set(remoteViews, info);
        } catch (ReflectiveOperationException e) {
            // A failed set only prints the stack trace, and the views keep their old app.
            e.printStackTrace();
        }
    }
}
