package unnamed;

import android.content.Context;

// Supplies the device's advertising identifier (OAID).
public interface IdentifierSupplier {
    String getOaid(Context context);
}
