package com.com.wechat.special.lib;

import android.content.Context;

import java.io.File;

// Where an item's downloaded data file lies, and whether it is there.
public class DataFileUtils {
    public static String getTempPath(Context context, int index) {
        return new File(context.getFilesDir(), "item_data_" + index).getPath();
    }

    public static boolean isDownloaded(String path) {
        return new File(path).isFile();
    }
}
