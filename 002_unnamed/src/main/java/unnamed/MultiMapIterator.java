/*
 * Flattens a MultiMap, whose map holds a Collection for each key, into one iterator. It yields
 * either the bare values or immutable key/value entries, and keeps owner.size in step when an
 * element is removed.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultiMapIterator implements Iterator {
    public final MultiMap owner;
    public final Iterator entries;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;
    public final int kind; // 0 = values only, else entries

    public MultiMapIterator(MultiMap owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // Starting with an empty value iterator makes the first next() move on to the first map
        // entry.
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return entries.hasNext() || valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // Moves to the next map entry only once the current collection is used up.
        if (!valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            currentKey = entry.getKey();
            currentValues = (Collection) entry.getValue();
            valueIterator = currentValues.iterator();
        }
        Object key = currentKey;
        Object value = valueIterator.next();
        // Each entry is a fresh immutable snapshot of the current key and value.
        return kind == 0 ? value : new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final void remove() {
        // Precondition: next() has been called. The value is removed first so the empty check
        // below sees the updated collection.
        valueIterator.remove();
        if (Objects.requireNonNull(currentValues).isEmpty()) {
            // A collection emptied here loses its key, so removal through this iterator leaves no
            // empty collections behind.
            entries.remove();
        }
        owner.size--;
    }
}
