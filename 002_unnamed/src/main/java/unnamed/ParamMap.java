/*
 * Capacity is never below 1, e.g. ParamMap(0) gets 1; keys keep insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Form parameters in the order they are put. */
public final class ParamMap extends LinkedHashMap<String, String> {

    public ParamMap(int initialCapacity) {
        super(Math.max(initialCapacity, 1));
    }
}
