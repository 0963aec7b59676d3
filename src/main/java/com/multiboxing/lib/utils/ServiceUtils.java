/*
 * Derives a service's process name and component name from its ServiceInfo.
 */
package com.multiboxing.lib.utils;

import android.content.ComponentName;
import android.content.pm.ServiceInfo;

public class ServiceUtils {
    public static String getProcessName(ServiceInfo info) {
        if (info.processName != null) {
            return info.processName;
        }
        // Falls back from the service's own process to the application's, then to the package
        // name.
        return info.applicationInfo != null && info.applicationInfo.processName != null ? info.applicationInfo.processName : info.packageName;
    }

    public static ComponentName getComponentName(ServiceInfo info) {
        return new ComponentName(info.packageName, info.name);
    }
}
