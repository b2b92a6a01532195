/*
 * Multimap view backed by a delegate. size and clear go straight to the delegate, while get, asMap
 * and entry iteration return wrappers that convert or track the delegate's contents. Value views
 * are built over this object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ListMultimapView extends AbstractMultimapView {
  public final MultimapDelegate delegate;
  public final ImportCallback converter;

  public ListMultimapView(MultimapDelegate delegate, ImportCallback converter) {
    super(0);
    // Only the delegate is required; converter is stored even when it is null.
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
    this.converter = converter;
  }

  @Override
  public final Map asMap() {
    Map map = this.delegate.asMap();
    ImportCallback converter = new ImportCallback((byte) 18, this);
    return new TransformedMap(map, converter);
  }

  @Override
  public final void clear() {
    this.delegate.clear();
  }

  @Override
  public final Collection get(Object key) {
    List values = (List) this.delegate.get(key);
    WrappedCollection synchronizer = new WrappedCollection(this, key, (byte) 2);
    return BaseFragment.wrapList(synchronizer, values);
  }

  @Override
  public final boolean remove(Object key, Object value) {
    // Removal goes through the collection that get returns rather than through the raw delegate
    // list.
    Collection collection = get(key);
    return collection.remove(value);
  }

  @Override
  public final int size() {
    return this.delegate.size();
  }

  @Override
  public final Iterator entryIterator() {
    Iterator entries = this.delegate.entries().iterator();
    // Each delegate entry is passed through the stored converter as it is iterated.
    EntryConverter entryConverter = new EntryConverter((byte) 1, this.converter);
    return new TransformedIterator(entries, entryConverter);
  }

  @Override
  public final Collection valueCollection() {
    return new ValueCollection((byte) 0, this);
  }
}
