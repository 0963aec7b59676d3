/*
 * Reads screen width and height from the application context's display metrics and converts
 * between dp and pixels. It also has a position-based character decoder.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPx(Context context, int dip) {
        // applyDimension multiplies by the display density, and the cast then truncates; for
        // example, 10 dp at density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static int pxToDip(Context context, int px) {
        // The division is done in float, and adding 0.5 before truncation rounds to nearest; for
        // example, 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) (0.5f + (px / context.getApplicationContext().getResources().getDisplayMetrics().density));
    }

    // XOR-decodes from the last character backwards, alternating the keys 0x1D and 0x4A
    public static String decode(Object str) {
        // A non-String argument throws ClassCastException, and null throws at length().
        String string = (String) str;
        int length = string.length();
        char[] chars = new char[length];
        int index = length - 1;
        // Keys are assigned by distance from the end, so position 0 gets 0x1D when the length is
        // odd and 0x4A when it is even. For length 3, positions 2, 1 and 0 use 0x1D, 0x4A and
        // 0x1D. The break stops the loop when the odd-length tail reaches position 0.
        while (index >= 0) {
            char c = string.charAt(index);
            int indexDec = index - 1;
            chars[index] = (char) (c ^ 0x1D);
            if (indexDec < 0) {
                break;
            }
            index = indexDec - 1;
            chars[indexDec] = (char) (string.charAt(indexDec) ^ 0x4A);
        }
        return new String(chars);
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
