/*
 * Static string helpers that share no state. decode rebuilds text by XORing a slice of a short
 * array with a key. keyValue derives a number from another codec's key. decodeHex turns hex digit
 * pairs into bytes and XORs them with a mask string, and hash returns an object's hashCode. The
 * public seed field is not read here.
 */
package com.github.ralmelia.spider.merge.XBPQ.query2;

import com.github.ralmelia.spider.merge.codec2.HexXorCodec;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int seed = -389;

    public static String decode(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];

        // Each char is data[offset+index] XOR key, keeping the low 16 bits, so a value of 67 with
        // key 2 gives 65, or 'A'. offset+length beyond the array throws
        // ArrayIndexOutOfBoundsException, and a length of 0 returns an empty string.
        for(int index = 0; index < length; ++index) {
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static int keyValue() {
        int key = HexXorCodec.key;
        // A codec key of 0x0f gives 0x6a ^ 0x0f = 0x65.
        return 0x6a ^ key;
    }

    public static String decodeHex(String input) {
        int position = 0;
        String hexDigits = "";
        String mask = "";

        // Builds the alphabet "0" through "e" (15 characters), so indexOf maps '0'..'9' to 0..9
        // and 'a'..'e' to 10..14. Any other character, including 'f' or uppercase letters, gives
        // -1. The mask grows by one number, based on Math.random, per digit.
        for(int digit = 0; digit < 15; ++digit) {
            String hexDigit = Integer.toHexString(digit);
            StringBuffer buffer = new StringBuffer(hexDigits);
            hexDigits = buffer.append(hexDigit).toString();
            int randomDigit = (int)(Math.random() * 10.0D) ^ digit;
            String randomText = randomDigit + "";
            buffer = new StringBuffer(mask);
            mask = buffer.append(randomText).toString();
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);

        // Each pair of characters makes one byte, high nibble shifted left 4 and ORed with the
        // low: "4a" gives 4<<4 | 10 = 74. An odd-length input makes charAt throw on the last pair.
        for(int index = 0; index < input.length(); index += 2) {
            int high = hexDigits.indexOf(input.charAt(index));
            int low = hexDigits.indexOf(input.charAt(index + 1));
            high <<= 4;
            int value = high | low;
            stream.write(value);
        }

        byte[] bytes = stream.toByteArray();
        int index = 0;

        // Each byte is XORed with the mask character at its index modulo the mask length, so the
        // mask repeats across longer inputs.
        for(int count = bytes.length; index < count; ++index) {
            int maskIndex = index % mask.length();
            char maskChar = mask.charAt(maskIndex);
            bytes[index] ^= maskChar;
        }

        for(; position < bytes.length; position = "".length() + 1) {
        }

        // The bytes are turned into text with the platform default charset.
        return new String(bytes);
    }

    /**
     * A null value throws NullPointerException.
     */
    public static int hash(Object value) {
        int code = value.hashCode();
        return code;
    }
}
