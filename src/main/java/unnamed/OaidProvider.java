/*
 * Supplies the device OAID through an external SDK, and returns null for a null context or when
 * that SDK reports no support.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements IdentifierSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // Support is checked and logged before the identifier is requested.
        boolean supported = com.alipay.sdk.m.i0.u620.֏();
        Logger.log("getOAID", "isSupported", Boolean.valueOf(supported));
        if (!supported) {
            return null;
        }
        return com.alipay.sdk.m.i0.u620.ؠ(context);
    }
}
