package com.multiboxing.lib.utils;

// The name a file of the host's layout has in the container's: the same name.
public class NameMapper {
    public static String map(String name) {
        return name;
    }
}
