/*
 * Reflective handles to ClipboardManager's getService method and mService field, both typed as
 * IInterface and built once when the class loads.
 */
package unnamed;

import android.content.ClipboardManager;
import android.os.IInterface;

// The clipboard manager's hidden service accessors.
public class ClipboardManagerRef {
    public static final MethodRef<IInterface> getService = MethodRef.of(ClipboardManager.class, "getService");
    public static final FieldRef<IInterface> mService = FieldRef.of(ClipboardManager.class, "mService");
}
