/*
 * Writes and reads a whole UTF-8 text file named by the suffix, placed directly in the storage
 * path given for the app context.
 */
package unnamed;

import com.solrolor.lib.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

// A small text file in the storage root, named by its suffix.
public class TextFileUtils {
    private static File file(String suffix) {
        return new File(StorageUtils.getStoragePath(AppContext.getInstance().getContext()), suffix);
    }

    public static void writeText(String text, String suffix) {
        try {
            // Creates or truncates the file. An IOException is only printed, so callers never
            // learn that a write failed.
            Files.write(file(suffix).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or unreadable file reaches the caller as IOException.
     */
    public static String readText(String suffix) throws IOException {
        return new String(Files.readAllBytes(file(suffix).toPath()), StandardCharsets.UTF_8);
    }
}
