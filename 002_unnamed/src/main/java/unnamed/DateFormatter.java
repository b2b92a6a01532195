/*
 * Shared formatter that prints times as year-month-day and 24-hour clock time in the device's
 * zone.
 */
package unnamed;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

// The date and time a list shows for a file.
public final class DateFormatter {
    /**
     * withZone lets it format an Instant directly; the zone is read once, when the class loads.
     */
    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
}
