/*
 * appendBetween returns the builder rather than a string, so callers can keep appending; for
 * example, (42, "took ", " ms") gives "took 42 ms".
 */
package unnamed;

// Log line helpers of the AI-subtitle pipeline: prefix, value, suffix, to append more to.
public final class StringHelper {

    private StringHelper() {}

    public static StringBuilder appendBetween(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
