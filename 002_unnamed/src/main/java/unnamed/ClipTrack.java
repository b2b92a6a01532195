/*
 * Holds one stream's fields exactly as passed; the constructor does no checks, so the -1 frame
 * rate must come from whoever builds the track.
 */
package unnamed;

/** A stream of a Blu-ray clip; frameRate is -1 when its code is unknown. */
public final class ClipTrack {
    public final int pid;
    public final int codingType;
    public final String language;
    public final int format;
    public final float frameRate;

    public ClipTrack(int pid, int codingType, String language, int format, float frameRate) {
        this.pid = pid;
        this.codingType = codingType;
        this.language = language;
        this.format = format;
        this.frameRate = frameRate;
    }
}
