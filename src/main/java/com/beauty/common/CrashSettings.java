/*
 * Keeps the enabled flag in a private preferences store named by STORE, and reads any raw value
 * from any store by name and key. Both paths open their store through PrefsHelper.
 */
package com.beauty.common;

import android.content.Context;

// The no-crash switch of the notice dialog, and the stored selections.
public class CrashSettings {
    private static final String STORE = "crash_settings";
    private static final String KEY_ENABLED = "enabled";

    /**
     * Returns false until setEnabled has stored a value.
     */
    public static boolean isEnabled(Context context) {
        return PrefsHelper.getSharedPreferences(context, STORE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        PrefsHelper.getSharedPreferences(context, STORE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * Map.get gives null when the key is absent, and the caller must cast the Object to the type
     * that was written.
     */
    public static Object getValue(Context context, String store, String key) {
        return PrefsHelper.getSharedPreferences(context, store).getAll().get(key);
    }
}
