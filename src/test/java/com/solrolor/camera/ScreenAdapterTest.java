/*
 * Checks ScreenAdapter's static scaling on a 360x640 dp mdpi portrait screen, where one dp is one
 * pixel.
 */
package com.solrolor.camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenAdapterTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void j27_initScreenScalesFromTheActivityDisplay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Against a 720x1280 design, the 360x640 screen halves each scaled value, so 100 becomes
        // 50 for width, height and size. adjustForScale(10) gives 8.
        ScreenAdapter.initScreen(activity, 1280, 720, 360);
        assertEquals(360, ScreenAdapter.screenWidth);
        assertEquals(640, ScreenAdapter.screenHeight);
        assertEquals(50, ScreenAdapter.scaleWidth(100));
        assertEquals(50, ScreenAdapter.scaleHeight(100));
        assertEquals(50, ScreenAdapter.scaleSize(100));
        assertEquals(8, ScreenAdapter.adjustForScale(10));
    }
}
