/*
 * The two EnumMaps share the given enum class: map holds the running tests and times holds the
 * measured milliseconds, both keyed by service. services supplies the current list each time it is
 * asked. sorted returns a new ordered copy and leaves the supplied list untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * One auto-sort run over a list: the running tests by service, the adapter that shows them and the
 * measured times. When the last test is done the list is ordered by time (failed and untested
 * services after, in their old order).
 */
public final class SpeedTestSession {

    public final EnumMap map;
    public final EnumMap times;
    public final EnumSelectionAdapter target;
    public final Supplier<List<Enum<?>>> services;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SpeedTestSession(Class type, EnumSelectionAdapter target, Supplier<List<Enum<?>>> services) {
        // Raw EnumMaps, so type must be the enum class of the services.
        this.map = new EnumMap(type);
        this.times = new EnumMap(type);
        this.target = target;
        this.services = services;
    }

    @SuppressWarnings("unchecked")
    public List<Enum<?>> sorted() {
        List<Enum<?>> order = new ArrayList<>(services.get());
        // A service with no time counts as Long.MAX_VALUE, and List.sort is stable, so untimed
        // services follow the timed ones in their old order. Example: for the list A, B, C with A
        // at 300, C at 120 and no time for B, the result is C, A, B.
        order.sort(Comparator.comparingLong(service -> (Long) times.getOrDefault(service, Long.MAX_VALUE)));
        return order;
    }
}
