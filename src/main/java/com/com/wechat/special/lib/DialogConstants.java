/*
 * Holds dialog defaults and error-code values, with helpers to decode strings, check an angle
 * range and recognise the error codes.
 */
package com.com.wechat.special.lib;

public class DialogConstants {

    public static String get(Object value) { return decode(value); }

    public static String resolve(Object value) { return decode(value); }

    // Decodes a string obfuscated with alternating XOR keys
    public static String decode(Object encoded) {
        // Same pairing from the end as AnimDialog.decode, but with 0x2f on the last char of each
        // pair and 0x15 on the one before.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x2f);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x15);
        }
        return new String(chars);
    }

    public static boolean isValidAngle(int angle) {
        // Inclusive at both ends: 0 and 360 pass, -1 and 361 do not.
        return angle >= 0 && angle <= 360;
    }

    public static boolean isErrorCode(int errorCode) {
        // True only for the eight values -11 through -18; -10 or -19 give false.
        return errorCode == ERROR_CODE_MINUS_11 ||
                errorCode == ERROR_CODE_MINUS_12 ||
                errorCode == ERROR_CODE_MINUS_13 ||
                errorCode == ERROR_CODE_MINUS_14 ||
                errorCode == ERROR_CODE_MINUS_15 ||
                errorCode == ERROR_CODE_MINUS_16 ||
                errorCode == ERROR_CODE_MINUS_17 ||
                errorCode == ERROR_CODE_MINUS_18;
    }

    public static final int SINGLE = 1;

    /**
     * AboutDialog starts from these two values and passes them to AnimDialog.show.
     */
    public static final double DEFAULT_CORNER_RADIUS = 8;
    public static final double DEFAULT_STROKE_WIDTH = 2;

    public static final int DEFAULT_LINE_COUNT = 2;

    public static final int ERROR_CODE_MINUS_11 = -11;
    public static final int ERROR_CODE_MINUS_12 = -12;
    public static final int ERROR_CODE_MINUS_13 = -13;
    public static final int ERROR_CODE_MINUS_14 = -14;
    public static final int ERROR_CODE_MINUS_15 = -15;
    public static final int ERROR_CODE_MINUS_16 = -16;
    public static final int ERROR_CODE_MINUS_17 = -17;
    public static final int ERROR_CODE_MINUS_18 = -18;
}
