/*
 * Carries furl, md5 and state for a reply, plus a static decode and its alias M, which XOR from
 * the end with 0x1A and 0x2E in turn.
 */
package com.solrolor.lib.bean;

public class GetOtherfileResponse {
    private String furl;
    private String md5;
    private int state;

    public static String M(Object value) { return decode(value); }

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        // The key depends on distance from the end. In a 4-character string, indexes 3 and 1 use
        // 0x1A and indexes 2 and 0 use 0x2E; in a 3-character string, index 0 gets 0x1A.
        int i = length - 1;
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x1A);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0x2E);
        }
        return new String(arrayOfChar);
    }

    public String getFurl() {
        return furl;
    }

    public String getMd5() {
        return md5;
    }

    public int getState() {
        return state;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setState(int state) {
        this.state = state;
    }
}
