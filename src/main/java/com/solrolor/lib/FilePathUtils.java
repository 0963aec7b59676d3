/*
 * Builds absolute paths inside a package-named directory under the root from
 * StorageUtils.getStoragePath. A path joins the root, decoded string pieces, the package name and,
 * in the build methods, the base name. getPackageDirPath only computes the directory path; the two
 * build methods also create the directory first. Any exception gives an empty string.
 */
package com.solrolor.lib;

import android.content.Context;

import java.io.File;

import unnamed.StringCodecA;

public class FilePathUtils {
    public static String getPackageDirPath(Context appContext, String suffix) {
        try {
            String rootPath = StorageUtils.getStoragePath(appContext);
            File packageDir = new File(rootPath + StringCodecA.decode("") + appContext.getPackageName() + DemoUtils.decode(""));
            return packageDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildCachePath(Context context, String baseName, int encrypt) {
        String result = "";
        try {
            String storagePath = StorageUtils.getStoragePath(context);
            File packageDir = new File(storagePath + StringCodecA.decode("") + context.getPackageName() + DemoUtils.decode(""));
            // The directory is created before the path is returned, so a caller can create the
            // file at once.
            if (!packageDir.exists())
                packageDir.mkdirs();

            if (encrypt == 1) {
                result = packageDir.getAbsolutePath() + StringCodecA.decode("") + baseName + DemoUtils.decode("");
            } else
                result = packageDir.getAbsolutePath() + StringCodecA.decode("") + baseName + DemoUtils.decode("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildFilePath(Context context, String baseName, int encrypt) {
        String result = "";
        try {
            String storagePath = StorageUtils.getStoragePath(context);
            File packageDir = new File(storagePath + StringCodecA.decode("") + context.getPackageName() + DemoUtils.decode(""));
            if (!packageDir.exists())
                packageDir.mkdirs();

            if (encrypt == 1) {
                result = packageDir.getAbsolutePath() + StringCodecA.decode("") + baseName + DemoUtils.decode("");
            } else
                result = packageDir.getAbsolutePath() + StringCodecA.decode("") + baseName + DemoUtils.decode("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
