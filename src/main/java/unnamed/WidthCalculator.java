/*
 * Computes a usable content width in pixels from a full width, a height and a padding. On some
 * devices it inflates a layout taken from another package's context, measures it, and subtracts
 * the left position and horizontal padding of a chosen child view. calculate picks the path with
 * VendorCheck, delegates to one of the two offset methods, and stores the result in a volatile
 * field, so once a positive width is known later calls skip the work. A failure in either layout
 * path falls back to the width that path was given.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.solrolor.lib.LicenseStore;

public class WidthCalculator {

    private static final String EMPTY = "";

    /**
     * Zero means not yet computed. A result of zero or less is stored but not reused, so the next
     * call computes again.
     */
    private volatile int cachedWidth = 0;

    /**
     * On API 21 and above removes the padding from both sides, e.g. 1080 with padding 16 gives
     * 1048; older versions keep the full width.
     */
    private int subtractPadding(int width, int padding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return width - padding * 2;
        }
        return width;
    }

    /**
     * Returns width minus the target view's left position and its left and right padding; e.g.
     * width 1020, left 120 and paddings of 16 each give 868. The target is the view with the
     * resolved id when a lookup succeeds; otherwise it is the first child that is a FrameLayout or
     * whose class name equals either looked-up name. An exception, an unresolved layout or no
     * match returns width unchanged.
     */
    private int getOffsetFromFrameLayout(Context context, int width, int height) {
        try {
            Context ctx = context.createPackageContext("", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            int layoutId = getIdentifier(ctx, LicenseStore.resolve(""), StringLookup.lookup(""));
            if (layoutId != 0) {
                ViewGroup view = inflateLayout(ctx, layoutId);
                int textId = getIdentifier(ctx, LicenseStore.resolve(""), "");
                // When the first id lookup fails a second lookup is tried, and no placeholder
                // child is added before measuring; when it succeeds, an empty View is added inside
                // the target if that target is a ViewGroup.
                if (textId == 0) {
                    textId = getIdentifier(ctx, "", "");
                } else {
                    View tw = view.findViewById(textId);
                    if (tw != null && tw instanceof ViewGroup) {
                        ((ViewGroup) tw).addView(new View(ctx));
                    }
                }
                // Measuring comes after the optional child insertion, so the positions read below
                // reflect it.
                measureView(view, width, height);
                if (textId != 0) {
                    View tw = view.findViewById(textId);
                    if (tw != null) {
                        return width - tw.getLeft() - tw.getPaddingLeft() - tw.getPaddingRight();
                    }
                } else {
                    // Reached only when neither id lookup resolved.
                    int count = view.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Class<FrameLayout> clazz = FrameLayout.class;
                        View child = view.getChildAt(i);
                        if (clazz.isInstance(child)
                                || StringLookup.lookup("").equals(child.getClass().getName())
                                || LicenseStore.resolve("").equals(child.getClass().getName())) {
                            return width - child.getLeft() - child.getPaddingLeft() - child.getPaddingRight();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return width;
    }

    private int getIdentifier(Context ctx, String layout, String type) {
        return ctx.getResources().getIdentifier(layout, type, "");
    }

    /**
     * Any inflation failure, including a root that is not a ViewGroup, yields an empty
     * FrameLayout. It has no children, so callers end up returning width.
     */
    private ViewGroup inflateLayout(Context ctx, int layoutId) {
        try {
            return (ViewGroup) LayoutInflater.from(ctx).inflate(layoutId, null);
        } catch (Throwable e) {
            return new FrameLayout(ctx);
        }
    }

    /**
     * Measures with AT_MOST limits of width and height and lays the view out at the origin. The
     * layout after measure positions the children, so getLeft returns their measured positions.
     */
    private void measureView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
    }

    /**
     * Same scheme as the frame variant without the placeholder step: the view with the looked-up
     * id, or else the first LinearLayout child, supplies the offset. If the id resolves but no
     * such view exists, the resulting exception is caught and width is returned.
     */
    private int getOffsetFromLinearLayout(Context context, int width, int height) {
        try {
            Context ctx = context.createPackageContext("", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            int layoutId = getIdentifier(ctx, StringLookup.lookup(""), LicenseStore.resolve(""));
            if (layoutId != 0) {
                ViewGroup view = inflateLayout(ctx, layoutId);
                measureView(view, width, height);
                int textId = getIdentifier(ctx, StringLookup.lookup(""), "");
                if (textId != 0) {
                    View tw = view.findViewById(textId);
                    return width - tw.getLeft() - tw.getPaddingLeft() - tw.getPaddingRight();
                }
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    Class<LinearLayout> clazz = LinearLayout.class;
                    View child = view.getChildAt(i);
                    if (clazz.isInstance(child)) {
                        return width - child.getLeft() - child.getPaddingLeft() - child.getPaddingRight();
                    }
                }
            }
        } catch (Exception e) {
        }
        return width;
    }

    // The first positive result is cached and returned on later calls.
    public int calculate(Context context, int width, int height, int padding) {
        if (cachedWidth > 0) {
            return cachedWidth;
        }
        int result = subtractPadding(width, padding);
        // The linear path starts from the raw width and ignores padding.
        if (VendorCheck.isLinearVendor()) {
            result = getOffsetFromLinearLayout(context, width, height);
        } else if (VendorCheck.isFrameVendor()) {
            // The frame path first removes a fixed margin on each side: 10dp on API 21 and above,
            // 25dp before. At density 3.0, 10dp is 30px, so 1080 becomes 1020 before the child
            // offset is subtracted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                result = getOffsetFromFrameLayout(context,
                        width - 2 * Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())), height);
            } else {
                result = getOffsetFromFrameLayout(context,
                        width - 2 * Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics())), height);
            }
        }
        cachedWidth = result;
        return result;
    }
}
