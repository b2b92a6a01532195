package unnamed;

import java.util.Comparator;

public abstract class OrderedComparator implements Comparator {

    public OrderedComparator() {}

    /**
     * Wraps this comparator in a ReversedComparator; this instance is not changed.
     */
    public OrderedComparator inverted() {
        return new ReversedComparator(this);
    }

    public OrderedComparator(int i) {}
}
