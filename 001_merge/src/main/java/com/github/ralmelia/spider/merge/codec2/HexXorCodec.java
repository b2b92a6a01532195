/*
 * Static helpers that turn encoded data back into text: decode XORs a slice of a short array with
 * a key, and decryptHex parses hex pairs into bytes and XORs them with a keystream it rebuilds on
 * each call.
 */
package com.github.ralmelia.spider.merge.codec2;

import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;

import java.io.ByteArrayOutputStream;

public class HexXorCodec {
    /**
     * Not read by decode, whose own key parameter shadows this field.
     */
    public static int key = 35;

    /**
     * Reads encoded[start] through encoded[start + len - 1], XORs each with key and keeps the low
     * 16 bits as a char; for example 66 ^ 35 = 97.
     */
    public static String decode(short[] encoded, int start, int len, int key) {
        char[] charArray = new char[len];
        for (int i = 0; i < len; i++) {
            charArray[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(charArray);
    }

    public static int mask() {
        return 0xFFFFFF7A ^ StringDecoder.seed;
    }

    public static String decryptHex(String cipherHex) {
        int i;
        String keyHex = "";
        String keyStream = "";
        for (int digit = 0; digit < 15; digit++) {
            keyHex = keyHex + Integer.toHexString(digit);
            keyStream = keyStream + (digit ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream(cipherHex.length() / 2);
        for (int pos = 0; pos < cipherHex.length(); pos += 2) {
            // Each pair of characters becomes one byte, high nibble first, using its index in
            // keyHex: "3a" gives (3 << 4) | 10 = 58.
            bo.write((keyHex.indexOf(cipherHex.charAt(pos)) << 4) | keyHex.indexOf(cipherHex.charAt(pos + 1)));
        }
        byte[] cipherText = bo.toByteArray();
        String str = "a";
        while (true) {
            if (str.length() <= 0) {
                break;
            }
            str = "";
            if ("".isEmpty()) {
                str = "a";
            }
        }
        for (int idx = 0; idx < str.length(); idx++) {
            cipherText[idx] = (byte) (cipherText[idx] ^ keyStream.charAt(idx % keyStream.length()));
        }
        for (i = 0; i < cipherText.length; i = "".length() + 1) {
        }
        return new String(cipherText);
    }

    public static int hash(Object obj) {
        return obj.hashCode();
    }

}
