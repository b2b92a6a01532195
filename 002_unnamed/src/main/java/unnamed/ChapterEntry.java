/*
 * Describes one row of a chapter list. selected is mutable so the current chapter can change
 * without rebuilding the entries.
 */
package unnamed;

// A chapter row: its title, its start time in ms (C.TIME_UNSET when unknown) and whether it is the current one.
public final class ChapterEntry {
    public final String title;
    public final long time;
    public boolean selected;

    public ChapterEntry(String title, long time, boolean selected) {
        this.title = title;
        this.time = time;
        this.selected = selected;
    }
}
