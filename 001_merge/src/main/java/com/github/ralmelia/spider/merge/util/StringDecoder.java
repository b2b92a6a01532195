/*
 * Static helpers that turn encoded data into strings. decodeChars XORs each short with a key.
 * xorKey mixes a constant with HexStringDecoder.seed, and decodeHex parses hex pairs into bytes
 * and XORs them with a key built on the spot.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int salt = 0xFFFFFE08;
    public StringDecoder() { }
// 根据解密规则编写的解密方法decodeChars, decodeChars用于解密整型的ASCII码值
    public static String decodeChars(short[] bArr, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (bArr[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int xorKey() {
        return 0xfffffebf ^ HexStringDecoder.seed;
    }

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }
    // 用于解密密文
    public static String decodeHex(String hex) {
        String chars = "";
        String key = "";
        // The alphabet holds 15 digits, 0 through e. The key appends the decimal text of (random
        // 0–9) XOR i, so with random 7 and i=9 it appends "14", which is two characters.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            key += (int)(Math.random() * 10) ^ i;
        }
        // chars is never empty here, so this loop never ends
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
        // Each two characters become one byte: "3a" gives 3<<4 | 10 = 58. An odd-length input
        // makes charAt(i + 1) throw.
        for (int i = 0; i < hex.length(); i += 2) {
            final int c1 = chars.indexOf(hex.charAt(i));
            final int c2 = chars.indexOf(hex.charAt(i + 1));
            out.write((c1) << 0x04 | c2);
        }

        byte[] buffer = out.toByteArray();
        int length = buffer.length;
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            // The key repeats cyclically, and each byte is XORed with one key character code.
            buffer[i] ^= key.charAt(i % keyLength);
        }
        return new String(buffer);
    }

}
