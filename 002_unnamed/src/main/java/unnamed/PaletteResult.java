/*
 * Mutable holder: colors and buttons are public fields that callers set directly.
 */
package unnamed;

// The subtitle colour buttons (ButtonClickListener's palette kind); nothing builds that kind, so it is compile-only.
public final class PaletteResult {

    public int[] colors;
    public Object buttons;

    public void refresh() {
    }
}
