/*
 * Immutable option description; the short constructor gives no view id (-1) and no initial focus,
 * for options that need neither.
 */
package unnamed;

// One option of the translation panel: its label, what a click runs, the view id it gets (-1: none) and
// whether it takes the focus when shown.
public final class OptionItem {
    public final String label;
    public final Runnable action;
    public final int id;
    public final boolean focus;

    public OptionItem(String label, Runnable action, int id, boolean focus) {
        this.label = label;
        this.action = action;
        this.id = id;
        this.focus = focus;
    }

    /**
     * Delegates to the full constructor so the defaults are kept in one place.
     */
    public OptionItem(String label, Runnable action) {
        this(label, action, -1, false);
    }
}
