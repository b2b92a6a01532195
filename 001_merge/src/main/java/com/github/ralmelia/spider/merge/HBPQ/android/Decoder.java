/*
 * XOR-based string helpers. decode turns a slice of a short array into a string with a single key.
 * decodeHex parses hex text and XORs the bytes against digits drawn at random. key derives a value
 * from the seed held by StringDecryptor.
 */
package com.github.ralmelia.spider.merge.HBPQ.android;

import com.github.ralmelia.spider.merge.XBPQ.http.StringDecryptor;

import java.io.ByteArrayOutputStream;

public class Decoder {
    public static int seed = 895;

    /**
     * Each char is (char)(elements[offset+i] ^ key), which keeps the low 16 bits: elements {65,
     * 66} with key 1 give chars 64 and 67. If offset+length passes the array end, this throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decode(short[] elements, int offset, int length, int key) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (elements[offset + i] ^ key);
        }
        return new String(buffer);
    }

    public static String decodeHex(String hexString) {
        int index = 0;
        String charList = "";
        String keyList = "";
        // charList ends up as the hex digits 0 through e, and keyList gets new random digits on
        // every call.
        for (int i = 0; i < 15; i++) {
            charList = new StringBuffer().append(charList).append(Integer.toHexString(i)).toString();
            keyList = new StringBuffer().append(keyList).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream bais = new ByteArrayOutputStream(hexString.length() / 2);
        // Reads two chars per byte, so an odd-length input throws StringIndexOutOfBoundsException
        // at the last char.
        for (int i2 = 0; i2 < hexString.length(); i2 += 2) {
            char first = hexString.charAt(i2);
            char second = hexString.charAt(i2 + 1);
            bais.write((charList.indexOf(first) << 4) | charList.indexOf(second));
        }
        byte[] bytes = bais.toByteArray();
        int keyIndex = 0;
        for (byte b : bytes) {
            int keyIndex2 = keyIndex + 1;
            bytes[keyIndex] = (byte) (keyList.charAt(keyIndex % keyList.length()) ^ b);
            keyIndex = keyIndex2;
        }
        // Never ends once more than one byte was decoded.
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int key() {
        // The result follows whatever StringDecryptor.SEED holds at the moment of the call.
        return 106 ^ StringDecryptor.SEED;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
