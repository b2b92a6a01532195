/*
 * Holds a fixed start and end pair, set once in the constructor.
 */
package unnamed;

/** The elapsed-ms window a cue is scheduled into. */
public final class CueWindow {
    public final long start;
    public final long end;

    public CueWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
