/*
 * Holds the fields of an error report (device identifiers, app and OS version details, channel id,
 * type and the error text) as a mutable bean whose getters and setters only read and write fields.
 * Gson fills or writes it by field name, and the annotation on packageX maps it to the JSON key
 * "package". The two static helpers turn a scrambled String back into text by XOR-ing each char
 * with one of two keys chosen by its position.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class SaveExceptionRequest {
    private String androidvercode;
    private int appvercode;
    private int chanleid;
    private String errormsg;
    private String imei;
    private String machinemac;
    private String md5;
    private String model;
    /**
     * "package" is a Java keyword, so the field takes another name and this annotation restores
     * the JSON key.
     */
    @SerializedName("package")
    private String packageX;
    private int type;
    private String uniqueid;
    private String ver;

    public String getAndroidvercode() {
        return this.androidvercode;
    }

    public int getAppvercode() {
        return this.appvercode;
    }

    public int getChanleid() {
        return this.chanleid;
    }

    public String getErrormsg() {
        return this.errormsg;
    }

    public String getImei() {
        return this.imei;
    }

    public String getMachinemac() {
        return this.machinemac;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getModel() {
        return this.model;
    }

    public String getPackageX() {
        return this.packageX;
    }

    public int getType() {
        return this.type;
    }

    public String getUniqueid() {
        return this.uniqueid;
    }

    public String getVer() {
        return this.ver;
    }

    public void setAndroidvercode(String androidvercode) {
        this.androidvercode = androidvercode;
    }

    public void setAppvercode(int appvercode) {
        this.appvercode = appvercode;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMachinemac(String machinemac) {
        this.machinemac = machinemac;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Only forwards to decode, so the argument must be a String or the cast there throws
     * ClassCastException.
     */
    public static String buildErrorMessage(Object value) { return decode(value); }

    // Undoes the alternating two-key XOR scrambling, working from the end of the string.
    public static String decode(Object input) {
        // A null argument throws NullPointerException here, and a non-String throws
        // ClassCastException; an empty string skips the loop and returns "".
        char[] chars = ((String) input).toCharArray();
        int length = chars.length;
        char[] result = new char[length];
        // Keys are assigned from the end: index length-1 and every second index below it get 24,
        // the others get 'o'. For length 4, indices 3 and 1 use 24 and 2 and 0 use 'o'.
        int i = length - 1;
        while (i >= 0) {
            char c = chars[i];
            int prev = i - 1;
            result[i] = (char) (c ^ 24);
            // With an odd length the last pass reaches index 0 alone, and this break stops it
            // before it reads index -1.
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            result[prev] = (char) (chars[prev] ^ 'o');
        }
        return new String(result);
    }

}
