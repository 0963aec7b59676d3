package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.lang.reflect.Field;

// A fix the container applies to a container app's notification before the system shows it.
public abstract class NotificationHook {
    private final Helper helper = new Helper();

    public abstract boolean apply(int userId, Notification notification, String pkg);

    protected Context getHostContext() {
        return AppContext.getInstance().getContext();
    }

    // The container app's own context, or null when the system can't make one.
    protected Context getContext(String pkg) {
        try {
            return getHostContext().createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    protected PackageInfo getPackageInfo(String pkg) {
        return PackageQueryCache.getInstance().getPackageInfo(pkg, 0, 0);
    }

    protected Helper getHelper() {
        return helper;
    }

    public static class Helper {
        public void prepare(Context appContext, Notification notification) {
            if (notification.extras == null) {
                notification.extras = new Bundle();
            }
        }

        // A resource icon of an app the system doesn't know can't be drawn: it is drawn with the app's
        // context into a bitmap icon's data.
        public void fixIcon(Icon icon, Context appContext, boolean installed) {
            if (icon == null || installed || icon.getType() != Icon.TYPE_RESOURCE) {
                return;
            }
            try {
                Icon bitmapIcon = Icon.createWithBitmap(((android.graphics.drawable.BitmapDrawable) icon.loadDrawable(appContext)).getBitmap());
                for (Field field : Icon.class.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(icon, field.get(bitmapIcon));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Before M: the layouts already point at the app, whose resources the system reads from
        // the source path the fixer sets, so nothing more is needed here.
        public void fixResources(Resources resources, RemoteViews remoteViews, boolean installed, Notification notification) {
        }
    }
}
