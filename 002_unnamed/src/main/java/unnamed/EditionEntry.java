/*
 * Holds one edition row's title and length. Only selected can change after construction, so the
 * playing row can move while titles and times stay fixed.
 */
package unnamed;

// An edition row: its title, its duration in ms (C.TIME_UNSET when unknown) and whether it is the playing one.
public final class EditionEntry {
    public final String title;
    public final long time;
    public boolean selected;

    public EditionEntry(String title, long time, boolean selected) {
        this.title = title;
        this.time = time;
        this.selected = selected;
    }
}
