/*
 * Parses an APK file with the framework's PackageParser and no flags. It returns the parsed
 * package or throws PackageParserException.
 */
package unnamed;

import android.content.pm.PackageParser;

import java.io.File;

public class ApkParser {
    public static PackageParser.Package parse(File apk) throws PackageParser.PackageParserException {
        return new PackageParser().parsePackage(apk, 0);
    }
}
