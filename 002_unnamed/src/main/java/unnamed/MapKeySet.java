/*
 * Live Set view of an IndexedMap's keys: queries and removals go straight to the map, so a change
 * made through either is seen by the other, while add and addAll always throw. Index-based methods
 * walk the keys with keyAt from 0 to size - 1, and iteration is handed to a MapIterator.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {

    public final IndexedMap map;

    public MapKeySet(IndexedMap map) {
        this.map = map;
    }

    /**
     * Keys can only enter through the map itself.
     */
    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    /**
     * Equal to itself or to any Set of the same size all of whose elements are keys; a
     * NullPointerException or ClassCastException raised during the check counts as not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        IndexedMap map;
        map = this.map;

        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (map.size == set.size() && map.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException unused) {
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sum of the key hash codes with null counted as 0, the usual Set rule, so the result matches
     * that of any equal Set.
     */
    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        int hashCode;
        SparseArrayMap sparseArrayMap = this.map;
        int i = sparseArrayMap.size - 1;
        int hashCode2 = 0;
        while (i >= 0) {
            Object key = sparseArrayMap.keyAt(i);
            if (key == null) {
                hashCode = 0;
            } else {
                hashCode = key.hashCode();
            }
            hashCode2 += hashCode;
            i--;
        }
        return hashCode2;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(this.map, (byte) 0);
    }

    @Override
    public final boolean remove(Object obj) {
        IndexedMap map = this.map;
        int index = map.indexOfKey(obj);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    /**
     * Walks from the last index down so removeAt never shifts an index not yet visited. Example:
     * keys a, b, c retained against {b}: c and then a are removed, size drops from 3 to 1, and
     * true is returned.
     */
    @Override
    public final boolean retainAll(Collection collection) {
        IndexedMap map;
        int i;
        map = this.map;
        int i2 = map.size;
        for (i = i2 - 1; i >= 0; i--) {
            if (!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
        }
        return i2 != map.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        int i;
        IndexedMap map = this.map;
        i = map.size;
        Object[] objArr = new Object[i];
        int i2 = 0;
        while (i2 < i) {
            objArr[i2] = map.keyAt(i2);
            i2++;
        }
        return objArr;
    }

    /**
     * An array too short for size is replaced by a new one of the same component type; a longer
     * one gets null right after the last key. Example: 2 keys into length 5 fill slots 0 and 1,
     * set slot 2 to null and leave 3 and 4 as they were.
     */
    @Override
    public final Object[] toArray(Object[] objArr) {
        int i;
        IndexedMap map = this.map;
        int i2 = map.size;
        if (objArr.length < i2) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i2);
        }
        i = 0;
        while (i < i2) {
            objArr[i] = map.keyAt(i);
            i++;
        }
        if (objArr.length > i2) {
            objArr[i2] = null;
        }
        return objArr;
    }
}
