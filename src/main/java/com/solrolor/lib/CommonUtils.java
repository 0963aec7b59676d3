/*
 * Static helpers: one returns the application Context held by the AppContext singleton, and the
 * others map a string to one of the same length by XORing each character with a key chosen by its
 * position.
 */
package com.solrolor.lib;

import android.content.Context;

import unnamed.AppContext;

public class CommonUtils {
    public static Context getContext(){
        return AppContext.getInstance().getContext();
    }

    public static String get(Object value) { return decode(value); }

    // XORs the characters from the end with alternating keys 18 and 43
    public static String decode(Object data) {
        // data must be a String. XOR is its own inverse, so decoding twice returns the input: "ab"
        // becomes "Jp", and "Jp" becomes "ab".
        String str=(String)data;
        int b5=str.length();
        char[] newChars=new char[b5];
        b5--;
        while (b5>=0) {
            char srcChar=str.charAt(b5);
            newChars[b5]=(char) (srcChar^18);
            b5--;
            if (b5<0) break;
            srcChar=str.charAt(b5);
            newChars[b5]=(char) (srcChar^43);
            b5--;
        }
        return new String(newChars);
    }
}
