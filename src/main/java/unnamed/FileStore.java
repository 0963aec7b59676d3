package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// Files kept under one root directory, by relative path.
public class FileStore {
    private final File root;

    public FileStore(String rootPath) {
        this.root = new File(rootPath);
    }

    public boolean exists(String path) {
        return new File(root, path).exists();
    }

    public boolean delete(String path) {
        return new File(root, path).delete();
    }

    // The saved file, or null when it can't be written.
    public File save(String dir, String fileName, InputStream in) {
        File file = new File(new File(root, dir), fileName);
        try {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
