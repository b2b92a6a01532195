/*
 * Static helpers: argument checks that throw IllegalArgumentException, MurmurHash3-style int
 * mixing, rendering a QR code into an Android Bitmap with ZXing, and a text-to-JSON pipeline. In
 * the pipeline, buildResponse Base64-decodes its input, parseSections fills an ordered map of
 * section to name to link list, and toJson turns that map into a JSON array string. Every literal
 * text (charset names, JSON keys, separators, messages) is rebuilt on demand from the one shared
 * short table by helper decoders, each reading its own offset, length and key.
 */
package com.github.ralmelia.spider.merge.codec.http;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.StringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.util.StringDecoderAlt;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.google.zxing.EncodeHintType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.github.ralmelia.spider.merge.XBPQ.tls.Base64Decoder;
import com.github.ralmelia.spider.merge.XBPQ.util.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodecUtils {
    private static final short[] encodedTable = {
            1151, 1150, 1132, 1031, 1042,
            746, 722, 724, 723, 647, 709, 706, 647, 705, 710, 715, 724, 706,
            1809, 1833, 1839, 1832, 1916, 1854, 1849, 1916, 1832, 1838, 1833, 1849,
            3242, 3237, 3241, 3233,
            2131, 2132, 2122, 2133, 2585, 2572, 2577, 2571, 2574,
            1208, 1203, 1210, 1205, 1205, 1214, 1207, 1192,
            3142, 3082, 3077, 3096,
            419, 469,
            419, 469,
            3114, 3131, 3110, 3114, 3185, 3118, 3122, 3135, 3127, 3120, 3173, 3198, 3133, 3126, 3135, 3116, 3117, 3131, 3114, 3171, 3115, 3114, 3128, 3187, 3174,
            287, 286, 268,
            359, 370,
            2162, 2133, 2131, 2120, 2127, 2118, 2049, 2124, 2132, 2130, 2133, 2049, 2127, 2126, 2133, 2049, 2115, 2116, 2049, 2116, 2124, 2129, 2133, 2136,
            2540, 2497, 2505, 2502, 2496, 2519, 2435, 2510, 2518, 2512, 2519, 2435, 2509, 2508, 2519, 2435, 2497, 2502, 2435, 2509, 2518, 2511, 2511,
            1933,
            674, 742, 740, 751, 755, 740, 674, 1514, 968, 980, 980, 976,
            2622, 2616, 2623, 2620, 2799, 2793, 2800, 2797,
            26106, 20694, 31764
    };

    /**
     * Throws on every call, so it never returns normally.
     */
    public static void fail(String s) { throw new IllegalArgumentException(s);
    }
    // MurmurHash3-style finalization mix of two ints.
    public static int hashInts(int a, int b) {
        // Multiplying b by 4 shifts it two bits left before the XOR, and all the multiplications
        // wrap as 32-bit int arithmetic.
        int h = a ^ (b * 4);
        h = (h ^ (h >>> 16)) * -2048144789;
        h = (h ^ (h >>> 13)) * -1028477387;
        h = h ^ (h >>> 16);
        return h;
    }
    /**
     * Returns null, after printing the stack trace, when encoding or bitmap creation throws, so
     * callers must handle a null Bitmap.
     */
    public static Bitmap encodeQrBitmap(String content) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, Decoder.decode(encodedTable, 0, 5, 1066));
            hints.put(EncodeHintType.MARGIN, 2);
            // The requested width and height both come from Constants.size(240), and the loop
            // below uses the matrix's own dimensions.
            int width = Constants.size(240);
            int height = Constants.size(240);
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = ((Writer) writer).encode(content, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Pixels are stored row-major, so with w = 240 the module at x = 5, y = 2 lands at
                // index 485.
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // A stride of w matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Throws when the condition is true, the opposite of requireTrue.
     */
    public static void requireFalse(boolean condition) {
        if (condition) {
            throw new IllegalArgumentException(Decoder.decode(encodedTable, 5, 13, 679));
        }
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(StringDecoder.decode(encodedTable, 18, 12, 1884));
        }
    }
    /**
     * Keeps the map order: categories with no names and names with no links are skipped. A
     * category whose names all have empty link lists is still emitted, with an empty items array.
     */
    public static String toJson(LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> data) {
        JSONArray categories = new JSONArray();
        for (String name : data.keySet()) {
            JSONArray items = new JSONArray();
            LinkedHashMap<String, ArrayList<String>> ul = data.get(name);
            // Skipping here means a category's first-level map has to be non-empty to produce an
            // object.
            if (ul.isEmpty()) {
                continue;
            }
            for (String vodName : ul.keySet()) {
                ArrayList<String> vl = ul.get(vodName);
                if (vl.isEmpty()) {
                    continue;
                }
                JSONArray links = new JSONArray();
                for (int i = 0; i < vl.size(); i++) {
                    String link = vl.get(i);
                    links.put(link);
                }
                JSONObject vod = new JSONObject();
                try {
                    vod.put(Decoder.decode(encodedTable, 30, 4, 3268), vodName);
                    vod.put(Decoder.decode(encodedTable, 34, 4, 2086), links);
                } catch (JSONException ignored) {
                }
                items.put(vod);
            }
            JSONObject category = new JSONObject();
            try {
                category.put(Decoder.decode(encodedTable, 38, 5, 2686), name);
                category.put(HexXorCodec.decode(encodedTable, 43, 8, 1243), items);
            } catch (JSONException ignored) {
            }
            categories.put(category);
        }
        return categories.toString();
    }

    /**
     * Returns a three-element array: the int 200, a decoded string, and a stream over the JSON
     * bytes in a named charset. Any Throwable, such as a missing second part after the split,
     * makes it return null.
     */
    public static Object[] buildResponse(String encoded) {
        try {
            LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> data = new LinkedHashMap<>();
            if (encoded.contains(Decoder.decode(encodedTable, 51, 4, 3176))) {
                // When the marker is present, only the second part after the split is parsed,
                // after a second Base64 decode with Android's Base64, and any further parts are
                // ignored.
                String[] parts = Base64Decoder.decode(encoded, null).split(HexXorDecryptor.decodeShorts(encodedTable, 55, 4, 511));
                String decrypted = new String(Base64.decode(parts[1], Base64.DEFAULT));
                parseSections(data, decrypted);
            } else {
                // Without the marker, the whole decoded text is parsed as section lines.
                parseSections(data, Base64Decoder.decode(encoded, null));
            }
            String json = toJson(data);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes(StringDecoder.decode(encodedTable, 84, 5, 330)));
            return new Object[]{200, StringDecryptor.decodeShorts(encodedTable, 59, 25, 3166), inputStream};
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rejects both null and zero-length strings, while whitespace-only strings pass.
     */
    public static void requireNonEmpty(String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException(StringDecryptor.decodeShorts(encodedTable, 89, 24, 2081));
        }
    }

    /**
     * Same check as requireNonEmpty, but it throws with the caller's message.
     */
    public static void requireNonEmptyWithMessage(String data, String message) {
        if (data == null || data.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }
    public static void requireNonNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException(HexXorStringDecryptor.decodeShorts(encodedTable, 113, 23, 2467));
        }
    }
    public static CharacterSetECI parseHeaders(String data) { return CharacterSetECI.getCharacterSetECIByName(data);
    }

    public boolean isSupported() {
        throw null;
    }

    public Object getData() {
        throw null;
    }

    // Section header lines switch the current section; other lines add links under a name.
    // Entries seen before any section header are stored under a fixed default key.
    public static void parseSections(LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> out, String content) {
        try {
            BufferedReader br = new BufferedReader(new StringReader(content));
            String line = br.readLine();
            LinkedHashMap<String, ArrayList<String>> defaultSection = new LinkedHashMap<>();
            LinkedHashMap<String, ArrayList<String>> currentSection = defaultSection;
            while (line != null) {
                if (line.trim().isEmpty()) {
                    line = br.readLine();
                    continue;
                }
                // Lines that give fewer than two pieces from this separator (String.split treats
                // it as a regex) are skipped, so a header line also needs the separator.
                String[] split = line.split(Decoder.decode(encodedTable, 136, 1, 1953));
                if (split.length < 2) {
                    line = br.readLine();
                    continue;
                }
                // A header is recognised by the marker appearing anywhere in the line, not only in
                // the second piece.
                if (line.contains(Decoder.decode(encodedTable, 137, 7, 641))) {
                    String sectionName = split[0].trim();
                    // Reusing an existing section means repeated headers with the same name merge
                    // their entries.
                    if (!out.containsKey(sectionName)) {
                        currentSection = new LinkedHashMap<>();
                        out.put(sectionName, currentSection);
                    } else {
                        currentSection = out.get(sectionName);
                    }
                } else {
                    String name = split[0].trim();
                    // Only the second piece is tokenised, so text after a further first-level
                    // separator is dropped.
                    String[] tokens = split[1].trim().split(StringDecoderAlt.decodeChars(encodedTable, 144, 1, 1481));
                    for (String token : tokens) {
                        String trimmedToken = token.trim();
                        // A token is kept only if it starts with one of three 4-character
                        // prefixes, and empty tokens never match.
                        if (!trimmedToken.isEmpty() && (trimmedToken.startsWith(HexXorCodec.decode(encodedTable, 145, 4, 928)) || trimmedToken.startsWith(StringDecoder.decode(encodedTable, 149, 4, 2636)) || trimmedToken.startsWith(StringDecoder.decode(encodedTable, 153, 4, 2717)))) {
                            ArrayList<String> links;
                            if (!currentSection.containsKey(name)) {
                                links = new ArrayList<>();
                                currentSection.put(name, links);
                            } else {
                                links = currentSection.get(name);
                            }
                            // Duplicate links under one name are dropped, so a line listing the
                            // same link twice adds it once.
                            if (!links.contains(trimmedToken)) {
                                links.add(trimmedToken);
                            }
                        }
                    }
                }
                line = br.readLine();
            }
            // An exception anywhere is swallowed, leaving out with whatever was added before it.
            br.close();
            // The default section is added only when non-empty and after every named one. If a
            // header used the same key, put replaces that section's entries but keeps its earlier
            // position.
            if (!defaultSection.isEmpty()) {
                out.put(Decoder.decode(encodedTable, 157, 3, 720), defaultSection);
            }
        } catch (Throwable ignored) {
        }
    }

    // MurmurHash3-style mixing of one 32-bit block into the seed.
    public static int mixHash(int seed, int data) {
        // This applies no finalization, so the result is an intermediate hash state that callers
        // must finish themselves.
        int k1 = data * -862048943;
        k1 = Integer.rotateLeft(k1, 15);
        k1 *= 461845907;

        int h1 = seed ^ k1;
        h1 = Integer.rotateLeft(h1, 13) * 5 + -430675100;
        return h1;
    }
    /**
     * Null is hashed as 0, so null and an object whose hashCode is 0 give the same result.
     */
    public static int hashWith(int seed, Object obj) { return mixHash(seed, (obj != null ? obj.hashCode() : 0));
    }
}
