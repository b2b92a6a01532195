/*
 * Presents a multimap whose keys, size and clearing come straight from the delegate, while values
 * pass through mapper-based functions as they are read. Entries are wrapped in a
 * TransformedIterator, and each key's list goes through WallpaperFiles.transformList. asMap
 * returns a TransformedMap over the delegate's map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DelegatingMultimap extends BaseMultimap implements KeyedMultimap {
    public final KeyedMultimap delegate;
    public final MapperFunction mapper;

    public DelegatingMultimap(KeyedMultimap delegate, MapperFunction mapper) {
        super(0);
        // Throws NullPointerException for a null delegate; mapper is not checked.
        delegate.getClass(); // null check
        this.delegate = delegate;
        this.mapper = mapper;
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Map createAsMap() {
        return new TransformedMap(this.delegate.asMap(), new MapperFunction(this, 12));
    }

    @Override
    public final Collection createValues() {
        return new ValuesCollection(this, 0);
    }

    @Override
    public final Set createKeySet() {
        return this.delegate.keySet();
    }

    @Override
    public final Collection get(Object key) {
        return WallpaperFiles.transformList(new KeyedFunction(this, key, 24), ((List)this.delegate.get(key)));
    }

    @Override
    public final Iterator entryIterator() {
        return new TransformedIterator(this.delegate.entries().iterator(), new MapperFunction(this.mapper, 0));
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Removes by matching against the transformed list from get, not against the raw delegate
        // values.
        return this.get(key).remove(value);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
