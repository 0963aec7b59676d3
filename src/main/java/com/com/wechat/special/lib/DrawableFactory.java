/*
 * Builds GradientDrawables through one shape helper that sets fill, stroke and corner radius. Each
 * factory call returns a new drawable, so changing one leaves the others unchanged. Widths and
 * radii are raw pixels, except in createFilledStrokedA, which converts dips using the context.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import unnamed.ScreenUtils;

// Plain solid and stroked shapes for the dialogs' buttons and the selected tiles.
public class DrawableFactory {
    private static final int ACCENT = Color.rgb(0xE0, 0x40, 0x60);
    private static final int LIGHT = Color.rgb(0xFF, 0xF0, 0xF3);

    private static GradientDrawable shape(int fill, int strokeWidth, int stroke, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(strokeWidth, stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createThickStroke() {
        // Transparent fill with a 6 px accent border and square corners, so only the frame shows
        // over the tile.
        return shape(Color.TRANSPARENT, 6, ACCENT, 0);
    }

    public static GradientDrawable createStrokedRounded() {
        return shape(Color.WHITE, 2, ACCENT, 12);
    }

    public static GradientDrawable createStrokedFilled() {
        return shape(LIGHT, 2, ACCENT, 12);
    }

    public static GradientDrawable createFilledStrokedA(Context context) {
        return shape(ACCENT, ScreenUtils.dipToPx(context, 1), Color.WHITE, ScreenUtils.dipToPx(context, 20));
    }
}
