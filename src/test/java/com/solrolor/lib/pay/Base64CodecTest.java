/*
 * Checks Base64Codec against the standard alphabet for inputs of 3, 4 and 5 bytes, which end with
 * no padding, two "=" and one "=" respectively. It also checks that decoding bad input gives null,
 * and runs SignUtils with a freshly generated RSA key.
 */
package com.solrolor.lib.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64CodecTest {
    @Test
    public void j21_roundTripWithEachPadding() {
        String[] texts = {"abc", "abcd", "abcde"};
        String[] encoded = {"YWJj", "YWJjZA==", "YWJjZGU="};
        for (int i = 0; i < texts.length; i++) {
            byte[] data = texts[i].getBytes(StandardCharsets.UTF_8);
            assertEquals(encoded[i], Base64Codec.encode(data));
            assertArrayEquals(data, Base64Codec.decode(encoded[i]));
        }
    }

    @Test
    public void j21_badInputGivesNull() {
        // These cover a length that is not a multiple of four and a character outside the Base64
        // alphabet.
        assertNull(Base64Codec.decode("YWJ"));
        assertNull(Base64Codec.decode("Y*Jj"));
    }

    // The digest and signature algorithm names are hidden strings (""): signing stops there and gives null.
    @Test
    public void j21_signingReachesHiddenAlgorithmAndGivesNull() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // getEncoded gives the private key in PKCS#8 form, which is passed to signWithRsa as
        // Base64 text.
        String key = Base64Codec.encode(generator.generateKeyPair().getPrivate().getEncoded());
        assertNull(SignUtils.signWithRsa("content", key, false));
        assertNull(SignUtils.digest(new byte[] {1, 2}));
    }
}
