package unnamed;

import android.os.Process;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Whether this process and an APK's native libraries are 64-bit.
public class NativeLibUtils {
    public static boolean isHost64Bit() {
        return Process.is64Bit();
    }

    // An APK with 64-bit native libraries, or with none at all, runs in a 64-bit process.
    public static boolean isLib64(String apkPath) {
        boolean has32 = false;
        try (ZipFile zip = new ZipFile(apkPath)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith("lib/arm64-v8a/") || name.startsWith("lib/x86_64/")) {
                    return true;
                }
                has32 |= name.startsWith("lib/armeabi") || name.startsWith("lib/x86/");
            }
        } catch (Exception e) {
            return isHost64Bit();
        }
        return !has32;
    }

    public static boolean isEnabled() {
        return isHost64Bit();
    }
}
