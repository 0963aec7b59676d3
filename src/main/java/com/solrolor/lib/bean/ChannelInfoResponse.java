/*
 * Holds a channel answer from the server: its state plus share URL and data, each read through a
 * getter.
 */
package com.solrolor.lib.bean;

public class ChannelInfoResponse {
    private int state;
    private String shareurl;
    private String sharedata;

    public int getState() {
        return state;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharedata() {
        return sharedata;
    }
}
