/*
 * Plain holder of nine request fields, seven strings and two ints, each with a getter and setter,
 * plus a static decode and its alias M. decode walks from the last character, XORing with 0x7C and
 * 0x69 in turn, so applying it twice gives back the input. Unset strings stay null and unset ints
 * stay 0.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeRequest {
    private String androidid;
    private int chanleid;
    private String imei;
    private String model;
    private String packagename;
    private String pkey;
    private String uniqueid;
    private String username;
    private int vercode;

    public static String M(Object value) { return decode(value); }

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        // The cast makes a non-String argument throw ClassCastException, and null fails at
        // length().
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x7C);
            int j = i - 1;
            // The break handles odd lengths: for "abc" the loop XORs index 2 with 0x7C, index 1
            // with 0x69 and index 0 with 0x7C, then stops because j becomes -1.
            if (j < 0) {
                break;
            }
            i = j - 1;
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0x69);
        }
        return new String(arrayOfChar);
    }

    public String getAndroidid() {
        return androidid;
    }

    public int getChanleid() {
        return chanleid;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPkey() {
        return pkey;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getUsername() {
        return username;
    }

    public int getVercode() {
        return vercode;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }
}
