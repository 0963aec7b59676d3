package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

// Whether the device has a camera to capture with.
public class CaptureSupport {
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
