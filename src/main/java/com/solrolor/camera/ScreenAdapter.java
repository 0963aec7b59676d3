/*
 * Scales sizes from a design layout to the physical screen through static fields that initScreen
 * fills in; until it runs, the defaults model a 480x800 screen at 240 dpi. screenHeight always
 * holds the long side and screenWidth the short side, whatever the orientation. The integer
 * methods multiply before dividing, so results are truncated only once, at the end.
 */
package com.solrolor.camera;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenAdapter {
    public static int designWidth = 480;
    public static int designHeight = 240;
    public static int densityDpi = 240;
    public static int designRefHeight = 800;
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    public static float getWidthScale() {
        return ((float) screenWidth) / ((float) designWidth);
    }

    public static int dpToPxWidth(int dp) {
        // With the defaults, dp = 100 gives 100*480*240/480/240 = 100.
        return (((dp * screenWidth) * designHeight) / designWidth) / densityDpi;
    }

    public static int scaleSize(int oSize) {
        // Compares the screen and design aspect ratios by cross-multiplying, which avoids any
        // division. Width scaling is used when the screen is at least as tall, relative to its
        // width, as the design. With the defaults, 800*480 equals 480*800, so scaleWidth is
        // chosen.
        if (screenHeight * designWidth >= screenWidth * designRefHeight) {
            return scaleWidth(oSize);
        }
        return scaleHeight(oSize);
    }

    /**
     * The long side comes first, as screenHeight, followed by the short side as screenWidth.
     */
    private static void setScreenValues(int sh, int sw, int dpi, int refHeight, int designW, int designH) {
        screenHeight = sh;
        screenWidth = sw;
        densityDpi = dpi;
        designRefHeight = refHeight;
        designWidth = designW;
        designHeight = designH;
    }

    public static void initScreen(Activity activity, int refHeight, int designW, int designH) {
        int shortSide;
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int longSide = display.getHeight();
        // Swaps the two dimensions when needed so that longSide ends up as the larger one.
        if (width < longSide) {
            shortSide = width;
        } else {
            shortSide = longSide;
            longSide = width;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        setScreenValues(longSide, shortSide, dm.densityDpi, refHeight, designW, designH);
    }

    public static float getMinScale() {
        return getHeightScale() >= getWidthScale() ? getWidthScale() : getHeightScale();
    }

    public static float getHeightScale() {
        return ((float) screenHeight) / ((float) designRefHeight);
    }

    public static int scaleHeight(int oHeight) {
        return (oHeight * screenHeight) / designRefHeight;
    }

    public static int scaleWidth(int oWidth) {
        return (oWidth * screenWidth) / designWidth;
    }

    public static int pxToDpHeight(int px) {
        return (((px * screenHeight) * designHeight) / designRefHeight) / densityDpi;
    }

    /**
     * Returns the thickness unchanged when the smaller scale is exactly 1 or at least 1.5, and
     * otherwise subtracts 2, including for scales below 1. Example with a 480x800 design: 720x1280
     * gives scales 1.5 and 1.6, so the value is unchanged, while 540x960 gives 1.125 and 1.2, so
     * it is reduced by 2.
     */
    public static int adjustForScale(int oThick) {
        float minScale = getHeightScale() >= getWidthScale() ? getWidthScale() : getHeightScale();
        if (minScale == 1.0f || minScale >= 1.5d) {
            return oThick;
        }
        return oThick - 2;
    }
}
