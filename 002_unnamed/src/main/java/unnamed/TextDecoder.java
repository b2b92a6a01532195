/*
 * A static helper with no instances; decode never returns null, so callers can test isEmpty
 * directly.
 */
package unnamed;

/** Normalises user text for a search: null reads as empty, outer spaces go. */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String text) {
        return text == null ? "" : text.trim();
    }
}
