/*
 * Insertion-ordered map that can be locked: while mutable is false, put, putAll, remove and clear
 * throw UnsupportedOperationException. put and putAll also reject null keys and values. EMPTY is a
 * shared locked instance, and copy returns an unlocked map. equals compares byte-array values by
 * content, and hashCode hashes byte-array keys and values by content, so maps holding equal arrays
 * as values compare equal and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LockableMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Created unlocked by the no-argument constructor and then locked in the static block, so
     * every checked mutation through it throws.
     */
    public static final LockableMap EMPTY;
    /**
     * Read by each mutating override through checkMutable; only the no-argument constructor and
     * copy set it true.
     */
    public boolean mutable;

    static {
        EMPTY = new LockableMap();
        EMPTY.mutable = false;
    }

    public LockableMap() {
        mutable = true;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map answers with Collections.emptySet, which rejects changes; otherwise the
        // backing map's live view is returned.
        if (isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }

        Map<?, ?> other = (Map<?, ?>) obj;
        if (this == other) {
            return true;
        }

        if (size() != other.size()) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iterator = entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            if (!other.containsKey(entry.getKey())) {
                return false;
            }

            Object valueL = entry.getValue();
            Object valueR = other.get(entry.getKey());

            // Byte array values are compared by content
            boolean arrayL = valueL instanceof byte[];
            boolean arrayR = valueR instanceof byte[];
            if (arrayL && arrayR) {
                if (!Arrays.equals((byte[]) valueL, (byte[]) valueR)) {
                    return false;
                }
            } else if (!valueL.equals(valueR)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each entry adds keyHash XOR valueHash, so the sum does not depend on order. For example,
        // key "a" (hash 97) with value Integer 5 adds 97 ^ 5 = 100. An array hash of 0 is replaced
        // by 1.
        int hash = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            int h1;
            int h2;
            if (entry.getKey() instanceof byte[]) {
                byte[] array = (byte[]) entry.getKey();
                h1 = ByteArrays.hash(array.length, array, 0, array.length);
                if (h1 == 0)
                    h1 = 1;
            } else {
                h1 = entry.getKey().hashCode();
            }

            if (entry.getValue() instanceof byte[]) {
                byte[] array = (byte[]) entry.getValue();
                h2 = ByteArrays.hash(array.length, array, 0, array.length);
                if (h2 == 0)
                    h2 = 1;
            } else {
                h2 = entry.getValue().hashCode();
            }

            hash += h1 ^ h2;
        }
        return hash;
    }

    @Override
    public final V put(K key, V value) {
        checkMutable();
        // Null keys and values throw NullPointerException, after the lock check.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);

        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every entry is checked for null before any is inserted, so a rejected map leaves this
        // one unchanged.
        for (K key : map.keySet()) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override
    public final V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }

    public final void checkMutable() {
        if (!mutable)
            throw new UnsupportedOperationException();
    }

    public final LockableMap<K, V> copy() {
        if (isEmpty()) {
            // An empty source yields a fresh unlocked map. Otherwise the entries are copied,
            // keeping the same key and value objects, and the copy is unlocked.
            return new LockableMap<>();
        }
        LockableMap<K, V> map = new LockableMap<>(this);
        map.mutable = true;
        return map;
    }

    // Maps created from another map start out immutable
    public LockableMap(Map<? extends K, ? extends V> map) {
        super(map);
    }
}
