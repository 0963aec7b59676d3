/*
 * Checks that WavHeader serializes its data length and format arguments into a 28-byte
 * little-endian header, and derives the total size, byte rate and block alignment from them.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class WavHeaderTest {
    // The chunk ids are hidden strings (empty): the header holds the sizes and format fields, little-endian.
    @Test
    public void j28_sizesAndFieldsAreWrittenLittleEndian() throws Exception {
        ByteBuffer b = ByteBuffer.wrap(new WavHeader(1000, (short) 2, (short) 8000, (short) 16).toBytes())
                .order(ByteOrder.LITTLE_ENDIAN);
        // 28 bytes is the sum of the fields read below: five ints (20 bytes) and four shorts (8
        // bytes).
        assertEquals(28, b.capacity());
        // The total size is the data length plus 36, so 1000 gives 1036.
        assertEquals(1036, b.getInt());
        assertEquals(16, b.getInt());
        assertEquals(1, b.getShort());
        assertEquals(2, b.getShort());
        assertEquals(8000, b.getInt());
        // The byte rate is rate × channels × bits / 8, so 8000 × 2 × 16 / 8 = 32000; the block
        // alignment below is 2 × 16 / 8 = 4.
        assertEquals(32000, b.getInt());
        assertEquals(4, b.getShort());
        assertEquals(16, b.getShort());
        assertEquals(1000, b.getInt());

        ByteBuffer cd = ByteBuffer.wrap(new WavHeader(0, (short) 2, 44100, (short) 16).toBytes())
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44100, cd.getInt(12));
        // Absolute offsets 12 and 16 skip the two size ints and two shorts; 44100 × 2 × 2 =
        // 176400.
        assertEquals(176400, cd.getInt(16));
    }
}
