/*
 * Runs a PackageInstallChecker check on the package with 0 and false, then deletes the path
 * FilePathUtils.buildFilePath gives for it with 0. Any exception is printed and swallowed, so if
 * the check throws, the delete is skipped.
 */
package unnamed;

import android.content.Context;

import com.multiboxing.lib.utils.FileUtils;
import com.solrolor.lib.FilePathUtils;

public class CacheFileCleaner {

    public static void clear(Context context, String packageName) {
        try {
            PackageInstallChecker.getInstance().check(packageName, 0, false);
            FileUtils.delete(FilePathUtils.buildFilePath(context, packageName, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
