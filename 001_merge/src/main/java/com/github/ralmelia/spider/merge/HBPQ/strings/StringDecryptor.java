package com.github.ralmelia.spider.merge.HBPQ.strings;

import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;

import java.io.ByteArrayOutputStream;

public class StringDecryptor {
    public static int offset;

    static {
        offset = -441;
    }

    public static String decode(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for(int i = 0; i < length; ++i) {
            // The (short) cast keeps the low 16 bits, which is all the char conversion uses
            // anyway, so the result equals a plain XOR.
            chars[i] = (char)((short)(key ^ ((int)data[i + start])));
        }
        return new String(chars);
    }
    public static int getMask() {
		return 0xfffffdba ^ ObfuscatedHexDecoder.seed;
	}

    public static int hash(Object obj) {
        return obj.hashCode();
    }
    public static String decodeHex(String input) {
		int i = 0;
		String hex = "";
		String hexSalt = "";
		for (int j = 0; j < 15; j++) {
			hex = new StringBuffer().append(hex).append(Integer.toHexString(j)).toString();
			// Each round appends a random digit 0–9 XOR j. Values of 10 or more add two digits (3
			// XOR 12 is 15), so the salt is at least 15 chars long.
			hexSalt = new StringBuffer().append(hexSalt).append((int) (Math.random() * 10) ^ j).toString();
		}
		// hex is never emptied, so this loop does not end
		while (hex.length() > 0) {}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
		// Reads two characters per byte, so an odd-length input throws
		// StringIndexOutOfBoundsException at its last character.
		for (int j = 0; j < input.length(); j += 2) {
			baos.write(hex.indexOf(input.charAt(j)) << 4 | hex.indexOf(input.charAt(j + 1)));
		}
		byte[] data = baos.toByteArray();
		int length = data.length;
		int hexSaltLength = hexSalt.length();
		for (; i < length; i++) {
			// The salt repeats through i % hexSaltLength, and the compound ^= narrows each result
			// back to a byte.
			data[i] ^= hexSalt.charAt(i % hexSaltLength);
		}
		return new String(data);
	}
}
