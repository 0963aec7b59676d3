/*
 * Carries the app and device fields of a splash-ad request; each stays null or 0 until set.
 */
package com.solrolor.lib.bean;

public class GetSplashADRequest {
    private String packagename;
    private int vercode;
    /**
     * A String here, unlike the int chanleid of LoginRequest and GetOtherfileRequest.
     */
    private String chanleid;
    private String brand;
    private String model;
    private String svername;

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setChanleid(String chanleid) {
        this.chanleid = chanleid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }
}
