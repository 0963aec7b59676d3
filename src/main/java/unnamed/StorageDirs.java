/*
 * Builds File paths for per-name storage under the virtual directories, passing the name pieces
 * through NameMapper.
 */
package unnamed;

import com.multiboxing.lib.utils.NameMapper;
import com.solrolor.lib.LibStringDecoder;
import com.solrolor.lib.pay.PayStringDecoder;

import java.io.File;

public class StorageDirs {
    public static File getStorageFile(String name) {
        File dataFile = VirtualDirectories.getDataFile(name);
        return new File(dataFile, NameMapper.map(PayStringDecoder.decode("")));
    }

    public static File getDiskCacheDir(String name) {
        // In user-scoped mode the path runs through the data directory for name and a subdirectory
        // named by ReflectRefs.dirNameRef, passed to ensureDir. Otherwise name sits between two
        // mapped pieces of a single file name under the package directory.
        if (SystemEnv.isUserScoped()) {
            String dirName = ReflectRefs.dirNameRef.call(new Object[0]);
            File dataFile = VirtualDirectories.getDataFile(name);
            File file = VirtualDirectories.ensureDir(dataFile, LibStringDecoder.decode("") + File.separator + dirName);
            return new File(file, NameMapper.map(PayStringDecoder.decode("")));
        }
        return new File(VirtualDirectories.getPackageDir(), NameMapper.map(LibStringDecoder.decode("")) + name + NameMapper.map(PayStringDecoder.decode("")));
    }
}
