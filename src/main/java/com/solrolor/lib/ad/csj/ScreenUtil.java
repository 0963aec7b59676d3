/*
 * Static helpers that convert between dp and pixels, read display and status-bar sizes, probe
 * classes, methods, properties and features through reflection, hide the system bars, and resize
 * or detach views. Most lookups take their class, method, resource, service or feature names from
 * OrderStatusThread.decode and RequestThread.decode. The reflective helpers report a failed lookup
 * as 0 or false instead of a value. No state is shared. readSystemProperty is the only method that
 * depends on another: it reflects only after isSupported succeeds.
 */
package com.solrolor.lib.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrolor.lib.OrderStatusThread;
import com.solrolor.lib.RequestThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtil {
    /**
     * NAV_BAR_FLAG is the argument that checkNavFlag passes to the reflected method that takes an
     * int.
     */
    public static final int NAV_BAR_FLAG = 0x20;
    public static final int IMMERSIVE_FLAG = 0x8;

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: at density 2.75, 50 dp
        // gives 137.5 + 0.5 = 138 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // A zero or negative density is treated as 1, which avoids dividing by zero; 24 px then
        // maps to 24 dp.
        if (density <= 0) density = 1f;
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Uses the application resources' metrics, not the display's real metrics, so the result
        // can differ from getScreenSize.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(OrderStatusThread.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists from API 17 on; older versions fall back to getMetrics, which may
        // leave out system decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static float getStatusBarHeight(Context context) {
        final Resources resources = context.getApplicationContext().getResources();
        // The resource name, type and package all come from decoded strings. getIdentifier returns
        // 0 when nothing matches, which leads to the 0 result below.
        int resourceId = resources.getIdentifier(RequestThread.decode(""), OrderStatusThread.decode(""),
                RequestThread.decode(""));
        if (resourceId > 0) {
            // The method is declared to return a float, but the lookup yields whole pixels.
            return context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int[] getScreenSize(Context context) {
        int[] size = new int[2];
        // A null context gives {0, 0} instead of an exception.
        if (context == null) return size;
        WindowManager windowManager = (WindowManager) context.getSystemService(OrderStatusThread.decode(""));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        // Index 0 holds the width and index 1 the height, both in real pixels on API 17 and later.
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public static boolean isSupported() {
        try {
            // Class.forName never returns null, so this returns true whenever loading succeeds;
            // any Exception, including ClassNotFoundException, gives false.
            return Class.forName(RequestThread.decode("")) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reflectively calls a method taking (String, int) on a loaded class, with prop as the key and
     * 0 as the default. The Class object is passed as the receiver, which Method.invoke ignores
     * for a static method.
     */
    public static int readSystemProperty(String prop, Activity activity) {
        int result = 0;
        if (isSupported()) {
            Class<?> sp = null;
            try {
                final ClassLoader classLoader = activity.getClassLoader();
                sp = classLoader.loadClass(OrderStatusThread.decode(""));
                Class[] paraTypes = {String.class, int.class};
                Method getInt = sp.getMethod(RequestThread.decode(""), paraTypes);
                // Unboxes the returned Integer. The listed reflection exceptions are printed and
                // leave result at 0, but other runtime errors, such as ClassCastException on a
                // non-Integer result, reach the caller.
                result = (int) getInt.invoke(sp, prop, 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Invokes a no-argument method on a reflectively loaded class and unboxes the result as a
     * boolean; any Throwable, including a missing class or method, yields false.
     */
    public static boolean checkFlagEnabled(Context context) {
        try {
            final ClassLoader classLoader = context.getClassLoader();
            final Class<?> sp = classLoader.loadClass(OrderStatusThread.decode(""));
            final Method getBoolean = sp.getMethod(RequestThread.decode(""));
            return (boolean) getBoolean.invoke(sp);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean checkNavFlag(Context context) {
        try {
            final ClassLoader classLoader = context.getClassLoader();
            final Class<?> sp = classLoader.loadClass(OrderStatusThread.decode(""));
            // Follows the same pattern as checkFlagEnabled, except that the method takes one int
            // and receives NAV_BAR_FLAG.
            final Method getBoolean = sp.getMethod(RequestThread.decode(""), int.class);
            return (boolean) getBoolean.invoke(sp, NAV_BAR_FLAG);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasFeature(Context context) {
        // The feature name is a decoded string passed through this class's decode, so input that
        // contains neither of its markers produces an empty name.
        final String systemFeatureTag = decode(OrderStatusThread.decode(""));
        return context.getPackageManager().hasSystemFeature(systemFeatureTag);
    }

    /**
     * Returns value with one decoded substring replaced, and the replacement depends on which
     * decoded marker value contains. A null or empty value, or one that contains neither marker,
     * returns an empty string, never value itself.
     */
    public static String decode(final String value) {
        if (TextUtils.isEmpty(value)) return "";

        String before = OrderStatusThread.decode("");
        String after = RequestThread.decode("");
        // The first matching marker wins, so only one replacement runs even when both markers are
        // present.
        if (value.contains(OrderStatusThread.decode(""))) {
            return value.replace(RequestThread.decode(""), before);
        } else if (value.contains(OrderStatusThread.decode(""))) {
            return value.replace(RequestThread.decode(""), after);
        }

        return "";
    }

    public static void hideSystemUi(Activity activity) {
        if (activity == null) return;
        try {
            // API 12 to 18 only hide the navigation bar. From API 19 the immersive flags also lay
            // content out behind the bars and make the navigation bar translucent. API 11 and
            // lower are left unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewSize(View view, int width, int height) {
        // Only FrameLayout, RelativeLayout and LinearLayout parents are handled; any other parent,
        // or no parent, leaves the view untouched. Each branch casts the current layout params to
        // its parent's type, so params of a different class throw ClassCastException.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    public static void removeFromParent(View view) {
        // Null views and views without a ViewGroup parent are ignored, so a second call does
        // nothing.
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }


}
