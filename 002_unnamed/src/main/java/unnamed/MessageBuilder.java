/*
 * Plain string concatenation, so a null prefix or suffix becomes the text "null".
 */
package unnamed;

// Builds "prefix value suffix", e.g. build(5, "Invalid index ", ", size is ") gives "Invalid index 5, size is ".
public final class MessageBuilder {

    public static String build(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
