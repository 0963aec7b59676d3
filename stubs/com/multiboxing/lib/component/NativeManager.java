// Stand-in for the container's native layer (path redirection and the app's signature check),
// which is a native library this machine doesn't have. No rule maps a path until one is added.
package com.multiboxing.lib.component;

import android.content.Context;

import com.solrolor.lib.pay.SignUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NativeManager {
    private static final Map<String, String> redirects = new LinkedHashMap<String, String>();
    private static final Set<String> whitelisted = new HashSet<String>();

    public static synchronized void redirect(String fromPrefix, String toPrefix) {
        redirects.put(fromPrefix, toPrefix);
    }

    // The path the app sees for a real path: a redirected prefix maps back to the one it stands for.
    public static synchronized String getEscapePath(String path) {
        if (path == null || whitelisted.contains(path)) {
            return path;
        }
        for (Map.Entry<String, String> rule : redirects.entrySet()) {
            if (path.startsWith(rule.getValue())) {
                return rule.getKey() + path.substring(rule.getValue().length());
            }
        }
        return path;
    }

    public static synchronized void whitelist(String path) {
        whitelisted.add(path);
    }

    // The digest of the app's signing certificate.
    public static String getinfo(Context context) {
        return SignUtils.getSignatureHash(context, context.getPackageName());
    }
}
