/*
 * Turns a hex string into bytes, XORs each byte with a repeating key and returns the result as a
 * String. Every alphabet and key it uses is rebuilt from the one shared short table by helper
 * decoders, each reading a different offset and length of it.
 */
package com.github.ralmelia.spider.merge.codec;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.StringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;

import java.io.ByteArrayOutputStream;

public class HexXorDecoder {
    private static final short[] encodedTable = {
            3001, 2998, 2955, 2987, 3005, 2971,
            1092, 1093, 1094, 1095, 1088, 1089, 1090, 1091, 1100, 1101, 1077, 1078, 1079, 1072, 1073, 1074,
            490, 491, 488, 489, 494, 495, 492, 493, 482, 483, 411, 408, 409, 414, 415, 412,
            2377, 2376, 2379, 2378, 2381, 2380, 2383, 2382, 2369, 2368, 2360, 2363, 2362, 2365, 2364, 2367,
            506, 501, 456, 488, 510, 472,
            2015, 2000, 2029, 1997, 2011, 2045
    };

    private static final String KEY = ObfuscatedStrings.decode(encodedTable, 0, 6, 3022);
    private static final String hexString = StringDecryptor.decodeShorts(encodedTable, 6, 16, 1140);

    // Decodes a hex string into bytes and XORs them with a repeating key.
    public static String decrypt(String hexCipher) {
        int len = hexCipher.length();
        // Two hex characters make one byte, so len / 2 is the exact output size for input of even
        // length.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len / 2);

        // The loop reads position i + 1, so input of odd length throws
        // StringIndexOutOfBoundsException on its last character.
        for (int i = 0; i < len; i += 2) {
            // Each digit's value is its position in a 16-character alphabet rebuilt from the table
            // on every iteration, so a character missing from it yields -1.
            int hi = StringDecoder.decode(encodedTable, 22,
                    16,
                    474).indexOf(hexCipher.charAt(i));
            int lo = StringDecoder.decode(encodedTable, 38,
                    16,
                    2425).indexOf(hexCipher.charAt(i + 1));
            // The high digit is shifted one nibble up, so hi = 3 and lo = 10 give 0x3A, which is
            // 58.
            int b = (hi << 4) | lo;
            baos.write(b);
        }

        byte[] data = baos.toByteArray();
        int dataLen = data.length;
        // The key length is taken once, before the XOR loop, from a separately decoded six-entry
        // string.
        int keyLen = Decoder.decode(encodedTable, 54, 6, 397).length();

        for (int i = 0; i < dataLen; i++) {
            // The key repeats through i % keyLen, so with keyLen 6 byte 7 is XORed with key
            // character 1.
            char keyChar = HexXorStringDecryptor.decodeShorts(encodedTable, 60, 6, 1960).charAt(i % keyLen);
            data[i] ^= (byte) keyChar;
        }

        // The bytes are read back with the platform default charset.
        return new String(data);
    }
}
