package com.github.ralmelia.spider.merge.HBPQ.support;

import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;

import java.io.ByteArrayOutputStream;

/**
 * String decoding helpers.
 */
public class HexStringDecoder {

    /** Seed value. */
    public static int seed = 635;

    /**
     * Decode: XOR each short in data[offset..offset+length] with key.
     */
    public static String decode(short[] data, int offset, int length, int key) {
        // A negative length throws, and zero gives "". Every index from offset to offset+length-1
        // must exist in data.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // XOR works on the sign-extended int and the char cast drops all but 16 bits, e.g.
            // 0x0C41 ^ 0x0C00 gives 0x0041.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns the object's hash code.
     */
    public static int hash(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    /** Combines a constant with the key from ObfuscatedStrings. */
    public static int keyConst() { return 0x3ac ^ ObfuscatedStrings.offset; }

    /** Hex decoding routine; fails with an index exception for any non-empty input. */
    public static String hexDecode(String hex) {
        String syms = "", rmap = "";
        for (int i = 0; i < 15; i++) {
            syms = syms + Integer.toHexString(i);
            rmap = rmap + (i ^ (int)(Math.random() * 10));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2)
            buf.write((syms.indexOf(hex.charAt(i)) << 4) | syms.indexOf(hex.charAt(i + 1)));
        byte[] raw = buf.toByteArray();
        int length = raw.length;
        int key_len = rmap.length();
        while (length > 0)
            raw[-1] ^= rmap.charAt(-1 % key_len);
        for (int i = 0; i < raw.length; i = "".length() + 1) {}
        return new String(raw);
    }

}
