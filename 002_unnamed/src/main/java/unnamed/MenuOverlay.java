/*
 * A mutable holder in which only the id is set at construction; width, height and pixels start as
 * 0, 0 and null until filled in.
 */
package unnamed;

/** A Blu-ray menu overlay: its id, size and ARGB pixels (null when it has none). */
public final class MenuOverlay {
    public int id;
    public int width;
    public int height;
    public int[] pixels;

    public MenuOverlay(int id) {
        this.id = id;
    }
}
