/*
 * Carries a login result: a numeric state, the user's uid, name and token. Only uid, token and
 * username can be set here, and isAlive treats an empty token the same as a null one, so either
 * ends the session.
 */
package com.solrolor.lib.bean;

public class LoginResponse {
    private int state;
    private String uid;
    private String token;
    private String username;

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    // A login stays alive while the server's token is kept; logging off clears it.
    public boolean isAlive() {
        return token != null && !token.isEmpty();
    }
}
