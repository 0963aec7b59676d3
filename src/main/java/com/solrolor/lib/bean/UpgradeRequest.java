/*
 * Carries an upgrade check's channel id, package name and integer version as a Gson bean, with
 * packageX sent under the JSON key "package". M and decode reverse a position-dependent two-key
 * XOR on a String, using 27 and 18.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class UpgradeRequest {
    private int chanleid;
    @SerializedName("package")
    private String packageX;
    private int ver;

    public int getChanleid() {
        return this.chanleid;
    }

    public String getPackageX() {
        return this.packageX;
    }

    public int getVer() {
        return this.ver;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * M is only an alias for decode, so a non-String argument fails the cast there.
     */
    public static String M(Object value) { return decode(value); }

    // Undoes the alternating two-key XOR scrambling, working from the end of the string.
    public static String decode(Object input) {
        char[] chars = ((String) input).toCharArray();
        int length = chars.length;
        char[] result = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = chars[i];
            int prev = i - 1;
            // Index length-1 and every second index below it use 27, and the rest use 18, so for a
            // two-char input index 1 takes 27 and index 0 takes 18.
            result[i] = (char) (c ^ 27);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            result[prev] = (char) (chars[prev] ^ 18);
        }
        return new String(result);
    }

}
