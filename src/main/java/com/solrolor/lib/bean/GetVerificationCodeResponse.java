/*
 * Holds the mfday and state ints with getters and setters, plus a static decode that, unlike its
 * sibling beans, has no M alias.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeResponse {
    private int mfday;
    private int state;

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        // XORs from the end: 0x5 on the last character and on every second one before it, 0x11 on
        // those between.
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x5);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0x11);
        }
        return new String(arrayOfChar);
    }

    public int getMfday() {
        return mfday;
    }

    public int getState() {
        return state;
    }

    public void setMfday(int mfday) {
        this.mfday = mfday;
    }

    public void setState(int state) {
        this.state = state;
    }
}
