/*
 * Base for builders that take elements one at a time; its static helper works out how far a
 * backing store should grow.
 */
package unnamed;

public abstract class CollectionBuilder
{
    public static int newCapacity(final int oldCapacity, final int minCapacity) {
        // A negative minimum means the requested size has already overflowed int.
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        // The store grows by half plus one, so 10 becomes 16; if that is still short it jumps to a
        // power of two, so 10 needing 40 gives 64.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Overflow falls back to the largest possible capacity
        return (newCapacity < 0) ? Integer.MAX_VALUE : newCapacity;
    }
    
    public abstract CollectionBuilder add(final Object element);
}
