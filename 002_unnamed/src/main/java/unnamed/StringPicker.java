/*
 * Null and blank names are skipped, and the first match comes back trimmed, so "  a " gives "a"; a
 * call with no names returns "".
 */
package unnamed;

/**
 * Picks the first of the given names that has text; "" when none has.
 */
final class StringPicker {
    static String pick(String... names) {
        for (String name : names) if (name != null && !name.trim().isEmpty()) return name.trim();
        return "";
    }
}
