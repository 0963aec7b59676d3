/*
 * Answers package lookups from the apps recorded by PackageInstallChecker, not from the system's
 * installed list. getPackageInfo parses the stored APK and points its source paths at the stored
 * copy. Service and activity lookups load each recorded app's parsed package from PackageStore,
 * then match by named component or by intent filters. Matches come back in new ResolveInfo
 * objects, and no match gives null instead of an empty list.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

// Answers package queries from the apps in the container.
public class PackageQueryCache {
    private static final PackageQueryCache instance = new PackageQueryCache();

    public static PackageQueryCache getInstance() {
        return instance;
    }

    public static PackageQueryCache get() {
        return instance;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        // An app without a record gets null, even if the system has it installed.
        RecordItem record = PackageInstallChecker.getInstance().findRecord(packageName);
        if (record == null) {
            return null;
        }
        // Parses the stored APK file; the result is null when the file can't be parsed.
        PackageInfo info = AppContext.getInstance().getPackageManager().getPackageArchiveInfo(record.path, flags);
        if (info != null) {
            // Archive info doesn't record where the APK lives, so both paths are set to the stored
            // copy for resources and code to load from it.
            info.applicationInfo.sourceDir = record.path;
            info.applicationInfo.publicSourceDir = record.path;
        }
        return info;
    }

    // The parsed packages of the container's apps the intent may go to: the one it names, or all.
    private static List<PackageParser.Package> packagesFor(Intent intent) {
        ComponentName component = intent.getComponent();
        // An explicit component's package takes precedence over setPackage. With neither, every
        // recorded app is searched.
        String packageName = component != null ? component.getPackageName() : intent.getPackage();
        List<PackageParser.Package> packages = new ArrayList<>();
        for (RecordItem record : PackageInstallChecker.getInstance().getInstalledApps(0)) {
            if (packageName == null || packageName.equals(record.packageName)) {
                // Apps whose parsed package PackageStore can't load are skipped.
                PackageParser.Package pkg = PackageStore.load(record.packageName);
                if (pkg != null) {
                    packages.add(pkg);
                }
            }
        }
        return packages;
    }

    private static boolean names(Intent intent, String className) {
        // Called only for intents that have a component; it compares full class names.
        return intent.getComponent().getClassName().equals(className);
    }

    // The service of a container app that the intent names, or whose filters match it.
    public ServiceInfo resolveService(Intent intent, int userId) {
        for (PackageParser.Package pkg : packagesFor(intent)) {
            for (PackageParser.Service service : pkg.services) {
                // An intent with a component matches by class name alone, and filters are ignored.
                // Otherwise the filters decide, and the first match found is returned.
                if (intent.getComponent() != null ? names(intent, service.info.name) : matchesAny(service.intents, intent)) {
                    return service.info;
                }
            }
        }
        return null;
    }

    // The container's services the intent resolves to, or null when none.
    public List<ResolveInfo> queryServices(Intent intent, int userId) {
        // At most one service is found, and it is wrapped in a one-item list.
        ServiceInfo info = resolveService(intent, userId);
        if (info == null) {
            return null;
        }
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = info;
        List<ResolveInfo> result = new ArrayList<>();
        result.add(resolved);
        return result;
    }

    // The container's activities the intent resolves to, or null when none.
    public List<ResolveInfo> queryActivities(Intent intent, int userId) {
        List<ResolveInfo> result = new ArrayList<>();
        for (PackageParser.Package pkg : packagesFor(intent)) {
            for (PackageParser.Activity activity : pkg.activities) {
                // Unlike services, every matching activity across all searched apps is collected.
                if (intent.getComponent() != null ? names(intent, activity.info.name) : matchesAny(activity.intents, intent)) {
                    ResolveInfo resolved = new ResolveInfo();
                    resolved.activityInfo = activity.info;
                    result.add(resolved);
                }
            }
        }
        // Callers must check for null, because no match never gives an empty list.
        return result.isEmpty() ? null : result;
    }

    private static boolean matchesAny(List<? extends PackageParser.IntentInfo> filters, Intent intent) {
        for (PackageParser.IntentInfo filter : filters) {
            // match returns a negative code when the action, type, scheme, data or categories
            // don't fit, so any nonnegative value counts as a match. The last argument is only a
            // log tag.
            if (filter.match(intent.getAction(), intent.getType(), intent.getScheme(), intent.getData(), intent.getCategories(), "") >= 0) {
                return true;
            }
        }
        return false;
    }
}
