/*
 * Holds the navigator's int array as given, with no copy and no interpretation.
 */
package unnamed;

/** The highlighted DVD menu button as the native navigator reports it. */
public final class MenuHighlight {
    public final int[] values;

    public MenuHighlight(int[] values) {
        this.values = values;
    }
}
