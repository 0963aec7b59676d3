/*
 * A second report of the app and device, filled by setters and read by nothing in this class.
 * Beside the fields OrderInfoRequest also has, it carries the app version twice, as ver text and
 * as appvercode int, plus type and machinemac.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;


public class SaveOrderRequest {
    /**
     * package is a Java keyword and can't name a field, so Gson reads and writes packageX under
     * the JSON name "package".
     */
    @SerializedName("package")
    private String packageX;
    private String uniqueid;
    private String imei;
    private int chanleid;
    private String ver;
    private String model;
    private int type;
    private String machinemac;
    private String md5;
    private int appvercode;
    private String brand;
    private String svername;

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setChanleid(int chanleid) {
        this.chanleid = chanleid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMachinemac(String machinemac) {
        this.machinemac = machinemac;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setAppvercode(int appvercode) {
        this.appvercode = appvercode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSvername(String svername) {
        this.svername = svername;
    }
}
