/*
 * Runs a one-time static initializer that decodes three ranges of the class's short table with
 * `StringDecoder.decode` or `Decoder.decode` and exposes one result. Entries 0–37, decoded with
 * key 3236, are compiled as a regular expression. Entries 38–42, decoded with key 2228, name the
 * `Charset` held in `charset`. Entries 43–106, decoded with key 1484, are turned into a char
 * array.
 */
package com.github.ralmelia.spider.merge.XBPQ.charset;


import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class Codec {
    private static final short[] encodedValues = new short[]{(short) 3212, (short) 3227, (short) 3277, (short) 3213, (short) 3320, (short) 3270, (short) 3271, (short) 3276, (short) 3269, (short) 3286, (short) 3287, (short) 3265, (short) 3280, (short) 3225, (short) 3320, (short) 3287, (short) 3214, (short) 3212, (short) 3227, (short) 3230, (short) 3327, (short) 3206, (short) 3203, (short) 3321, (short) 3213, (short) 3227, (short) 3212, (short) 3327, (short) 3322, (short) 3320, (short) 3287, (short) 3208, (short) 3231, (short) 3206, (short) 3203, (short) 3321, (short) 3214, (short) 3213, (short) 2273, (short) 2272, (short) 2290, (short) 2201, (short) 2188, (short) 1505, (short) 1427, (short) 1533, (short) 1534, (short) 1535, (short) 1528, (short) 1529, (short) 1530, (short) 1531, (short) 1524, (short) 1525, (short) 1532, (short) 1453, (short) 1454, (short) 1455, (short) 1448, (short) 1449, (short) 1450, (short) 1451, (short) 1444, (short) 1445, (short) 1446, (short) 1447, (short) 1440, (short) 1441, (short) 1442, (short) 1443, (short) 1468, (short) 1469, (short) 1470, (short) 1471, (short) 1464, (short) 1465, (short) 1466, (short) 1467, (short) 1460, (short) 1461, (short) 1462, (short) 1421, (short) 1422, (short) 1423, (short) 1416, (short) 1417, (short) 1418, (short) 1419, (short) 1412, (short) 1413, (short) 1414, (short) 1415, (short) 1408, (short) 1409, (short) 1410, (short) 1411, (short) 1436, (short) 1437, (short) 1438, (short) 1439, (short) 1432, (short) 1433, (short) 1434, (short) 1435, (short) 1428, (short) 1429, (short) 1430};
    /**
     * Assigned exactly once, in the static block, to whatever `Charset.forName` returned for the
     * decoded name.
     */
    public static final Charset charset;

    static {
        Pattern.compile(StringDecoder.decode(encodedValues, 0, 38, 3236));
        // `Charset.forName` throws if the decoded name is unknown or unsupported. That fails class
        // initialization, so every later use of `Codec` also fails.
        charset = Charset.forName(StringDecoder.decode(encodedValues, 38, 5, 2228));
        charset.name();
        Decoder.decode(encodedValues, 43, 64, 1484).toCharArray();
    }
}
