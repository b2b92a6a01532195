/*
 * combineHash calls hashCode directly, so a null value throws NullPointerException.
 */
package unnamed;

/** Hash helper of the value classes. */
public final class StringPadder {

    private StringPadder() {
    }

    /** Adds the object's hash to seed and multiplies by factor: (527 + h) * 31. */
    public static int combineHash(int seed, int factor, Object value) {
        // Example: seed 527, factor 31 and hash 3 give (527 + 3) * 31 = 16430; int overflow wraps
        // without error.
        return (seed + value.hashCode()) * factor;
    }

    // Compile-only: read only by PlayerIntents.parseAvatars/parseThumbnails, which nothing in the app calls.
    public static String resolvePath(String baseUrl, String path) {
        return path;
    }
}
