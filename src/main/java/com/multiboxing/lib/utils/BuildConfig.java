package com.multiboxing.lib.utils;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
