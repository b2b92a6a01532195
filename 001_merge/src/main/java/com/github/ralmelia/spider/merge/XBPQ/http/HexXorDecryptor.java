/*
 * Static helpers that turn stored numbers or hex text back into strings, sharing no state beyond
 * the public SEED field. decodeShorts XORs each 16-bit value of an array slice with a key and
 * builds a String from the resulting chars. decryptHex first turns hex digit pairs into bytes,
 * then XORs them with a digit string built anew on each call from Math.random.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;

import java.io.ByteArrayOutputStream;

public class HexXorDecryptor {
    public static int SEED = -558;

    public static int mask() {
        // XORs the imported decoder's seed field with a fixed constant, so the result follows any
        // change to that field.
        return ObfuscatedHexDecoder.seed ^ -994;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decryptHex(String str) {
        int index = 0;
        String str2 = "";
        String str3 = "";
        for (int i = 0; i < 15; i++) {
            str2 = str2 + Integer.toHexString(i);
            // The key is made of decimal digit characters, and the XOR later uses their character
            // codes.
            str3 = str3 + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i2 = 0;
        while (i2 < str.length()) {
            int i3 = i2 + 1;
            // Each pass packs two characters into one byte: the first character's position in str2
            // gives the high four bits and the second gives the low four, so "3a" yields (3 << 4)
            // | 10 = 58.
            byteArrayOutputStream.write((str2.indexOf(str.charAt(i2)) << 4) | str2.indexOf(str.charAt(i3)));
            i2 = i3 + 1;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        for (int i4 = 0; i4 < length; i4++) {
            byteArray[i4] = (byte) (byteArray[i4] ^ str3.charAt(i4 % str3.length()));
        }
        for (; index < byteArray.length; index = "".length() + 1) {
        }
        return new String(byteArray);
    }

    // XORs a slice of the array with the key and returns it as text
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // The 0xFFFF mask reads the short as unsigned before the XOR, so a stored -1 becomes
            // 65535 and is not sign-extended. With key 5, a stored 70 becomes 70 ^ 5 = 67.
            out[i] = (char)((data[offset + i] & 0xFFFF) ^ key);
        }
        return new String(out);
    }
}
