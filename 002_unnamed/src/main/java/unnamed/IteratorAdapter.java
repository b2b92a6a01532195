/*
 * Wraps an Iterator by passing it unchanged to BaseIterator.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends BaseIterator {

    public IteratorAdapter(Iterator iterator) {
        super(iterator);
    }

}
