/*
 * Logout answer, holding only a numeric state that has no setter.
 */
package com.solrolor.lib.bean;

public class UserlogoutResponse {
    private int state;

    public int getState() {
        return state;
    }
}
