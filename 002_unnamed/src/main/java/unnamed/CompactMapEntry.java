/*
 * A map entry view over a CompactMap that caches its key and a slot index and finds the slot again
 * when it no longer matches. When the map has a delegate, reads and writes go straight to it.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class CompactMapEntry extends AbstractMapEntry {
    public final CompactMap map;
    public final Object key;
    public int index;

    public CompactMapEntry(CompactMap map, int index) {
        this.map = map;
        key = map.keyAt(index);
        this.index = index;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        CompactMap map = this.map;
        Map delegate = map.delegate();
        if (delegate != null) {
            return delegate.get(key);
        }
        refreshIfNeeded();
        int index = this.index;
        if (index == -1) {
            return null;
        }
        return map.valueAt(index);
    }

    @Override
    public final Object setValue(Object value) {
        CompactMap map = this.map;
        Map delegate = map.delegate();
        Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        refreshIfNeeded();
        int index = this.index;
        if (index == -1) {
            // The key is gone since this entry was made, so the write re-inserts it through put
            // and reports no previous value.
            map.put(key, value);
            return null;
        }
        Object valueAt = map.valueAt(index);
        int index2 = this.index;
        Object[] values = map.values;
        Objects.requireNonNull(values);
        values[index2] = value;
        return valueAt;
    }

    public final void refreshIfNeeded() {
        int index = this.index;
        Object key = this.key;
        CompactMap map = this.map;
        // The cached slot is kept only if it is in range and still holds the same key; otherwise
        // indexOf searches again, and -1 is treated as the key being absent.
        if (index != -1 && index < map.size() && Objects.equals(key, map.keyAt(this.index))) {
            return;
        }
        this.index = map.indexOf(key);
    }
}
