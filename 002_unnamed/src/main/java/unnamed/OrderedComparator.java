package unnamed;

import java.util.Comparator;

public abstract class OrderedComparator implements Comparator {

    public OrderedComparator() {}

    /**
     * Wraps this comparator in a ReverseComparator; this instance is not changed.
     */
    public OrderedComparator inverted() {
        return new ReverseComparator(this);
    }

    public OrderedComparator(int i) {}
}
