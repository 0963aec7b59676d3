package com.multiboxing.lib.utils;

// Decoder of hidden strings: the first commit hands every call "", and it gives its argument back.
public class StringCodecC {
    public static String decode(Object value) {
        return (String) value;
    }
}
