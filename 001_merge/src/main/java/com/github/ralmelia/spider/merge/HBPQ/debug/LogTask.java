/*
 * Runnable whose mode, fixed at construction, picks one branch. Each branch decodes text from the
 * shared codes table by offset, length and key, then passes it to Logger.t, which sets a one-shot
 * tag for the next log call. Some branches also build a list or map and then drop it. Mode 3 only
 * reads MainActivity.mode and returns.
 */
package com.github.ralmelia.spider.merge.HBPQ.debug;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.util.StringDecoderAlt;
import com.github.ralmelia.debug.MainActivity;
import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 日志记录任务
 */
public final class LogTask implements Runnable {

    /**
     * Slices used by the branches: 0+11 default, 11+16 mode 5, 27+13 mode 4, 40+13 mode 2, 53 to
     * 64 as four key/value pieces in mode 1, 64+15 mode 1's tag, 79+13 and 92+36 mode 0.
     */
    private static final short[] codes = {1429, 1426, 1424, 1432, 1470, 1426, 1427, 1417, 1432, 1427, 1417, 1374, 1369, 1371, 1363, 1376, 1375, 1362, 1363, 1369, 1397, 1369, 1368, 1346, 1363, 1368, 1346, 2550, 2538, 2535, 2559, 2531, 2548, 2501, 2537, 2536, 2546, 2531, 2536, 2546, 1497, 1487, 1483, 1496, 1481, 1474, 1513, 1477, 1476, 1502, 1487, 1476, 1502, 1056, 880, 888, 3080, 3092, 3088, 3075, 385, 387, 385, 391, 2823, 2821, 2832, 2817, 2819, 2827, 2838, 2845, 2855, 2827, 2826, 2832, 2817, 2826, 2832, 1316, 1317, 1332, 1313, 1321, 1324, 1283, 1327, 1326, 1332, 1317, 1326, 1332, 1686, 1744, 1751, 1757, 1756, 1729, 1687, 1737, 1745, 1737, 1686, 1743, 1750, 1757, 1686, 1757, 1756, 1741, 1752, 1744, 1749, 1686, 1744, 1757, 1686, 1677, 1675, 1665, 1677, 1665, 1677, 1687, 1745, 1741, 1748, 1749};
    public final int singleton;
    public final MainActivity activity;

    public LogTask(MainActivity bayern, int munich) {
        this.singleton = munich;
        this.activity = bayern;
    }

    // every task except 3 ends in a thrown error that is only printed
    @Override
    public final void run() {
        switch (this.singleton) {
            case 0:
                try {
                    Logger.t(HexXorStringDecryptor.decodeShorts(codes, 79, 13, 1344));
                    // The wrapping list is built and dropped, so the decoded string is never used
                    // after decoding.
                    Arrays.asList(new String[]{StringDecoder.decode(codes, 92, 36, 1721)});
                    // Throwing null raises a NullPointerException, which the catch below turns
                    // into a printed trace.
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    HashMap detailMap = new HashMap<>();
                    // The two pairs go into a local map that is never read and is dropped when the
                    // branch exits.
                    detailMap.put(Decoder.decode(codes, 53, 1, 1091), Decoder.decode(codes, 54, 2, 833));
                    detailMap.put(Decoder.decode(codes, 56, 4, 3185), Decoder.decode(codes, 60, 4, 435));
                    Logger.t(StringDecoderAlt.decodeChars(codes, 64, 15, 2916));
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                try {
                    Logger.t(HexStringDecoder.decode(codes, 40, 13, 1450));
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                // The static mode is read into a local and not used further.
                int mode = MainActivity.mode;
                return;
            case 4:
                try {
                    Logger.t(StringDecoder.decode(codes, 27, 13, 2438));
                    // The new list is never stored or used.
                    new ArrayList<>();
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                try {
                    Logger.t(StringDecoder.decode(codes, 11, 16, 1334));
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // Covers mode 6, which ClickListener sends for index 0, and any other
                    // unmatched value.
                    Logger.t(ObfuscatedHexDecoder.decode(codes, 0, 11, 1533));
                    throw null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
