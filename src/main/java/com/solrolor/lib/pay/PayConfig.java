/*
 * Eight public static string slots, each starting empty, that any code can read or assign.
 */
package com.solrolor.lib.pay;

public class PayConfig {
    public static String config1 = "";
    public static String config2 = "";
    public static String config3 = "";
    public static String config4 = "";
    public static String config5 = "";
    public static String config6 = "";
    public static String config7 = "";
    public static String config8 = "";
}
