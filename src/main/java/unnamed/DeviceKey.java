/*
 * Reads and writes typed values in private preference files chosen by name. Each getter opens the
 * named store and returns the caller's default when the key is absent. Each setter writes one
 * value with apply(). decode only casts its argument to String.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Values kept by store name and key in the app's shared preferences.
public class DeviceKey {
    public static String decode(Object value) {
        // A value that isn't a String throws ClassCastException here; null passes through as null.
        return (String) value;
    }

    /**
     * The store name picks the file, so the same key in two stores holds two separate values;
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String store, String key, String defaultValue) {
        return prefs(context, store).getString(key, defaultValue);
    }

    public static void setString(Context context, String store, String key, String value) {
        // apply() changes the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs(context, store).edit().putString(key, value).apply();
    }

    /**
     * Behaves exactly like setString.
     */
    public static void putString(Context context, String store, String key, String value) {
        setString(context, store, key, value);
    }

    public static int getInt(Context context, String store, String key, int defaultValue) {
        return prefs(context, store).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String store, String key, int value) {
        prefs(context, store).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String store, String key, long defaultValue) {
        return prefs(context, store).getLong(key, defaultValue);
    }

    public static void setLong(Context context, String store, String key, long value) {
        prefs(context, store).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String store, String key, boolean defaultValue) {
        return prefs(context, store).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String store, String key, boolean value) {
        prefs(context, store).edit().putBoolean(key, value).apply();
    }
}
