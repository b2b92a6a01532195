/*
 * Holds one table of encoded shorts and splits it into consecutive slices, each turned into text
 * by a decoder helper with its own key. The static block decodes the first slices into two regex
 * patterns and two lists when the class loads. vb decodes the later slices on every call and uses
 * them to choose and build one of two strings. Each slice starts where the previous one ends, so
 * adding or removing values in the table shifts every later slice.
 */
package com.github.ralmelia.spider.merge.HBPQ.text;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.StringDecryptor;
import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.util.StringDecoderAlt;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.HBPQ.quickjs.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;
import com.github.ralmelia.spider.merge.HBPQ.stringops.StringOps;

import java.util.Arrays;
import java.util.regex.Pattern;

public abstract class ConfigStrings {
    /**
     * Slices are addressed only by offset and length in the calls below. The two StringDecoder
     * classes used here are different classes with the same simple name: one is imported and one
     * is fully qualified.
     */
    private static final short[] encodedChars = {685, 689, 689, 693, 749, 749, 762, 740, 685, 689, 689, 693, 748, 747, 748, 702, 756, 759, 745, 696, 762, 665, 747, 749, 680, 758, 688, 765, 697, 680, 693, 753, 697, 680, 686, 691, 697, 675, 681, 691, 697, 680, 693, 758, 697, 680, 753, 676, 697, 676, 676, 678, 748, 665, 762, 747, 751, 697, 685, 689, 689, 693, 749, 749, 762, 740, 685, 689, 689, 693, 748, 747, 748, 702, 756, 759, 745, 696, 665, 747, 749, 680, 758, 688, 765, 697, 680, 693, 753, 697, 680, 686, 691, 697, 675, 681, 691, 697, 680, 693, 758, 697, 680, 753, 676, 697, 676, 676, 678, 748, 697, 685, 689, 689, 693, 749, 749, 762, 740, 685, 689, 689, 693, 748, 747, 748, 751, 762, 691, 684, 673, 672, 682, 746, 689, 682, 694, 751, 878, 811, 807, 801, 808, 803, 818, 826, 818, 814, 819, 808, 802, 803, 820, 826, 803, 802, 884, 813, 879, 892, 872, 876, 988, 961, 901, 2339, 2341, 2360, 2765, 2775, 2764, 594, 600, 578, 303, 312, 295, 671, 645, 665, 449, 476, 459, 2605, 2602, 1640, 1653, 1590, 2978, 2978, 2976, 621, 615, 618, 616, 880, 809, 892, 2832, 2817, 2836, 3067, 3059, 3059, 2834, 2835, 2837, 627, 609, 609, 1371, 1371, 1353, 1364, 1366, 1366, 2114, 2138, 2114, 2130, 2114, 388, 388, 1122, 1140, 1134, 1136, 1134, 2209, 2216, 2275, 2222, 2210, 2208, 302, 303, 318, 309, 303, 372, 313, 309, 311, 489, 483, 496, 498, 386, 414, 409, 388, 479, 402, 414, 412, 1563, 1561, 1564, 1551, 1556, 1620, 1561, 1556, 3142, 3149, 3144, 3149, 3142, 3149, 3144, 3149, 3082, 3143, 3147, 3145, 1952, 1955, 1965, 1956, 1959, 1964, 1957, 2028, 1953, 1965, 1967, 1137, 1137, 1141, 1143, 1071, 1122, 1134, 1132, 1157, 1177, 1177, 1181, 1239, 1218, 1218, 1244, 1247, 1242, 1219, 1245, 1219, 1245, 1219, 1244, 1239, 1236, 1236, 1242, 1237, 1218, 1181, 1183, 1154, 1173, 1172, 1234, 1161, 1154, 1232, 1164, 1181, 1181, 1161, 1164, 1155, 1152, 1176, 1227, 1179, 1154, 1161, 1208, 1183, 1153, 1232, 1508, 1528, 1528, 1532, 1462, 1443, 1443, 1469, 1470, 1467, 1442, 1468, 1442, 1468, 1442, 1469, 1462, 1461, 1461, 1467, 1460, 1443, 1532, 1534, 1507, 1524, 1525, 1459, 1512, 1507, 1457, 1517, 1532, 1532, 1512, 1517, 1506, 1505, 1529, 1450, 1530, 1507, 1512, 1474, 1517, 1505, 1513, 1457, 3097, 3145, 3152, 3163, 3190, 3153, 3163, 3162, 3143, 3074};

    // These values are built once at class load; the results are not kept.
    static {
        // Because the patterns compile at load, a pattern text that fails to parse would throw
        // PatternSyntaxException from the initializer. That surfaces as
        // ExceptionInInitializerError the first time the class is used.
        Pattern.compile(ObfuscatedStrings.decode(encodedChars, 0, 138, 709));
        Pattern.compile(Decoder.decode(encodedChars, 138, 24, 838));
        // These slices run back to back from offset 162 to 204. Most hold three values, one holds
        // two and one holds four.
        Arrays.asList(HexStringDecoder.decode(encodedChars, 162, 3, 945), HexXorCodec.decode(encodedChars, 165, 3, 2382), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 168, 3, 2746), Decoder.decode(encodedChars, 171, 3, 564), Decoder.decode(encodedChars, 174, 3, 334), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 177, 3, 758), HexXorCodec.decode(encodedChars, 180, 3, 428), Decoder.decode(encodedChars, 183, 2, 2649), HexXorStringDecryptor.decodeShorts(encodedChars, 185, 3, 1541), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 188, 3, 3011), HexStringDecoder.decode(encodedChars, 191, 4, 523), StringDecoderAlt.decodeChars(encodedChars, 195, 3, 797), HexXorStringDecryptor.decodeShorts(encodedChars, 198, 3, 2929), HexXorCodec.decode(encodedChars, 201, 3, 2964));
        // Offsets continue from 204 to 216 in slices of three.
        Arrays.asList(StringDecryptor.decodeShorts(encodedChars, 204, 3, 2913), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 207, 3, 530), Decoder.decode(encodedChars, 210, 3, 1320), Decoder.decode(encodedChars, 213, 3, 1314));
    }

    /**
     * s must be non-null because contains is called on it. A null response or vtoken is appended
     * as the text null.
     */
    public static String vb(String s, String response, String vtoken) {
        // If s contains any of these markers, the first form is built from s alone.
        for (String marker : Arrays.asList(StringDecoder.decode(encodedChars, 216, 5, 2091), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 221, 2, 501), Decoder.decode(encodedChars, 223, 5, 1051), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 228, 6, 2253), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 234, 9, 346), HexXorStringDecryptor.decodeShorts(encodedChars, 243, 4, 388), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 247, 8, 497), HexXorDecryptor.decodeShorts(encodedChars, 255, 8, 1658), HexXorCodec.decode(encodedChars, 263, 12, 3108), com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 275, 11, 1986), Decoder.decode(encodedChars, 286, 8, 1025))) {
            if (s.contains(marker)) {
                // Every marker leads to the same result, so list order only decides how soon the
                // loop stops. The result is the 47-value prefix at offset 294 followed by s
                // unchanged.
                return StringOps.appendString(com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder.decode(encodedChars, 294, 47, 1261), s);
            }
        }
        // Reached only when no marker matched. The result is the 48-value prefix at 341, then
        // response, then the 10-value piece at 389, then vtoken.
        StringBuilder builder = new StringBuilder(Decoder.decode(encodedChars, 341, 48, 1420)).append(response);
        return builder.append(HexXorCodec.decode(encodedChars, 389, 10, 3135)).append(vtoken).toString();
    }
}
