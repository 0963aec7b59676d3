/*
 * Hashes the UTF-8 bytes of input with SHA-1 and builds a string by formatting each digest byte in
 * turn. Empty input, as judged by StringUtils.isEmpty, returns null, and so does any exception.
 */
package unnamed;

import java.security.MessageDigest;

public final class Sha1Hasher {
    public static String hash(String input) {
        try {
            if (StringUtils.isEmpty(input)) {
                return null;
            }
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(input.getBytes("UTF-8"));
            byte[] sha1hash = crypt.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sha1hash.length; i++) {
                stringBuilder.append(String.format("", sha1hash[i]));
            }
            return stringBuilder.toString();
        } catch (Exception ex) {
        }
        return null;
    }
}
