/*
 * Turns an app's launcher icon into a Bitmap. If that app's icon cannot be loaded, it falls back
 * to the host app's icon, and it can still return null when both loads fail.
 */
package com.solrolor.lib.selectapp;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import unnamed.AppContext;

public class AppIconLoader {
	public static Bitmap getIcon(PackageManager pm, String packageName) {
		Bitmap bm = loadIcon(pm, packageName);
		if (bm == null) // if error, get host icon
			bm = loadIcon(pm, AppContext.get().getPackageName());
		return bm;
	}
	
	private static Bitmap loadIcon(PackageManager pm, String packageName) {
		try {
			// From API 26 the work goes to IconBitmapHelper; on older versions a drawable that is
			// not a BitmapDrawable fails the cast and yields null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return IconBitmapHelper.loadBitmap(pm, packageName);
			}
			try {
				Drawable icon = pm.getApplicationIcon(packageName);
				return ((BitmapDrawable) icon).getBitmap();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
