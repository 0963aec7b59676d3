/*
 * Splash-ad answer holding a state and an isad flag, of which only isad has a getter.
 */
package com.solrolor.lib.bean;

public class GetSplashADResponse {
    private int state;
    private int isad;

    public int getIsad() {
        return isad;
    }
}
