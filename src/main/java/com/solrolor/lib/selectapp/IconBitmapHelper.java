/*
 * Renders the drawable the package manager returns for a package onto a new ARGB_8888 bitmap at
 * the drawable's own size. An unknown package throws NameNotFoundException to the caller.
 */
package com.solrolor.lib.selectapp;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

// Draws an app's icon, adaptive ones included, into a bitmap.
public class IconBitmapHelper {
    public static Bitmap loadBitmap(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        Drawable icon = pm.getApplicationIcon(packageName);
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes of zero or
        // less, so each side is kept at least 1 pixel.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }
}
