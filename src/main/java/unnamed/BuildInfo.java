/*
 * Static device checks. The maker tests compare Build.MANUFACTURER ignoring case, and the version
 * tests compare SDK_INT with O (26), Q (29) and S (31); isEnabled and isSupported are the same
 * test. getProperty passes the key and default to SystemPropertyReader.
 */
package unnamed;

import android.os.Build;

// Checks on the device's maker and Android version.
public class BuildInfo {
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isNewerSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isNewestSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static String getProperty(String key, String defaultValue) {
        return SystemPropertyReader.get(key, defaultValue);
    }
}
