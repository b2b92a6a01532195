/*
 * Abstract, immutable record of a named entry: owner, size, timestamp, attachment, content type,
 * etag, path, offset range and a local flag. compareTo compares this entry's timestamp with a
 * Long, not with another entry, so a list of entries can be searched by time. Passing an entry
 * throws ClassCastException, and passing null throws NullPointerException.
 */
package unnamed;

public abstract class TimedEntry implements Comparable {
    public final String name;
    public final Owner source;
    public final long sizeBytes;
    public final long timestamp;
    public final Attachment payload;
    public final String contentType;
    public final int kind;
    public final String etag;
    public final String path;
    public final long startOffset;
    public final long endOffset;
    public final boolean isLocal;

    public TimedEntry(String name, Owner owner, long sizeBytes, int kind, long timestamp, Attachment attachment, String contentType, String etag, String path, long startOffset, long endOffset, boolean isLocal) {
        this.name = name;
        this.source = owner;
        this.sizeBytes = sizeBytes;
        this.kind = kind;
        this.timestamp = timestamp;
        this.payload = attachment;
        this.contentType = contentType;
        this.etag = etag;
        this.path = path;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.isLocal = isLocal;
    }

    @Override
    public final int compareTo(Object object) {
        // Timestamp 100 compared with 50 gives 1, with 100 gives 0, and with 200 gives -1.
        Long l = (Long) object;
        if (this.timestamp > l) {
            return 1;
        }
        return this.timestamp < l ? -1 : 0;
    }
}
