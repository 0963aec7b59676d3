/*
 * Opens a named SharedPreferences store in private mode, so every caller passing the same name
 * shares one store.
 */
package com.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
