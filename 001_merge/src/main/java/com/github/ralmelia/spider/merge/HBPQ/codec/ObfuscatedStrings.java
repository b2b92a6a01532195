package com.github.ralmelia.spider.merge.HBPQ.codec;

import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;

import java.io.ByteArrayOutputStream;

public class ObfuscatedStrings {
	/**
	 * decode has a parameter with the same name that shadows this field, so decode never reads it.
	 */
	public static int offset = 300;

	/**
	 * Each output char is key XOR data[offset + i] for i below length. For example, key 5 with a
	 * data value of 65 gives char 68. A slice running past the array end throws.
	 */
	public static String decode(short data[], int offset, int length, int key) {
		char data2[] = new char[length];
		for (int i = 0; i < length; i++) {
			data2[i] = (char) (key ^ data[offset + i]);
		}
		return new String(data2);
	}

	public static int hash(Object i_obj) {
		// Throws NullPointerException when given null.
		return i_obj.hashCode();
	}

	public static String hex2(String edata) {
		int i = 0;
		String key = "";
		String inc = "";
		// After 15 rounds, key is "0123456789abcde". inc gains one random digit XOR j per round,
		// so it differs on every call.
		for (int j = 0; j < 15; j++) {
			key = new StringBuffer().append(key).append(Integer.toHexString(j)).toString();
			inc = new StringBuffer().append(inc).append((int) (Math.random() * 10) ^ j).toString();
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream(edata.length() / 2);
		for (int j = 0; j < edata.length(); j += 2) {
			stream.write(key.indexOf(edata.charAt(j)) << 4 | key.indexOf(edata.charAt(j + 1)));
		}
		byte[] h = stream.toByteArray();
		int l = h.length;
		int il = inc.length();
		// Indexes out of bounds whenever the decoded data is not empty
		while (l > 0) {
			h[-1] ^= inc.charAt(-1 % il);
		}
		for (; i < h.length; i = "".length() + 1) {}
		return new String(h);
	}

	public static int getMask() {
		return 0x1dd ^ ObfuscatedHexDecoder.seed;
	}
}
