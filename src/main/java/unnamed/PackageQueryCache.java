package unnamed;

import android.content.pm.PackageInfo;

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
        RecordItem record = PackageInstallChecker.getInstance().findRecord(packageName);
        if (record == null) {
            return null;
        }
        PackageInfo info = AppContext.getInstance().getPackageManager().getPackageArchiveInfo(record.path, flags);
        if (info != null) {
            info.applicationInfo.sourceDir = record.path;
            info.applicationInfo.publicSourceDir = record.path;
        }
        return info;
    }
}
