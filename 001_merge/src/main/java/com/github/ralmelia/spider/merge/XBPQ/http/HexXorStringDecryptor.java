/*
 * Holds the same two helpers as the other decryptor class. decodeShorts XORs an array slice of
 * 16-bit values with a key to rebuild text, and HttpClient calls it for one of its method names.
 * decryptHex combines hex digit pairs into bytes and XORs them with a random digit key. mask and
 * hashOf are one-line accessors.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;

import java.io.ByteArrayOutputStream;

public class HexXorStringDecryptor {
    public static int SEED = -214;

    public static int mask() {
        // XORs the imported decoder's seed field with 256, which flips only bit 8 of that value.
        return HexStringDecoder.seed ^ 256;
    }

    public static String decryptHex(String str) {
        int index = 0;
        String str2 = "";
        String str3 = "";
        for (int i = 0; i < 15; i++) {
            str2 = str2 + Integer.toHexString(i);
            // The key string differs on every call because each digit comes from Math.random XORed
            // with the loop index.
            str3 = str3 + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0) {
            byteArrayOutputStream.write((str2.indexOf(str.charAt(-2)) << 4) | str2.indexOf(str.charAt(-1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        for (; index < length; index++) {
            // The key repeats over the bytes: byte index 17 of a 15-character key uses key
            // character 17 % 15 = 2.
            byteArray[index] = (byte) (byteArray[index] ^ str3.charAt(index % str3.length()));
        }
        return new String(byteArray);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    // XORs a slice of the array with the key and returns it as text
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // Reads from data[offset] through data[offset + length - 1]. The caller must keep that
            // range inside the array, or the read throws.
            out[i] = (char)((data[offset + i] & 0xFFFF) ^ key);
        }
        return new String(out);
    }
}
