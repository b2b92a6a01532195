/*
 * Small static helpers for building descriptive strings and read-only result maps.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Shared value helpers.
public final class ValueBase {

    public static String describe(Object value, String prefix) {
        // Uses string concatenation, so a null value appears as "null" after the prefix.
        return prefix + value;
    }

    // A bounded list of entries with the count seen and whether entries were dropped.
    public static Map<String, Object> wrap(List<?> entries, int total, boolean truncated) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("entries", entries);
        map.put("total", total);
        map.put("truncated", truncated);
        // Read-only view whose keys keep insertion order: entries, total, truncated. The entries
        // list itself is not copied.
        return Collections.unmodifiableMap(map);
    }
}
