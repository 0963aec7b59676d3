/*
 * Plain holder of fifteen request fields, eleven strings, three ints and one long, each with a
 * getter and setter, plus a static decode and its alias M. No starting values are declared, so
 * unset strings stay null and unset numbers stay 0.
 */
package com.solrolor.lib.bean;

public class OrderInfoAppUserRequest {
    private String androidver;
    private String bakid;
    /**
     * The only long field, so it holds values beyond the int range that the other numeric fields
     * cannot.
     */
    private long baktime;
    private String brand;
    private int chanleid;
    private String imei;
    private int isf;
    private String md5;
    private String model;
    private String packagename;
    private String svername;
    private String token;
    private String uid;
    private String uniqueid;
    private int vercode;

    public static String M(Object value) { return decode(value); }

    // XOR with two alternating keys, walking from the last character
    public static String decode(Object obj) {
        // A null argument fails at length() and a non-String argument fails the cast; an empty
        // string gives an empty result.
        String str = (String) obj;
        int length = str.length();
        char[] arrayOfChar = new char[length];
        int i = length - 1;
        // Each step XORs index i with 0x8 and the index before it with 0x47, then moves back two.
        // For "abcd", indexes 3 and 1 use 0x8 and indexes 2 and 0 use 0x47. For "abc", index 0
        // gets 0x8, and the break then ends the loop.
        while (i >= 0)
        {
            arrayOfChar[i] = (char)(str.charAt(i) ^ 0x8);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            i = j - 1;
            // Because both keys are fixed and XOR undoes itself, decoding an already decoded
            // string restores the original.
            arrayOfChar[j] = (char)(str.charAt(j) ^ 0x47);
        }
        return new String(arrayOfChar);
    }

    public String getAndroidver() {
        return androidver;
    }

    public String getBakid() {
        return bakid;
    }

    public long getBaktime() {
        return baktime;
    }

    public String getBrand() {
        return brand;
    }

    public int getChanleid() {
        return chanleid;
    }

    public String getImei() {
        return imei;
    }

    public int getIsf() {
        return isf;
    }

    public String getMd5() {
        return md5;
    }

    public String getModel() {
        return model;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getSvername() {
        return svername;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public int getVercode() {
        return vercode;
    }

    public void setAndroidver(String androidver) {
        this.androidver = androidver;
    }

    public void setBakid(String bakid) {
        this.bakid = bakid;
    }

    public void setBaktime(long baktime) {
        this.baktime = baktime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsf(int isf) {
        this.isf = isf;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }
}
