package com.beauty.common;

import android.content.Context;

// Reads a value from the app's default preferences store.
public class PreferenceUtils {
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = PrefsHelper.getSharedPreferences(context, context.getPackageName() + "_preferences").getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
