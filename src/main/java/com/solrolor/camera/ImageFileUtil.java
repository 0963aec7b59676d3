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

    public static void saveImage(byte[] jpg, String destPath, String fileName) {
        if (Environment.getExternalStorageState().equals(LoginThread.decode(""))) {
            File appDir = new File(Environment.getExternalStorageDirectory(), String.valueOf(destPath));
            if (!appDir.exists()) {
                appDir.mkdir();
            }
        }
        FileOutputStream fout = null;
        File file = new File(fileName);
        try {
            fout = new FileOutputStream(file);
            fout.write(jpg);
            fout.close();
        } catch (IOException e) {
            // write failures are ignored
        }
    }

    public static String getFilePath(String destPath) {
        Date datetime = new Date();
        SimpleDateFormat timeformat = new SimpleDateFormat(TextDecoder.decode(""));
        String fileName =LoginThread.decode("")+ timeformat.format(datetime)+ TextDecoder.decode("");
        return Environment.getExternalStorageDirectory().getPath() + LoginThread.decode("")+ destPath +TextDecoder.decode("") +fileName;
    }
}
