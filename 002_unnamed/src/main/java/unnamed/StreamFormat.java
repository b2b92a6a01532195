/*
 * An immutable holder; the MIME string is set once at construction.
 */
package unnamed;

// A subtitle track's format: its MIME type (application/pgs and application/dvbsubs are pictures).
public final class StreamFormat {
    public final String mimeType;

    public StreamFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
