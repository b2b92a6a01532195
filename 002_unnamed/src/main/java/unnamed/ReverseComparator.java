/*
 * Wraps an ordering and reverses it by swapping the arguments passed to it. Equality, hashing and
 * text are all derived from the wrapped ordering, and inverting gives that ordering back.
 */
package unnamed;

import java.io.Serializable;

/**
 * An ordering that uses the reverse of a given order.
 *
 */
public final class ReverseComparator extends OrderedComparator implements Serializable {
    public final OrderedComparator comparator;

    public ReverseComparator(OrderedComparator forwardOrder) {
        super(0);
        this.comparator = forwardOrder;
    }

    @Override
    public int compare(Object a, Object b) {
        // Swapping the arguments rather than negating the result avoids trouble when the wrapped
        // compare returns Integer.MIN_VALUE.
        return comparator.compare(b, a);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseComparator) {
            ReverseComparator that = (ReverseComparator) object;
            return comparator.equals(that.comparator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // the negated hashCode of the forward order
        return -comparator.hashCode();
    }

    @Override
    public String toString() {
        return comparator + ".reverse()";
    }

    @Override
    public OrderedComparator inverted() {
        // Reversing twice yields the original instance rather than a new wrapper.
        return comparator;
    }
}
