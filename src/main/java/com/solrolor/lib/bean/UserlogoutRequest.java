/*
 * Logout request: the package name and version code, plus the uid and token a LoginResponse
 * carries. Here chanleid is a String, while the order requests hold it as an int.
 */
package com.solrolor.lib.bean;

public class UserlogoutRequest {
    private String packagename;
    private int vercode;
    private String chanleid;
    private String token;
    private String uid;

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVercode(int vercode) {
        this.vercode = vercode;
    }

    public void setChanleid(String chanleid) {
        this.chanleid = chanleid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
