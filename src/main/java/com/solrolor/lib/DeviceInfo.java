/*
 * Fills static fields once, in init, from the package manager, the manifest metadata and the
 * secure Android ID. Until init runs, the strings keep their defaults and versionCode is 0. The
 * Build fields are set when the class loads, so they are ready even without init.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.UUID;

// What the server calls send about this device and app: from the context, Build and the manifest.
public class DeviceInfo {
    public static String packageName = "";
    public static int versionCode;
    public static String versionName = "";
    /**
     * Stays "0" when the manifest has no metadata bundle.
     */
    public static String metaChannel = "0";
    public static String channel = "";
    public static String androidId = "";
    public static String imei = "";
    public static String uniqueId = "";
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
    public static String manufacturer = Build.MANUFACTURER;
    public static String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle meta = app.metaData;
            if (meta != null) {
                // Bundle.get returns null for a missing key, and String.valueOf turns that null
                // into the text "null".
                metaChannel = String.valueOf(meta.get("channel"));
                channel = String.valueOf(meta.get("channel_key"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the version and channel fields keep their earlier values,
            // and the ID steps below still run.
            e.printStackTrace();
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null, and it is stored as an empty string instead.
        androidId = id == null ? "" : id;
        // imei holds the same value as androidId.
        imei = androidId;
        // nameUUIDFromBytes gives a name-based UUID, so the same package, Android ID and model
        // always yield the same uniqueId.
        uniqueId = UUID.nameUUIDFromBytes((packageName + androidId + model).getBytes()).toString();
    }
}
