/*
 * Server answer to a payment query: a state code and an ispay flag.
 */
package com.solrolor.lib.bean;

public class GetIsPayResponse {
    private int state;
    private int ispay;

    public int getState() {
        return state;
    }

    public int getIspay() {
        return ispay;
    }
}
