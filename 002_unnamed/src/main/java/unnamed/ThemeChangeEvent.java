/*
 * Carries only the int type; receivers read it to see what changed.
 */
package unnamed;

// Posted on the event bus when the theme colour may have changed (type 6: the theme colour).
public final class ThemeChangeEvent {

    public final int type;

    public ThemeChangeEvent(int type) {
        this.type = type;
    }
}
