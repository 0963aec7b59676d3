/*
 * Stores string values encrypted under a key from CryptoUtils in a named preference store and
 * reads them back decrypted. Both operations hold the class lock and ignore a null context or an
 * empty store or key. Any failure is treated as no value: get returns null, and put writes
 * nothing.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SecureStorage {

    public static String get(Context context, String store, String key) {
        synchronized (SecureStorage.class) {
            if (context == null) return null;
            if (TextHelper.isEmpty(store) || TextHelper.isEmpty(key)) return null;
            try {
                // An empty stored value, including a key that was never written, reads as null
                // without being decrypted.
                String value = PreferenceUtils.getString(context, store, key, "");
                if (TextHelper.isEmpty(value)) return null;
                String encryptKey = CryptoUtils.getKey();
                return CryptoUtils.decrypt(encryptKey, value);
            }catch (Throwable throwable) {
                return null;
            }
        }
    }

    public static void put(Context context, String store, String key, String value) {
        synchronized (SecureStorage.class) {
            if (TextHelper.isEmpty(store) || TextHelper.isEmpty(key)) return;
            if (context == null) return;
            try {
                String encryptKey = CryptoUtils.getKey();
                String cipherText = CryptoUtils.encrypt(encryptKey, value);
                Map<String, String> params = new HashMap<String, String>();
                params.put(key, cipherText);
                PreferenceUtils.putStrings(context, store, params);
            }catch (Throwable throwable) {}
        }
    }
}
