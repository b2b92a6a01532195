/*
 * Grows the byte buffer held in a CodecContext so a requested number of extra bytes fits after its
 * pos. The first call allocates at least 8192 bytes, and later calls double the length or jump
 * straight to the needed size. Unsigned size checks catch int overflow.
 */
package com.github.ralmelia.spider.merge.HBPQ.codec;

import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;

import java.util.Arrays;

public abstract class BaseNCodec {
    private static final short[] encodedErrorMessage = new short[] {
        1293, 1334, 1337, 1338, 1332, 1341,
        1400, 1324, 1335, 1400, 1337, 1332, 1332, 1335, 1339, 1337, 1324, 1341,
        1400, 1337, 1322, 1322, 1337, 1313,
        1400, 1323, 1329, 1314, 1341, 1378,
        1400
    };
    public static final byte[] CHUNK_SEPARATOR = {13, 10};
    public final byte PAD;
    public final int blockSize;

    /**
     * The argument is ignored, so every instance gets PAD 61 and blockSize 2.
     */
    public BaseNCodec(int i) {
        PAD = 61;
        blockSize = 2;
    }

    public static byte[] ensureCapacity(int minCapacity, CodecContext context) {
        byte[] buf = context.buffer;
        if (buf == null) {
            context.buffer = new byte[Math.max(minCapacity, 8192)];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Growth is measured from pos, not from the buffer start. For example, length 8192,
            // pos 8000 and minCapacity 500 give needed 8500, so newLen stays 16384.
            int needed = context.pos + minCapacity;
            if (needed - buf.length > 0) {
                int newLen = buf.length * 2;
                // Unsigned comparisons via sign-bit flip
                if ((newLen ^ 0x80000000) != (needed ^ 0x80000000) && (newLen ^ 0x80000000) < (needed ^ 0x80000000)) {
                    newLen = needed;
                }
                // Flipping the sign bit turns a signed compare into an unsigned one, so this runs
                // only when newLen is above 2147483639 as unsigned. A negative needed means pos
                // plus minCapacity overflowed int, and it is reported as an unsigned long.
                if ((newLen ^ 0x80000000) != -9 && (newLen ^ 0x80000000) >= -9) {
                    if (needed < 0) {
                        throw new OutOfMemoryError(new StringBuilder(HexStringDecoder.decode(encodedErrorMessage, 0, 31, 1368)).append(((long) (needed)) & 4294967295L).toString());
                    }
                    newLen = Math.max(needed, 2147483639);
                }
                // The copy keeps the existing bytes and zero-fills the added tail, so old
                // references to the buffer stop seeing new writes.
                context.buffer = Arrays.copyOf(context.buffer, newLen);
            }
        }
        return context.buffer;
    }
}
