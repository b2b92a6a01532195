/*
 * Takes a snapshot: from copies the list before wrapping it, so later changes to the source do not
 * show and writes through items throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// An unmodifiable copy of a list.
public final class ImmutableItems {

    public final List<Object> items;

    private ImmutableItems(List<Object> items) {
        this.items = items;
    }

    public static ImmutableItems from(ArrayList list) {
        return new ImmutableItems(Collections.unmodifiableList(new ArrayList<Object>(list)));
    }
}
