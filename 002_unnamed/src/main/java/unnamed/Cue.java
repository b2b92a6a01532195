/*
 * Holds one cue's values, all final and set once in the constructor.
 */
package unnamed;

/** One AI subtitle line: shown from start to end (elapsed ms), cut from the audio at srcUs. */
public final class Cue {
    public final long id;
    public final long start;
    public final long end;
    public final long srcUs;
    public final String text;

    public Cue(long id, long start, long end, long srcUs, String text) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.srcUs = srcUs;
        this.text = text;
    }
}
