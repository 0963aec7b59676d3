/*
 * Writes JPEG bytes to a file and builds timestamped file paths under external storage; the state
 * check, date pattern, prefixes and separators all come from strings returned by decode calls.
 */
package com.solrolor.camera;

import android.os.Environment;

import com.solrolor.lib.LoginThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.TextDecoder;

public class ImageFileUtil {

    /**
     * Creates the destPath directory under the external storage root only when the storage state
     * matches the decoded value. mkdir creates just one level and its result is not checked. The
     * write goes to fileName exactly as given, independent of destPath, and any IOException
     * returns false.
     */
    public static boolean saveImage(byte[] jpg, String destPath, String fileName) {
        if (Environment.getExternalStorageState().equals(LoginThread.decode(""))) {
            File appDir = new File(Environment.getExternalStorageDirectory(), String.valueOf(destPath));
            if (!appDir.exists()) {
                appDir.mkdir();
            }
        }
        File file = new File(fileName);
        try (FileOutputStream fout = new FileOutputStream(file)) {
            fout.write(jpg);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFilePath(String destPath) {
        Date datetime = new Date();
        SimpleDateFormat timeformat = new SimpleDateFormat(TextDecoder.decode(""));
        // The file name is a decoded prefix, the current time in the decoded pattern, and a
        // decoded suffix, so the name changes only as the formatted time changes.
        String fileName =LoginThread.decode("")+ timeformat.format(datetime)+ TextDecoder.decode("");
        return Environment.getExternalStorageDirectory().getPath() + LoginThread.decode("")+ destPath +TextDecoder.decode("") +fileName;
    }
}
