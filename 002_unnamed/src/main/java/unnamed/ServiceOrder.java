/*
 * Saves and restores a user-chosen order of enum constants as one comma-joined preference string.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

import java.util.ArrayList;
import java.util.List;

/** The saved order of an enum's services: their names, comma-separated; the others follow. */
public final class ServiceOrder {

    private ServiceOrder() {
    }

    /**
     * Unknown or repeated names are skipped, and constants missing from the saved text are
     * appended in declaration order. For example, saved "B,X,B" for A,B,C gives B,A,C, and an
     * empty string gives plain declaration order.
     */
    public static <E extends Enum<E>> List<E> read(String key, Class<E> type) {
        List<E> order = new ArrayList<>();
        for (String name : Prefers.getString(key).split(",")) {
            for (E value : type.getEnumConstants()) if (value.name().equals(name) && !order.contains(value)) order.add(value);
        }
        for (E value : type.getEnumConstants()) if (!order.contains(value)) order.add(value);
        return order;
    }

    // Takes the enum values themselves or their entries.
    public static void write(String key, List list) {
        List<String> names = new ArrayList<>();
        for (Object item : list) {
            // Entries are reduced to their enum. Any other item must itself be an enum, or the
            // cast below throws.
            Object value = item instanceof ServiceEntry ? ((ServiceEntry) item).service : item instanceof AudioServiceEntry ? ((AudioServiceEntry) item).value : item;
            names.add(((Enum<?>) value).name());
        }
        Prefers.put(key, String.join(",", names));
    }
}
