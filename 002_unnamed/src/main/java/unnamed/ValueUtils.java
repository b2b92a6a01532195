/*
 * Clamps a float into the range 0 to 1; e.g. 1.3 gives 1.0 and -0.2 gives 0.0.
 */
package unnamed;

// The subtitle settings' opacities (PrefConsumer 2, 5, 6): a slider's fraction held between 0 and 1 (guess: the
// original helper is not in the project).
public final class ValueUtils {

    public static Object toOpacity(Float value) {
        // Unboxing throws NullPointerException on a null value.
        return Math.min(1.0f, Math.max(value.floatValue(), 0.0f));
    }
}
