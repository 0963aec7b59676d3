/*
 * Decides whether the demo has expired by comparing the app's version code with a demo version
 * kept in preferences and a counter kept in a text file. It also has a character XOR decoder built
 * like CommonUtils.decode but using other keys.
 */
package com.solrolor.lib;

import unnamed.AppContext;
import unnamed.TextFileUtils;

public class DemoUtils {
    public static final String EMPTY_SUFFIX = "";
    public static final String DEMO_SUFFIX = ".beautydemo";

    public static boolean isDemoExpired() {
        try {
            int lastDemoVersion = BeautyDataStore.getDemoVersion(AppContext.getInstance().getContext());
            int demoVersion = DeviceInfo.versionCode;
            int counter = readDemoCounter();
            // Expired only when the version code is above both values. Version 5 with stored value
            // 3 and counter 4 is expired; with counter 5 it is not. Any exception counts as not
            // expired.
            if (demoVersion > lastDemoVersion && demoVersion > counter) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean writeDemoCounter(int counter) {
        // Stored as decimal text so readDemoCounter can parse it back; this method always returns
        // true.
        String text = EMPTY_SUFFIX + counter;
        TextFileUtils.writeText(text, DEMO_SUFFIX);
        return true;
    }

    public static int readDemoCounter() {
        try {
            String text = TextFileUtils.readText(DEMO_SUFFIX);
            // A missing or non-numeric file lands in the catch and reads as 0.
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String get(Object value) { return decode(value); }

    // XORs the characters from the end with alternating keys 66 and 104
    public static String decode(Object data) {
        String str=(String)data;
        int b5=str.length();
        char[] newChars=new char[b5];
        b5--;
        while (b5>=0) {
            char srcChar=str.charAt(b5);
            newChars[b5]=(char) (srcChar^66);
            b5--;
            if (b5<0) break;
            srcChar=str.charAt(b5);
            newChars[b5]=(char) (srcChar^104);
            b5--;
        }
        return new String(newChars);
    }
}
