/*
 * Persists which package the user picked, under one key in the "appfile" store through DeviceKey.
 * Until something is saved, DoubleOpenActivity.hostPackage is returned.
 */
package com.solrolor.lib.selectapp;

import android.content.Context;

import com.solrolor.lib.DoubleOpenActivity;

import unnamed.DeviceKey;

public class CurrentAppStore {
	public static final String PREFS_NAME = "appfile";
    public static final String KEY_CURRENT_APP = "currentapp";
    
	public static String getCurrentApp(Context context) {
		return DeviceKey.getString(context, PREFS_NAME, KEY_CURRENT_APP, DoubleOpenActivity.hostPackage);
	}
	
	public static String get(Context context) {
		return getCurrentApp(context);
	}

	public static void setCurrentApp(Context context, String packageName){
		DeviceKey.putString(context, PREFS_NAME, KEY_CURRENT_APP, packageName);
	}
}
