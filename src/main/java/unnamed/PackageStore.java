/*
 * Persists parsed package data for each package as a marshalled Parcel in package.dat inside that
 * package's data directory. save writes the package through writeToParcel and stores the raw
 * bytes. load reads the bytes back into a fresh Parcel and rebuilds the package through its Parcel
 * constructor. Both methods obtain and recycle their own Parcel and print any failure rather than
 * rethrowing it. decode maps a string through transformString.
 */
package unnamed;

import android.content.pm.PackageParser;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PackageStore {

    private static final String FILE_NAME = "package.dat";

    public static PackageParser.Package load(String packageName) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            File dataDir = VirtualDirectories.getDataFile(packageName);
            File dataFile = new File(dataDir, FILE_NAME);
            byte[] content;
            try (FileInputStream fis = new FileInputStream(dataFile)) {
                content = com.multiboxing.lib.utils.StreamUtils.toByteArray(fis);
            }
            // The position must return to 0 after unmarshall; otherwise the constructor would
            // start reading at the end of the data.
            parcel.unmarshall(content, 0, content.length);
            parcel.setDataPosition(0);
            return new PackageParser.Package(parcel);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return null;
    }

    public static String decode(Object value) { return transformString(value); }

        /**
         * Walks backwards from the last char in pairs: the char at i is XORed with 93 and the one
         * before it with 23, so the key depends on distance from the end. For a 3-char string,
         * index 2 uses 93, index 1 uses 23 and index 0 uses 93. Length is preserved, and the cast
         * requires a String argument.
         */
        public static String transformString(final Object inputParam) {
                String inputString = (String) inputParam;
                int len = inputString.length();
                final char[] outputString = new char[len];
                for (int i = len - 1; i >= 0; i--) {
                    final char inputStringCharAtI = inputString.charAt(i);
                        outputString[i] = (char) (inputStringCharAtI ^ 93);
                    i--;
                    if (i < 0) {
                        break;
                    }
                    final char inputStringCharAtI_0 = inputString.charAt(i);
                        outputString[i] = (char) (inputStringCharAtI_0 ^ 23);
                }
                return new String(outputString);
            }

    public static void save(PackageParser.Package pkg) {
        // Packages that are not Parcelable are skipped, and nothing is written for them.
        if (!(pkg instanceof Parcelable)) {
            return;
        }
        String packageName = pkg.packageName;
        Parcel parcel = null;
        File dataDir = VirtualDirectories.getDataFile(packageName);
        File dataFile = new File(dataDir, FILE_NAME);
        try {
            parcel = Parcel.obtain();
            pkg.writeToParcel(parcel, 0);
            try (FileOutputStream fos = new FileOutputStream(dataFile)) {
                fos.write(parcel.marshall());
            }
            dataFile.exists();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }

    }
}
