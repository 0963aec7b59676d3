/*
 * Carries content, oldcontent and state for a message reply, plus a static decode and its alias M.
 * decode XORs from the last character backwards, using 0x6F on the last character and on every
 * second one before it, and 0xF on the rest. Applying it twice restores the input.
 */
package com.solrolor.lib.bean;

public class ChanelMessageResponse {
    private String content;
    private String oldcontent;
    private int state;

    public static String M(Object value) { return decode(value); }

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        // A null or non-String argument throws; an empty string returns an empty string.
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x6F);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0xF);
        }
        return new String(arrayOfChar);
    }

    public String getContent() {
        return content;
    }

    public String getOldcontent() {
        return oldcontent;
    }

    public int getState() {
        return state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOldcontent(String oldcontent) {
        this.oldcontent = oldcontent;
    }

    public void setState(int state) {
        this.state = state;
    }
}
