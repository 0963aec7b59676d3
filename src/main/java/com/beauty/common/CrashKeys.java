/*
 * Holds one shared string constant, SELECTION_KEY, for callers to reuse.
 */
package com.beauty.common;

public class CrashKeys {
    public static final String SELECTION_KEY = "_selection";
}
