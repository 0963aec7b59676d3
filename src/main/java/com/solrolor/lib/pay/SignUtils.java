/*
 * Does two jobs. It hashes the first signing certificate of an installed package into lowercase
 * hex, and it signs text with an RSA private key given as Base64 PKCS#8, returning the signature
 * as Base64 through Base64Codec. Lookup, key, algorithm and encoding failures are reported by
 * returning null rather than throwing.
 */
package com.solrolor.lib.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
    private static final String charsetName = "UTF-8";
    private static final String digestAlgorithm = "";
    private static final String keyAlgorithm = "RSA";
    private static final String signAlgorithmName = "";

    public static String getSignatureHash(Context context, String packageName) {
        Signature[] signatures = getSignatures(context, packageName);
        // Only the first signature is hashed; a blank or unknown package name, or a package with
        // no signatures, gives null.
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        return digestHex(signatures[0].toByteArray());
    }

    public static String signWithRsa(String content, String privateKey, boolean alternate) {
        try {
            // Base64Codec.decode returns null for malformed key text, and the key spec then
            // throws. The catch below turns that into a null result.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            PrivateKey key = KeyFactory.getInstance(keyAlgorithm).generatePrivate(keySpec);
            // alternate picks one of the two algorithm names returned by getSignAlgorithm.
            java.security.Signature instance = java.security.Signature.getInstance(getSignAlgorithm(alternate));
            instance.initSign(key);
            // The content is signed as UTF-8 bytes, so a verifier must hash the same bytes; null
            // content throws and yields null.
            instance.update(content.getBytes("UTF-8"));
            return Base64Codec.encode(instance.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSignAlgorithm(boolean alternate) {
        if (alternate) {
            return "";
        }
        return "";
    }

    /**
     * Returns the raw hash bytes, or null when the algorithm lookup or hashing throws.
     */
    public static final byte[] digest(byte[] data) {
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(data);
            return instance.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static final String digestHex(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(data);
            byte[] hash = instance.digest();
            char[] hexChars = new char[(hash.length * 2)];
            int index = 0;
            for (byte b : hash) {
                int next = index + 1;
                // Each byte becomes two hex chars, high nibble first; >>> followed by & 15 removes
                // sign extension, so byte -1 becomes "ff".
                hexChars[index] = hexDigits[(b >>> 4) & 15];
                index = next + 1;
                hexChars[next] = hexDigits[b & 15];
            }
            return new String(hexChars);
        } catch (Exception e) {
            return null;
        }
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_SIGNATURES asks the package manager to fill the signatures field of the returned
            // info.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
