/*
 * Base for immutable hash sets. create removes duplicates from an array through an open-addressed
 * table sized by chooseTableSize, and returns the shared empty set, a SingletonSet or a
 * RegularSet. copyOf and of both lead into create. asList is built once and cached, and equals can
 * use a stored hash code to reject a mismatch early.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends CommandSet implements Set {
    public static final int ZERO;
    public transient MediaResult asListCache;

    static {
        ZERO = 0;
    }

    // Smallest power of two table that stays below a 0.7 load factor.
    public static int chooseTableSize(int n) {
        int max = Math.max(n, 2);
        if (max < 751619276) {
            int size;
            for (size = Integer.highestOneBit(max - 1) << 1; size * 0.7 < max; size <<= 1) {}
            return size;
        }
        ViewBindings.check("collection too large", max < 1073741824);
        return 1073741824;
    }

    /**
     * Precondition: the first n entries are non-null. The array is rewritten in place: unique
     * elements are packed to the front in first-seen order, and the rest of the first n slots are
     * nulled. A null element is logged and the method returns null.
     */
    public static ImmutableSet create(int n, Object... elements) {
        if (n != 0) {
            if (n != 1) {
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniqueCount = 0;
                for (int index = 0; index < n; index++) {
                    Object element = elements[index];
                    if (element == null) {
                        ErrorLogger.log(ServerConfigBase.indexMessage(index, "at index "));
                        return null;
                    }
                    int elementHash = element.hashCode();
                    // The hash is smeared, then linear probing takes the next slot (wrapping
                    // through mask) until it finds an empty slot or an equal element.
                    int slot = PlayerConfig.smear(elementHash);
                    while (true) {
                        int position = slot & mask;
                        Object existing = table[position];
                        if (existing == null) {
                            elements[uniqueCount] = element;
                            table[position] = element;
                            // Only unique elements add to the sum, so the stored hash equals the
                            // Set hash of the result.
                            hashCode += elementHash;
                            uniqueCount++;
                            break;
                        }
                        if (existing.equals(element)) {
                            break;
                        }
                        slot++;
                    }
                }
                Arrays.fill(elements, uniqueCount, n, null);
                if (uniqueCount == 1) {
                    Object only = elements[0];
                    Objects.requireNonNull(only);
                    return new SingletonSet(only);
                }
                // Heavy duplication would leave the table too large. Example: n=10 gives a table
                // of 16; with only 2 unique elements chooseTableSize(2)=4 < 8, so the set is
                // rebuilt from the packed front of the array.
                if (chooseTableSize(uniqueCount) < tableSize / 2) {
                    return create(uniqueCount, elements);
                }
                int length = elements.length;
                // The array is trimmed only when less than three quarters of it is used; with
                // length 8, 5 unique elements (under 6) trigger a copy, while 6 reuse the array.
                Object[] kept = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
                return new RegularSet(kept, table, hashCode, mask, uniqueCount);
            }
            Object only = elements[0];
            Objects.requireNonNull(only);
            return new SingletonSet(only);
        }
        return RegularSet.EMPTY;
    }

    public static ImmutableSet copyOf(Collection collection) {
        // Only a non-sorted ImmutableSet that is not partial is returned as is; anything else is
        // snapshotted with toArray and rebuilt.
        if (collection instanceof ImmutableSet && !(collection instanceof SortedSet)) {
            ImmutableSet set = (ImmutableSet) collection;
            if (!set.isPartial()) {
                return set;
            }
        }
        Object[] array = collection.toArray();
        return create(array.length, array);
    }

    public static ImmutableSet of(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object... others) {
        // Keeps others.length + 6 within int range: 2147483641 + 6 = Integer.MAX_VALUE.
        ViewBindings.check("the total number of elements must fit in an int", others.length <= 2147483641);
        int n = others.length + 6;
        Object[] all = new Object[n];
        all[0] = object;
        all[1] = object2;
        all[2] = object3;
        all[3] = object4;
        all[4] = object5;
        all[5] = object6;
        System.arraycopy(others, 0, all, 6, others.length);
        return create(n, all);
    }

    @Override
    public MediaResult asList() {
        // The list is built on first request and then served from the transient cache field.
        MediaResult mediaResult = this.asListCache;
        if (mediaResult == null) {
            mediaResult = this.createAsList();
            this.asListCache = mediaResult;
        }
        return mediaResult;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two RegularSets with different cached hash codes cannot be equal, so this returns false
        // before the element-by-element comparison.
        if (object instanceof ImmutableSet && this instanceof RegularSet && object instanceof RegularSet && ((RegularSet) this).hashCodeValue != object.hashCode()) {
            return false;
        }
        return ViewBindings.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        return ViewBindings.hashCodeImpl(this);
    }

    public MediaResult createAsList() {
        Object[] array = this.toArray(CommandSet.EMPTY_ARRAY);
        ResultType resultType = MediaResult.DEFAULT_TYPE;
        return MediaResult.fromArray(array.length, array);
    }
}
