package com.solrolor.lib.bean;

public class GetWxOtherfileResponse {
    private int state;
    private String furl;
    private String md5;

    public int getState() {
        return state;
    }

    public String getFurl() {
        return furl;
    }

    public String getMd5() {
        return md5;
    }
}
