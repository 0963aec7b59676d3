/*
 * Holds mutable camera settings as public static fields shared across the process; each is read
 * and written directly, with no validation or synchronization.
 */
package com.solrolor.camera;

public class CameraConfig {
    public static float scale = 0.0F;
    public static int frameRate = 30;
    public static int width = 0;
    public static int height = 0;
    public static int rotation = 0;
    public static boolean mirrored = false;
    public static String name = "";
    public static String filePath = "";
    public static int level = 50;
    public static boolean enabled = true;
    public static int index = 0;
}
