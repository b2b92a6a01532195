/*
 * Holds the mutable state a codec works on: a byte buffer, positions into it and an end flag.
 * ensureCapacity reads and resets this state directly through the public fields. toString renders
 * it by joining each field value with a label decoded from encodedLabels.
 */
package com.github.ralmelia.spider.merge.HBPQ.codec;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;

import java.util.Arrays;

public final class CodecContext {
	/**
	 * Seven back-to-back slices (0–8, 8–32, 32–47, 47–73, 73–79, 79–89, 89–90) cover all 90
	 * entries. Each slice is decoded with its own key into one label of toString.
	 */
	private static final short[] encodedLabels = new short[] {
		1211, 1154, 1173, 1158, 1158, 1157, 1170, 1245,
		2587, 2583, 2644, 2626, 2629, 2629, 2642, 2649, 2627, 2683, 2654, 2649, 2642, 2663, 2648, 2628, 2570,
		2567, 2587, 2583, 2642, 2648, 2641, 2570,
		2926, 2914, 2859, 2848, 2859, 2870,
		2837, 2861, 2864, 2857, 2819,
		2864, 2855, 2851,
		2943,
		3147, 3143, 3083, 3077, 3086, 3091, 3120, 3080, 3093, 3084, 3110, 3093, 3074, 3078, 3162,
		3159, 3147, 3143, 3082, 3080, 3075, 3090, 3083, 3090, 3092, 3162,
		832, 844, 796, 771, 799, 849,
		2320, 2332, 2382, 2393, 2397, 2392, 2412, 2387, 2383,
		2305, 1260
	};
	/**
	 * Stays null until ensureCapacity first allocates it, and may later be replaced by a larger
	 * copy from the same method.
	 */
	public byte[] buffer;
	public int currentLinePos;
	public int workArea;
	public boolean eof;
	/**
	 * ensureCapacity adds minCapacity to pos when sizing the buffer, and sets pos and readPos to 0
	 * when it allocates the first buffer.
	 */
	public int pos;
	public int readPos;

	/**
	 * Each field is read once into a local, then joined in the order buffer, eof, workArea,
	 * currentLinePos, pos, readPos. Arrays.toString prints "null" while no buffer exists yet.
	 */
	public final String toString() {
		String string2 = CodecContext.class.getSimpleName();
		String string3 = Arrays.toString(buffer);
		boolean _eof = eof;
		int _workArea = workArea;
		int _currentLinePos = currentLinePos;
		int _pos = pos;
		int _readPos = readPos;

		return string2 + ObfuscatedHexDecoder.decode(encodedLabels, 0, 8, 1248)
				 + string3 + Decoder.decode(encodedLabels, 8, 24, 2615)
				 + _eof + StringDecoder.decode(encodedLabels, 32, 15, 2882)
				 + _workArea + HexXorStringDecryptor.decodeShorts(encodedLabels, 47, 26, 3175)
				 + _currentLinePos + HexXorDecryptor.decodeShorts(encodedLabels, 73, 6, 876) + _pos
				 + HexXorStringDecryptor.decodeShorts(encodedLabels, 79, 10, 2364)
				 + _readPos + Decoder.decode(encodedLabels, 89, 1, 1201);
	}
}
