/*
 * Read-only multimap over a BackingMap from keys to MediaResult values, with the total value count
 * fixed at construction. Lookups, keySet and asMap go straight to the backing map, iteration uses
 * EntryIterator, and values comes from ValuesCollection. clear and remove throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImmutableListMultimap extends ImmutableMultimap implements ListMultimap, Serializable {
    public final transient BackingMap map;
    public final transient int size;

    public BaseMap getBackingMap() {
        return this.map;
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIterator(this);
    }

    /**
     * The map and key-set factories throw AssertionError, since asMap and keySet here use the
     * backing map instead.
     */
    @Override
    public final Map createMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Collection createValues() {
        return new ValuesCollection(this);
    }

    @Override
    public final Set createKeySet() {
        throw new AssertionError("unreachable");
    }

    public ImmutableListMultimap(BackingMap backingMap, int totalItems) {
        super(0);
        this.map = backingMap;
        this.size = totalItems;
    }

    @Override
    public Map asMap() {
        return this.getBackingMap();
    }

    @Override
    public final MediaResult get(Object key) {
        MediaResult result = (MediaResult) this.map.get(key);
        // A missing key yields the shared EmptyResults.INSTANCE, never null.
        if (result == null) {
            ResultType type = MediaResult.defaultType;
            result = EmptyResults.INSTANCE;
        }
        return result;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is never contained, so the superclass is not consulted for it.
        return value != null && super.containsValue(value);
    }

    @Override
    public final Collection values() {
        return (CommandSet) super.values();
    }

    @Override
    public final Set keySet() {
        return this.map.keySet();
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Returns the count given to the constructor, not a recount of the backing map.
        return this.size;
    }
}
