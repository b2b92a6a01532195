// Compile-only targets of the merged TypedConsumer's and ToLongSelector's kinds that nothing in the app builds
// (TypedConsumer 2-7 and its default, ToLongSelector 3, 4 and its default): restyled Guava future internals and
// pieces of other areas whose classes exist nowhere (a cancellable task, a data spec keyed in a shared map). Each
// class has only the members those cases read, so the hubs compile; TypedConsumer's danmaku kinds 8-25 (the
// danmaku settings panel) run for real. A class that its area writes for real replaces the one here.
package unnamed;

import java.util.HashMap;
import java.util.Map;

interface CancellableTask {
    boolean cancel(boolean mayInterrupt);
}

final class DataSpec2 {
    Object key;
}

final class SortUtils {
    static Map<Object, Object> items = new HashMap<>();
}
