package com.solrolor.lib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.StringCodecB;
import com.multiboxing.lib.utils.StringCodecC;

public class StorageUtils {
    public static String getStoragePath(Context applicationContext) {
        try {
            File rootpathtmp = Environment.getExternalStorageDirectory();
            File testpath = new File(rootpathtmp.getAbsolutePath() + StringCodecB.decode("") + applicationContext.getPackageName(), StringCodecC.decode(""));
            if (!testpath.getParentFile().exists()) {
                testpath.getParentFile().mkdirs();
            }
            testpath.createNewFile();
            String rootpath = rootpathtmp.getAbsolutePath();
            testpath.delete();
            return rootpath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationContext.getExternalFilesDir(null).getAbsolutePath();
    }
}
