package com.solrolor.lib;

// The app's mode: 2 selects the old texts and item lists.
public class AppMode {
    public static int mode = 0;
}
