/*
 * A live list view that applies the mapping function to source elements whenever they are read.
 * Size, emptiness and removals go straight to the source list. Methods not overridden, such as add
 * and set, keep AbstractList's behaviour and throw UnsupportedOperationException.
 */
package unnamed;

import j$.util.Collection;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements Collection, RandomAccess, Serializable {
    public final List source;
    public final MappingFunction transform;

    public TransformedList(MappingFunction function, List list) {
        this.source = list;
        // getClass throws NullPointerException if the source list is null.
        list.getClass();
        this.transform = function;
    }

    @Override
    public final Object get(int i) {
        Object obj = this.source.get(i);
        // The transform runs on every get call, so reading the same index twice calls it twice.
        return this.transform.apply(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new MappedListIterator(this, this.source.listIterator(i), (byte) 0);
    }

    @Override
    public final Object remove(int i) {
        Object remove = this.source.remove(i);
        // The element is removed from the source, and its mapped value is returned.
        return this.transform.apply(remove);
    }

    @Override
    public final void removeRange(int i, int i2) {
        // Clearing the source's subList removes the range from the source itself.
        this.source.subList(i, i2).clear();
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
