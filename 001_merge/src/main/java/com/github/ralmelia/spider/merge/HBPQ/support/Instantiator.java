/*
 * Decides once, at class load, whether debug output is on by checking for a system property. It
 * also creates an object from a class name by reflection. debugLog writes to standard error only
 * when that flag is set. newInstance2 turns any loading or construction failure into a
 * WrappedError that carries the class name and the original exception.
 */
package com.github.ralmelia.spider.merge.HBPQ.support;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;


public abstract class Instantiator {
    public static Class clazz;
    // Encoded string data
    private static final short[] _XS = {1420, 1433, 1432, 1498, 1415, 1408, 1414, 1425, 1429, 1433, 1498, 1424, 1425, 1430, 1409, 1427, 1860, 1859, 1861, 1874, 1878, 1882, 1837, 1847, 2312, 2346, 2359, 2350, 2353, 2364, 2365, 2346, 2424, 2012, 1951, 1939, 1929, 1936, 1944, 2012, 1938, 1939, 1928, 2012, 1950, 1945, 2012, 1941, 1938, 1935, 1928, 1949, 1938, 1928, 1941, 1949, 1928, 1945, 1944, 1990, 2012, 1703, 1769, 1768, 1779, 1703, 1761, 1768, 1778, 1769, 1763};
    public static final boolean DEBUG;

    static {
        boolean debug = false;
        // Any exception while reading the property, such as a security refusal, leaves DEBUG
        // false.
        try {
            if (System.getProperty(Decoder.decode(_XS, 0, 16, 1524)) != null) {
                debug = true;
            }
        } catch (Exception e) {
        }
        DEBUG = debug;
    }

    public static void debugLog(String str) {
        if (DEBUG) {
            System.err.println(new StringBuffer(Decoder.decode(_XS, 16, 8, 1815)).append(str).toString());
        }
    }

    public static Object newInstance2(ClassLoader classLoader, String str) {
        String decoded = HexXorStringDecryptor.decodeShorts(_XS, 24, 9, 2392);
        try {
            // A null loader falls back to Class.forName; the class needs an accessible no-argument
            // constructor.
            return (classLoader == null ? Class.forName(str) : classLoader.loadClass(str)).newInstance();
        } catch (ClassNotFoundException e) {
            // A missing class gets its own suffix text; other failures append the exception itself
            // to the message.
            throw new WrappedError(new StringBuffer(decoded).append(str).append(Decoder.decode(_XS, 61, 10, 1671)).toString(), e);
        } catch (Exception e2) {
            throw new WrappedError(new StringBuffer(decoded).append(str).append(Decoder.decode(_XS, 33, 28, 2044)).append(e2).toString(), e2);
        }
    }
}
