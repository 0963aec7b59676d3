// Stand-in for the device maker's OAID service, which this machine doesn't have: it reports itself
// unsupported and gives no identifier.
package com.alipay.sdk.m.i0;

import android.content.Context;

public class u620 {
    public static boolean ֏() {
        return false;
    }

    public static String ؠ(Context context) {
        return null;
    }
}
