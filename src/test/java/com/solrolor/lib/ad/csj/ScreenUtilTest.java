/*
 * Checks ScreenUtil's unit conversions and screen sizes on a fixed 360 by 640 dp
 * extra-high-density screen, then its immersive mode on a plain activity's window.
 */
package com.solrolor.lib.ad.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {
    // The status bar's resource names are hidden (""): no resource is found and the height is 0.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void j27_dpAndPxBothWaysScreenSizesStatusBarAndHiddenSystemUi() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // xhdpi has a density of 2, so 10 dp gives 20 px and 20 px gives back 10 dp.
        assertEquals(20, ScreenUtil.dpToPx(context, 10));
        assertEquals(10, ScreenUtil.pxToDp(context, 20));
        // 360 dp by 640 dp at density 2 gives 720 by 1280 pixels.
        assertEquals(720, ScreenUtil.getScreenWidth(context));
        assertEquals(1280, ScreenUtil.getScreenHeight(context));
        assertEquals(0f, ScreenUtil.getStatusBarHeight(context), 0f);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // hideSystemUi sets two decor-view visibility flags and one window flag; each is read back
        // separately below.
        ScreenUtil.hideSystemUi(activity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
    }
}
