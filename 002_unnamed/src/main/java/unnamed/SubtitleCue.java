/*
 * Holds one cue's span and text as given. Nothing checks that the end follows the start, and a
 * picture cue still carries whatever text it was built with.
 */
package unnamed;

// One cue of a subtitle track, times in milliseconds; image: a picture cue (no text).
public final class SubtitleCue {
    public final long startTime;
    public final long endTime;
    public final String text;
    public final boolean image;

    public SubtitleCue(long startTime, long endTime, String text, boolean image) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.image = image;
    }
}
