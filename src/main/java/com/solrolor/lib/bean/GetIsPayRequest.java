/*
 * Carries the fields of a payment-status query: app package and version, channel, user id and
 * token, the prepay id, a key, device identifiers, and brand and model. It has setters only, so
 * each field stays null or 0 until set.
 */
package com.solrolor.lib.bean;

public class GetIsPayRequest {
    private String packagename;
    private int vercode;
    /**
     * channelid is a String here, while LoginRequest and GetOtherfileRequest take an int chanleid.
     */
    private String channelid;
    private String uid;
    private String token;
    private String prepayId;
    private String pkey;
    private String imei;
    private String androidid;
    private String androidvername;
    private String brand;
    private String model;
    private String uniqueid;

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAndroidvername(String androidvername) {
        this.androidvername = androidvername;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
