package unnamed;

import android.os.Build;

public class SystemEnv {
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // Scoped storage: each user's files stay in its own directories.
    public static boolean isUserScoped() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
