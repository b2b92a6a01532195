/*
 * Holds one audio or subtitle stream of a disc title as three values fixed at construction: its
 * stream id, format code and language.
 */
package unnamed;

/** An audio or subtitle stream of a disc title. */
public final class TrackInfo {
    public final int streamId;
    public final int format;
    public final String language;

    public TrackInfo(int streamId, int format, String language) {
        this.streamId = streamId;
        this.format = format;
        this.language = language;
    }
}
