package unnamed;

import android.app.ActivityThread;

// Hidden framework calls the container's storage uses.
public class ReflectRefs {
    // The package of this process, which names its own cache directory.
    public static final MethodRef<String> dirNameRef = MethodRef.of(ActivityThread.class, "currentPackageName");
}
