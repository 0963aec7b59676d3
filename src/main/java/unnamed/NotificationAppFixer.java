/*
 * Rewrites a notification so the host process can post it as if it came from package pkg. apply
 * runs fixNotification on the notification and on its publicVersion. Each run finds an APK path
 * for pkg, first from a disk cache file and then from the installed package. It lets the helper
 * prepare and fix icons or resources, and takes the small icon from the host's ApplicationInfo. It
 * then stamps a copy of that ApplicationInfo, renamed to pkg, into every RemoteViews and into the
 * extras bundle. On devices whose build property matches a prefix, it drops every RemoteViews so
 * the notification is shown from its standard fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solrolor.lib.BeautyOrderParams;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;

import java.io.File;

@TargetApi(21)
public class NotificationAppFixer extends NotificationHook {

    NotificationAppFixer() {
    }

    /**
     * Returns the first non-null app info found in the ticker, content, big content and heads-up
     * views, in that order, checking the last two only on API levels that have them.
     */
    private ApplicationInfo getNotificationAppInfo(Notification nf) {
        ApplicationInfo info = getRemoteViewsAppInfo(nf.tickerView);
        if (info != null) return info;
        info = getRemoteViewsAppInfo(nf.contentView);
        if (info != null) return info;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            info = getRemoteViewsAppInfo(nf.bigContentView);
            if (info != null) return info;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            info = getRemoteViewsAppInfo(nf.headsUpContentView);
            if (info != null) return info;
        }
        return null;
    }

    private void setRemoteViewsAppInfo(RemoteViews remoteViews, ApplicationInfo info) {
        if (remoteViews != null) {
            RemoteViewsHelper.INSTANCE.setAppInfo(remoteViews, info);
        }
    }

    /**
     * Returns false only for a null notification and otherwise always true. A missing APK leaves
     * apkPath null rather than failing. The order matters: prepare runs before the icon and
     * resource fixes, and clearRemoteViews runs after app info is written into the views.
     */
    private boolean fixNotification(Context appContext, String pkg, Notification nf) {
        if (nf == null) {
            return false;
        }

        ApplicationInfo info = getHostContext().getApplicationInfo();
        String apkPath = null;
        boolean hasInstalled = false;

        try {
            // A failure to read the cache location is printed and swallowed, so the code goes on
            // to the installed-package lookup.
            File apkFile = StorageDirs.getDiskCacheDir(pkg);
            if (apkFile.exists())
                apkPath = apkFile.getAbsolutePath();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The installed package is tried only when no cached file exists, and hasInstalled is set
        // only on this path, which tells fixIcon where the APK came from.
        if (TextUtils.isEmpty(apkPath)) {
            PackageInfo packageInfo = getPackageInfo(pkg);
            if (packageInfo != null) {
                apkPath = packageInfo.applicationInfo.sourceDir;
                hasInstalled = true;
            }
        }

        getHelper().prepare(appContext, nf);

        // From API 23 the icons are Icon objects and are fixed directly; below that, the content
        // view's resources are fixed instead. Both branches are skipped when no app context was
        // found for pkg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (appContext != null) {
                getHelper().fixIcon(nf.getSmallIcon(), appContext, hasInstalled);
                getHelper().fixIcon(nf.getLargeIcon(), appContext, hasInstalled);
            }
        } else if (appContext != null) {
            getHelper().fixResources(appContext.getResources(), nf.contentView, false, nf);
        }

        // Same style icon
        nf.icon = info.icon;

        // The host's info is copied so the host's own ApplicationInfo is not changed; only the
        // package name and both source paths point at pkg and its APK.
        ApplicationInfo newInfo = new ApplicationInfo(info);
        newInfo.packageName = pkg;
        newInfo.publicSourceDir = apkPath;
        newInfo.sourceDir = apkPath;
        setRemoteViewsAppInfo(nf.tickerView, newInfo);
        setRemoteViewsAppInfo(nf.contentView, newInfo);
        setRemoteViewsAppInfo(nf.bigContentView, newInfo);
        setRemoteViewsAppInfo(nf.headsUpContentView, newInfo);

        clearRemoteViews(nf);
        // The extras bundle is read by reflection; when present, it gets the same rewritten info
        // under the "android.appInfo" key.
        Bundle extras = (Bundle) NotificationReflector.of(nf).get("extras");
        if (extras != null) {
            extras.putParcelable("android.appInfo", newInfo);
        }

        return true;
    }

    private ApplicationInfo getRemoteViewsAppInfo(RemoteViews remoteViews) {
        if (remoteViews != null) {
            return RemoteViewsHelper.INSTANCE.getAppInfo(remoteViews);
        }
        return null;
    }

    /**
     * Does nothing unless the property named by key is non-empty and its lower-cased value starts
     * with prefix; when it matches, all four custom views are set to null.
     */
    private void clearRemoteViews(Notification notification) {
        String key = BeautyOrderParams.get("");
        String value = BuildInfo.getProperty(key, "");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String prefix = OrderInfoAppUserRequest.M("");
        if (!value.toLowerCase().startsWith(prefix)) {
            return;
        }
        if (notification.contentView != null) {
            notification.contentView = null;
        }
        if (notification.headsUpContentView != null) {
            notification.headsUpContentView = null;
        }
        if (notification.bigContentView != null) {
            notification.bigContentView = null;
        }
        if (notification.tickerView != null) {
            notification.tickerView = null;
        }
    }

    @Override
    public boolean apply(int userId, Notification notification, String pkg) {
        Context appContext = getContext(pkg);
        // The non-short-circuit | makes both calls run even when the first returns true. A null
        // publicVersion makes the second call return false, so the result is true if either
        // notification was fixed.
        return fixNotification(appContext, pkg, notification) | fixNotification(appContext, pkg, notification.publicVersion);
    }
}
