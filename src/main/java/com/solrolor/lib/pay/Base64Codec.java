/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+',
 * '/' and '=' padding. A static initializer fills a 64-entry encode table and a 128-entry decode
 * table in which -1 marks chars outside the alphabet, and both public methods depend on those
 * tables. decode first removes spaces, CR, LF and tabs in place, then requires a multiple of four
 * chars. It returns null on malformed input rather than throwing. SignUtils uses it to read
 * private keys and to write signatures.
 */
package com.solrolor.lib.pay;

public final class Base64Codec {
    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_GROUP = 24;
    private static final int BYTE_MIN = -128;
    private static final int BYTE_RANGE = 128;
    /**
     * Indexed by char code and covering only ASCII, which is why isValidChar checks the range
     * before indexing.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];
    private static char PAD_CHAR = '=';
    private static final int SHIFT_16 = 16;
    private static final int SHIFT_4 = 4;

    // Compacts the array in place, dropping whitespace; returns the remaining length.
    private static int filterChars(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int count = 0;
        for (int index = 0; index < chars.length; index++) {
            if (!isWhitespace(chars[index])) {
                // count never passes index, so moving a char forward never overwrites one not yet
                // read. Slots past count keep stale chars that decode never reads.
                chars[count] = chars[index];
                count++;
            }
        }
        return count;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Each full 3-byte group gives 4 chars, and any remainder gives one more padded quartet.
        // Five bytes give 40 bits: one group plus 16 leftover bits, so 8 chars.
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        int remainderBits = bitCount % 24;
        int groupCount = bitCount / 24;
        char[] encoded = new char[((remainderBits != 0 ? groupCount + 1 : groupCount) * 4)];
        int outIndex = 0;
        int group = 0;
        int inIndex = 0;
        while (group < groupCount) {
            byte first = data[inIndex];
            int secondIndex = inIndex + 1;
            byte second = data[secondIndex];
            int thirdIndex = secondIndex + 1;
            byte third = data[thirdIndex];
            inIndex = thirdIndex + 1;
            byte firstLow = (byte) (first & 3);
            // >> sign-extends in Java, so for a negative byte the XOR with 192 clears the two
            // copied sign bits and leaves a 0–63 index. Byte -1 gives -1 after the shift, then
            // 0x3F, which is 63.
            byte firstHigh = (byte) ((first & 128) == 0 ? first >> 2 : (first >> 2) ^ 192);
            // The same correction on four bits: byte -128 shifts to -8, and XOR with 240 leaves 8
            // once cast to a byte.
            byte secondHigh = (byte) ((second & 128) == 0 ? second >> 4 : (second >> 4) ^ 240);
            byte thirdHigh = (byte) ((third & 128) == 0 ? third >> 6 : (third >> 6) ^ 252);
            byte secondLow = (byte) (second & 15);
            char[] table = ENCODE_TABLE;
            int out1 = outIndex + 1;
            encoded[outIndex] = table[firstHigh];
            int out2 = out1 + 1;
            encoded[out1] = table[(firstLow << 4) | secondHigh];
            int out3 = out2 + 1;
            encoded[out2] = table[(secondLow << 2) | thirdHigh];
            outIndex = out3 + 1;
            // The low six bits of the third byte form the fourth char directly.
            encoded[out3] = table[third & 63];
            group++;
        }
        // One trailing byte gives two chars plus "==": its top six bits, then its low two bits
        // moved to the top of a 6-bit index. 'M' (77) becomes "TQ==".
        if (remainderBits == 8) {
            byte first = data[inIndex];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (byte) ((first & 128) == 0 ? first >> 2 : (first >> 2) ^ 192);
            char[] table = ENCODE_TABLE;
            int out1 = outIndex + 1;
            encoded[outIndex] = table[firstHigh];
            int out2 = out1 + 1;
            encoded[out1] = table[firstLow << 4];
            int out3 = out2 + 1;
            encoded[out2] = PAD_CHAR;
            encoded[out3] = PAD_CHAR;
        } else if (remainderBits == 16) {
            byte first = data[inIndex];
            byte second = data[inIndex + 1];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (byte) ((first & 128) == 0 ? first >> 2 : (first >> 2) ^ 192);
            byte secondHigh = (byte) ((second & 128) == 0 ? second >> 4 : (second >> 4) ^ 240);
            byte secondLow = (byte) (second & 15);
            char[] table = ENCODE_TABLE;
            int out1 = outIndex + 1;
            encoded[outIndex] = table[firstHigh];
            int out2 = out1 + 1;
            encoded[out1] = table[secondHigh | (firstLow << 4)];
            encoded[out2] = table[secondLow << 2];
            encoded[out2 + 1] = PAD_CHAR;
        }
        return new String(encoded);
    }

    /**
     * Chars at 128 and above are rejected before they could index past the 128-slot table.
     */
    private static boolean isValidChar(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static byte[] decode(String text) {
        int lastGroup;
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        // Whitespace is removed first so that line-wrapped text decodes, and the length check
        // below counts only the remaining chars.
        int length = filterChars(chars);
        int readIndex = 0;
        // A count that is not a multiple of four gives null, while empty or whitespace-only text
        // gives an empty array.
        if (length % 4 != 0) {
            return null;
        }
        int groupCount = length / 4;
        if (groupCount == 0) {
            return new byte[0];
        }
        // Sized as if every quartet held three bytes; a padded last quartet copies into a shorter
        // array instead.
        byte[] decoded = new byte[(groupCount * 3)];
        int group = 0;
        int writeIndex = 0;
        // Every quartet but the last must hold four alphabet chars; a '=' or any other char there
        // gives null.
        while (true) {
            lastGroup = groupCount - 1;
            if (group >= lastGroup) {
                break;
            }
            char c1 = chars[readIndex];
            readIndex++;
            if (!isValidChar(c1)) {
                return null;
            }
            char c2 = chars[readIndex];
            readIndex++;
            if (!isValidChar(c2)) {
                return null;
            }
            char c3 = chars[readIndex];
            readIndex++;
            if (!isValidChar(c3)) {
                return null;
            }
            char c4 = chars[readIndex];
            readIndex++;
            if (!isValidChar(c4)) {
                return null;
            }
            byte[] table = DECODE_TABLE;
            byte v1 = table[c1];
            byte v2 = table[c2];
            byte v3 = table[c3];
            byte v4 = table[c4];
            int write2 = writeIndex + 1;
            // Four 6-bit values make three bytes: v1 with the top 2 bits of v2, the low 4 bits of
            // v2 with the top 4 of v3, and the low 2 bits of v3 with v4. The byte cast drops the
            // bits of v3 << 6 above the eighth.
            decoded[writeIndex] = (byte) ((v1 << 2) | (v2 >> 4));
            int write3 = write2 + 1;
            decoded[write2] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
            decoded[write3] = (byte) (v4 | (v3 << 6));
            writeIndex = write3 + 1;
            group++;
        }
        // The last quartet may carry padding and is handled separately.
        char c1 = chars[readIndex];
        readIndex++;
        if (isValidChar(c1)) {
            char c2 = chars[readIndex];
            readIndex++;
            if (isValidChar(c2)) {
                byte[] table = DECODE_TABLE;
                byte v1 = table[c1];
                byte v2 = table[c2];
                char c3 = chars[readIndex];
                readIndex++;
                char c4 = chars[readIndex];
                if (isValidChar(c3) && isValidChar(c4)) {
                    byte[] lastTable = DECODE_TABLE;
                    byte v3 = lastTable[c3];
                    byte v4 = lastTable[c4];
                    int write2 = writeIndex + 1;
                    decoded[writeIndex] = (byte) ((v1 << 2) | (v2 >> 4));
                    decoded[write2] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
                    decoded[write2 + 1] = (byte) (v4 | (v3 << 6));
                    return decoded;
                } else if (isPadding(c3) && isPadding(c4)) {
                    if ((v2 & 15) != 0) {
                        return null;
                    }
                    byte[] result = new byte[(lastGroup * 3) + 1];
                    System.arraycopy(decoded, 0, result, 0, writeIndex);
                    result[writeIndex] = (byte) ((v1 << 2) | (v2 >> 4));
                    return result;
                } else if (isPadding(c3) || !isPadding(c4) || !isValidChar(c3)) {
                    return null;
                } else {
                    // The remaining case is "xxx=", which yields two bytes; the unused low two
                    // bits of v3 must be zero.
                    byte v3 = DECODE_TABLE[c3];
                    if ((v3 & 3) != 0) {
                        return null;
                    }
                    byte[] result = new byte[(lastGroup * 3) + 2];
                    System.arraycopy(decoded, 0, result, 0, writeIndex);
                    result[writeIndex] = (byte) ((v1 << 2) | (v2 >> 4));
                    result[writeIndex + 1] = (byte) ((((v2 & 15) << 4) | ((v3 >> 2) & 15)) & 255);
                    return result;
                }
            }
        }
        // Reached when either of the first two chars of the last quartet is outside the alphabet.
        return null;
    }

    static {
        char digit = 0;
        // Every ASCII slot starts at -1, so any char not assigned below stays invalid.
        for (int index = 0; index < 128; index++) {
            DECODE_TABLE[index] = -1;
        }
        for (int ch = 90; ch >= 65; ch--) {
            DECODE_TABLE[ch] = (byte) (ch - 65);
        }
        for (int ch = 122; ch >= 97; ch--) {
            DECODE_TABLE[ch] = (byte) ((ch - 97) + 26);
        }
        for (int ch = 57; ch >= 48; ch--) {
            DECODE_TABLE[ch] = (byte) ((ch - 48) + 52);
        }
        byte[] decodeTable = DECODE_TABLE;
        // '+' and '/' take values 62 and 63, matching their slots in the encode table set up
        // below.
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int index = 0; index <= 25; index++) {
            ENCODE_TABLE[index] = (char) (index + 65);
        }
        int letter = 0;
        for (int index = 26; index <= 51; index++) {
            ENCODE_TABLE[index] = (char) (letter + 97);
            letter++;
        }
        for (int index = 52; index <= 61; index++) {
            ENCODE_TABLE[index] = (char) (digit + '0');
            digit++;
        }
        char[] encodeTable = ENCODE_TABLE;
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        // Only these four are skipped; other control chars reach the alphabet check and make
        // decode return null.
        return c == ' ' || c == 13 || c == 10 || c == 9;
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }
}
