/*
 * Returns the external storage root when a test file can be created and deleted under a
 * package-named folder there; otherwise returns the app-specific external files directory.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import unnamed.StringCodecB;
import com.multiboxing.lib.utils.StringCodecC;

public class StorageUtils {
    public static String getStoragePath(Context applicationContext) {
        try {
            File root = Environment.getExternalStorageDirectory();
            File testFile = new File(root.getAbsolutePath() + StringCodecB.decode("") + applicationContext.getPackageName(), StringCodecC.decode(""));
            if (!testFile.getParentFile().exists()) {
                testFile.getParentFile().mkdirs();
            }
            // createNewFile throws when the location is not writable, which leads to the fallback.
            // A file that already exists makes it return false without throwing, and the root
            // still counts as usable.
            testFile.createNewFile();
            testFile.delete();
            return root.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationContext.getExternalFilesDir(null).getAbsolutePath();
    }
}
