package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageParser;

import com.google.gson.Gson;
import com.multiboxing.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// The apps put into the container: each APK is parsed, copied into the container's data directory,
// its parsed package kept by PackageStore, and a record of it stored.
public class PackageInstallChecker {
    private static final PackageInstallChecker instance = new PackageInstallChecker();
    private static final String STORE = "container_apps";
    private static final String APK_NAME = "base.apk";

    public static PackageInstallChecker getInstance() {
        return instance;
    }

    public static PackageInstallChecker get() {
        return instance;
    }

    private SharedPreferences records() {
        return AppContext.getInstance().getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    // 0 when the app is in the container, -1 when the APK can't be read, -2 when it can't be copied.
    public synchronized int checkInstall(String apkPath, int flags) {
        PackageParser.Package pkg;
        try {
            pkg = ApkParser.parse(new File(apkPath));
        } catch (Exception e) {
            return -1;
        }
        File target = new File(VirtualDirectories.getDataFile(pkg.packageName), APK_NAME);
        try {
            if (!target.getCanonicalPath().equals(new File(apkPath).getCanonicalPath())) {
                FileUtils.copyFile(apkPath, target.getPath());
            }
        } catch (Exception e) {
            return -2;
        }
        PackageStore.save(pkg);
        RecordItem record = new RecordItem(pkg.packageName, target.getPath(), pkg.mVersionCode);
        records().edit().putString(pkg.packageName, new Gson().toJson(record)).commit();
        return 0;
    }

    public RecordItem findRecord(String packageName) {
        String json = records().getString(packageName, null);
        return json == null ? null : new Gson().fromJson(json, RecordItem.class);
    }

    public List<RecordItem> getInstalledApps(int flags) {
        List<RecordItem> apps = new ArrayList<RecordItem>();
        for (Object json : records().getAll().values()) {
            apps.add(new Gson().fromJson((String) json, RecordItem.class));
        }
        return apps;
    }

    // Keeps the app in the container, or with installed false takes it and its files out.
    // Answers whether the app was in the container.
    public synchronized boolean check(String packageName, int userId, boolean installed) {
        RecordItem record = findRecord(packageName);
        if (record != null && !installed) {
            records().edit().remove(packageName).commit();
            FileUtils.delete(VirtualDirectories.getDataFile(packageName).getPath());
        }
        return record != null;
    }
}
