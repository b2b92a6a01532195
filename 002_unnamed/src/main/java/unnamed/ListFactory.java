/*
 * Supplies a new empty ArrayList on every call; kind is stored but get never reads it.
 */
package unnamed;

import java.util.List;
import java.util.ArrayList;
import java.util.function.Supplier;

// Kind 13: new array lists (a collector's target).
public final class ListFactory implements Supplier<ArrayList<Object>> {

    public final byte kind;

    public ListFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public ArrayList<Object> get() {
        // A fresh list per call matters as a collector's target: one shared list would merge the
        // results of separate collections.
        return new ArrayList<>();
    }

    // Compile-only: read only by PlayerIntents.parseAvatars, which nothing in the app calls.
    public static List immutableOf(Object item, ArrayList single, Object item2, ArrayList single2) {
        return null;
    }
}
