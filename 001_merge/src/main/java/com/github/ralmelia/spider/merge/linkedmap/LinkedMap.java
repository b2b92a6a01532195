/*
 * Keeps key-value Nodes in a doubly linked chain from head to tail, with a size count, and hands
 * them out as Map.Entry objects through a forward NodeIterator. Every iterator it creates is
 * recorded in a weak map, and NodeIterator is a NodeListener, so it can adjust its cursors when a
 * node is removed. Equality, hashing and the text form are all built on that same iteration.
 */
package com.github.ralmelia.spider.merge.linkedmap;

import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedMap implements Iterable {

    private static final short[] encodedStrings = {
            2849,
            1927, 1931, 1923
    };

    public final HashMap lookup = new HashMap();

    /**
     * Iterators are stored as keys with a FALSE value. Weak keys let an entry drop out once its
     * iterator is no longer reachable.
     */
    public final WeakHashMap iterators = new WeakHashMap();

    public Node head;

    public Node tail;

    public int size = 0;

    /**
     * Equality depends on order. The sizes must match, and then entries are compared pairwise in
     * chain order, so the same pairs in a different order are not equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMap)) {
            return false;
        }
        LinkedMap omap = (LinkedMap) obj;
        if (size != omap.size) {
            return false;
        }
        Iterator e1 = iterator();
        Iterator e2 = omap.iterator();
        while (e1.hasNext() && e2.hasNext()) {
            Map.Entry o1 = (Map.Entry) e1.next();
            Object o2 = e2.next();
            if (!(o1 == null ? o2 == null : o1.equals(o2))) {
                return false;
            }
        }
        return !(e1.hasNext() || e2.hasNext());
    }


    /**
     * Sums the entry hashes, so the result does not depend on order. An empty map gives 0.
     */
    public int hashCode() {
        int h = 0;
        Iterator i = iterator();
        while (i.hasNext()) {
            h += ((Map.Entry) i.next()).hashCode();
        }
        return h;
    }


    public Iterator iterator() {
        Boolean value = Boolean.FALSE;

        Iterator ii = new NodeIterator(head, tail, 0);
        iterators.put(ii, value);
        return ii;
    }


    /**
     * Builds prefix + entries joined by a separator + suffix, with each piece taken from a slice
     * of encodedStrings. An empty map yields just the prefix and the suffix.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder(Decoder.decode(encodedStrings, 0, 1, 2938));
        for (final Iterator i = iterator(); i.hasNext(); ) {
            builder.append(((Map.Entry) i.next()).toString());
            if (i.hasNext()) {
                final String separator = Decoder.decode(encodedStrings, 1, 2, 1963);
                builder.append(separator);
            }
        }

        final String suffix = HexXorCodec.decode(encodedStrings, 3, 1, 2014);
        String result = builder.append(suffix).toString();


        return result;
    }
}
