/*
 * Wraps file copy, recursive delete and chmod for paths given as strings.
 */
package com.multiboxing.lib.utils;

import android.system.ErrnoException;
import android.system.Os;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// File operations of the container: copy, recursive delete and permissions.
public class FileUtils {
    public static void copyFile(String source, String target) throws IOException {
        Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Deletes depth first, children before their directory, because a non-empty directory cannot
     * be removed. A plain file has null listFiles, so only the file itself goes, and failed
     * deletes are ignored.
     */
    public static void delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        file.delete();
    }

    public static void chmod(String path, int mode) throws ErrnoException {
        // mode is the numeric permission value, e.g. 0755 in octal; a failure throws
        // ErrnoException.
        Os.chmod(path, mode);
    }
}
