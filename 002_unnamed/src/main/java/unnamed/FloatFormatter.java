package unnamed;

/**
 * Turns a float into display text; each implementation chooses the format.
 */
public interface FloatFormatter {

    /**
     * Returns the text for the given value.
     *
     * @param value The value to format.
     * @return The formatted value.
     */
    String format(float value);
}
