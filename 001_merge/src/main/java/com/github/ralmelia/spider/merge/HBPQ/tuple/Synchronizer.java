/*
 * Holds static helpers plus abstract hooks that subclasses fill in. boxedType resolves a TypeRef
 * to its Class and swaps a primitive for its wrapper. hashCapacity turns an expected entry count
 * into a table capacity. rethrowFailure rethrows the Throwable held by a ThrowableHolder. The
 * abstract methods take SyncTarget, Node, Entry and Thread arguments, and each compare method
 * reports its outcome as a boolean.
 */
package com.github.ralmelia.spider.merge.HBPQ.tuple;

import com.github.ralmelia.spider.SpiderDecoder;
import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;
import com.github.ralmelia.spider.merge.HBPQ.concurrent.Entry;
import com.github.ralmelia.spider.merge.HBPQ.concurrent.Node;
import com.github.ralmelia.spider.merge.HBPQ.concurrent.SyncTarget;
import com.github.ralmelia.spider.merge.HBPQ.content.ContentStrings;
import com.github.ralmelia.spider.merge.HBPQ.keys.KeyNames;
import com.github.ralmelia.spider.merge.HBPQ.reflect.TypeRef;
import com.github.ralmelia.spider.merge.HBPQ.runtime.ClassHandle;
import com.github.ralmelia.spider.merge.HBPQ.runtime.Preconditions;
import com.github.ralmelia.spider.merge.HBPQ.strings.StringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.crypto.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.crypto.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.headers.HeaderStrings;
import com.github.ralmelia.spider.merge.XBPQ.script.ScriptStrings;
import com.github.ralmelia.spider.merge.XBPQ.text.TextDecoder;

public abstract class Synchronizer {
    // Maps a primitive class to its boxed wrapper class; other classes are returned unchanged
    public static final Class boxedType(TypeRef typeReference) {
        // The argument is passed to Preconditions.checkNotNull with a six-character label before
        // use.
        Preconditions.checkNotNull(typeReference, StringDecryptor.xorDecode(_XS, 0, 6, 3099));
        // Requires the TypeRef to be a ClassHandle; any other implementation fails here with
        // ClassCastException.
        Class clazz = ((ClassHandle) typeReference).provideClass();
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        String name = clazz.getName();
        // 65535 is the no-match sentinel; it reaches the default of the second switch, which
        // returns clazz unchanged.
        char index = 65535;
        // First narrows by the name's hash code, then confirms with equals against a table entry,
        // so a hash collision with another name cannot pick a wrong wrapper.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals(SpiderDecoder.xorDecode(_XS, 42, 6, 691))) {
                    index = 6;
                    break;
                }
                break;
            case 104431:
                if (name.equals(HexXorDecryptor.xorDecode(_XS, 39, 3, 2739))) {
                    index = 1;
                    break;
                }
                break;
            case 3039496:
                if (name.equals(HeaderStrings.xorDecode(_XS, 35, 4, 2391))) {
                    index = 0;
                    break;
                }
                break;
            case 3052374:
                if (name.equals(HexXorStringDecryptor.xorDecode(_XS, 31, 4, 1675))) {
                    index = 2;
                    break;
                }
                break;
            case 3327612:
                if (name.equals(ContentStrings.xorDecode(_XS, 27, 4, 1842))) {
                    index = 3;
                    break;
                }
                break;
            case 3625364:
                if (name.equals(ObfuscatedStrings.xorDecode(_XS, 23, 4, 1026))) {
                    index = 4;
                    break;
                }
                break;
            case 64711720:
                if (name.equals(ScriptStrings.xorDecode(_XS, 16, 7, 2029))) {
                    index = 7;
                    break;
                }
                break;
            case 97526364:
                if (name.equals(KeyNames.xorDecode(_XS, 11, 5, 994))) {
                    index = 8;
                    break;
                }
                break;
            case 109413500:
                if (name.equals(TextDecoder.xorDecode(_XS, 6, 5, 2898))) {
                    index = 5;
                    break;
                }
                break;
        }
        // Maps the chosen index to a wrapper: 0 Byte, 1 Integer, 2 Character, 3 Long, 4 Void, 5
        // Short, 6 Double, 7 Boolean, 8 Float.
        switch (index) {
            case 0:
                return Byte.class;
            case 1:
                return Integer.class;
            case 2:
                return Character.class;
            case 3:
                return Long.class;
            case 4:
                return Void.class;
            case 5:
                return Short.class;
            case 6:
                return Double.class;
            case 7:
                return Boolean.class;
            case 8:
                return Float.class;
            default:
                return clazz;
        }
    }

    // Hash table capacity for the given expected size at a 0.75 load factor
    public static int hashCapacity(int i) {
        // Negative sizes are returned unchanged rather than rejected.
        if (i < 0) {
            return i;
        }
        // Sizes 0, 1 and 2 become 1, 2 and 3.
        if (i < 3) {
            return i + 1;
        }
        // Example: 12 gives 12/0.75 + 1 = 17, so 12 entries stay under the load limit; the int
        // cast drops any fraction.
        if (i < 1073741824) {
            return (int) ((((float) i) / 0.75f) + 1.0f);
        }
        // From 2^30 up, the division would leave int range, so the result is capped.
        return Integer.MAX_VALUE;
    }

    /**
     * Subclass hooks; each compare method receives a target, an expected value and an update value
     * and returns whether it succeeded.
     */
    public abstract boolean compareNodes(SyncTarget target, Node expected, Node update);

    public abstract boolean compareRefs(SyncTarget target, Entry expected, Entry update);

    public abstract boolean compareValues(SyncTarget target, Object expected, Object update);

    public abstract void linkNodes(Node node, Node next);

    public abstract void wakeWaiter(Node node, Thread thread);

    /**
     * Anything other than a ThrowableHolder, null included, returns without effect; a holder's
     * stored cause is thrown as is.
     */
    public static final void rethrowFailure(Object obj) throws Throwable {
        if (obj instanceof ThrowableHolder) {
            throw ((ThrowableHolder) obj).cause;
        }
    }

    // Encoded string data
    private static final short[] _XS = {3111,3183,3187,3186,3176,3109,2849,2874,2877,2848,2854,900,910,909,899,918,1935,1922,1922,1921,1928,1932,1923,1140,1133,1131,1126,1886,1885,1884,1877,1768,1763,1770,1785,2357,2350,2339,2354,2778,2781,2759,727,732,710,721,735,726};
}
