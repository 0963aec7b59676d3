/*
 * Static helpers that build an on-disk directory layout and create each directory on demand. The
 * app data directory from AppContext anchors the internal tree. virtualDir, virtualRootDir,
 * packageDir and filesDir are created once during class initialization, so AppContext must already
 * hold a context when this class is first used. Most getters recompute their path and call
 * ensureDir on every call, creating missing directories as a side effect. getStorageRoot and
 * getVirtualUserDir root their paths in external storage instead.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import com.multiboxing.lib.utils.FileUtils;
import com.solrolor.lib.CommonUtils;
import com.solrolor.lib.StorageUtils;

import java.io.File;
import java.util.Locale;

public class VirtualDirectories {

    private static final File dataDir = new File(AppContext.getInstance().getContext().getApplicationInfo().dataDir);
    /**
     * Static fields initialize in textual order, so dataDir exists before these derived
     * directories, and the static block at the end sets filesDir after all of them.
     */
    private static final File virtualDir = ensureDir(dataDir, "virtual");
    private static final File virtualRootDir = ensureDir(virtualDir, CommonUtils.decode(""));
    private static final File packageDir = ensureDir(dataDir, BaseCenterClient.decode(""));
    private static final File filesDir;
    private static final String environmentDirName = "Environment";
    private static final String virtualDirName = "virtual";

    /**
     * The result of mkdirs is not checked, so the File is returned whether or not the directory
     * now exists.
     */
    public static File ensureDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File ensureDir(File parent, String dirName) {
        File file = new File(parent, dirName);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public static File getDataFile(String name) {
        return ensureDir(getDataRootDir(), name);
    }

    public static File getDataDir() {
        return ensureDir(getDataRootDir(), BaseCenterClient.decode(""));
    }

    public static File getVirtualDir() {
        return ensureDir(getVirtualRootDir(), CommonUtils.decode(""));
    }

    public static File getVirtualRootDir() {
        return virtualRootDir;
    }

    public static File getPackageDir() {
        return packageDir;
    }

    public static File getDataRootDir() {
        return ensureDir(getVirtualRootDir(), BaseCenterClient.decode(""));
    }

    public static File getUserFile(int userId, String name) {
        // Creates the user directory but not the named file itself.
        File file = getUserDir(userId);
        return new File(file, name);
    }

    public static File getVirtualUserFile(int userId, String name) {
        // The final path component is itself created as a directory.
        return ensureDir(new File(getVirtualUserDir(userId), name));
    }

    public static void setDirPermissions() {
        // Applies only from API level 21, and any exception is printed and swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 493 == 0755
                FileUtils.chmod(virtualDir.getAbsolutePath(), 493);
                FileUtils.chmod(virtualRootDir.getAbsolutePath(), 493);
                FileUtils.chmod(getDataRootDir().getAbsolutePath(), 493);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static File getUserRootDir() {
        return ensureDir(getVirtualRootDir(), "user");
    }

    public static File getUserDir(int userId) {
        return ensureDir(getUserRootDir(), String.valueOf(userId));
    }

    public static File getUsersDir() {
        return ensureDir(getVirtualDir(), "users");
    }

    public static File getUserAppDir(int userId) {
        return ensureDir(getUsersDir(), Integer.toString(userId));
    }

    public static File getStorageRoot() {
        // The path is the storage path from StorageUtils, then the host package name, then one
        // more directory that gets created.
        File containerDir = new File(StorageUtils.getStoragePath(AppContext.getInstance().getContext()));
        File packageDir = new File(containerDir, AppContext.getInstance().getContext().getPackageName());
        return ensureDir(new File(packageDir, CommonUtils.decode("")));
    }

    public static File getStorageFile(String fileName, int userId) {
        File file = getStorageRoot();
        if (file == null) {
            return null;
        } else {
            File dirFile = new File(file, String.valueOf(userId));
            return new File(ensureDir(dirFile), fileName);
        }
    }

    public static File getFilesFile(String fileName) {
        return ensureDir(filesDir, fileName);
    }

    public static String getPackagePath() {
        // Puts the package name between two strings; no directory is created.
        return CommonUtils.decode("") + AppContext.getInstance().getPackageName() + BaseCenterClient.decode("");
    }

    public static File getVirtualUserDir(int userId) {
        // Locale.ENGLISH keeps formatted numbers in ASCII digits whatever the device locale. The
        // arguments are the external storage directory, the package name, the word virtual and
        // userId.
        String pathToDir = String.format(Locale.ENGLISH, BaseCenterClient.decode(""), Environment.getExternalStorageDirectory(), AppContext.getInstance().getPackageName(), "virtual", userId);
        return ensureDir(new File(pathToDir));
    }

    static {
        filesDir = ensureDir(dataDir, CommonUtils.decode(""));
    }
}
