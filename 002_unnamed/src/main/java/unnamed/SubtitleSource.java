/*
 * Immutable holder pairing a subtitle Uri with an index and a long offset.
 */
package unnamed;

import android.net.Uri;

public final class SubtitleSource {

    public final Uri uri;
    public final long offset;
    public final int index;

    public SubtitleSource(int index, long offset, Uri uri) {
        this.uri = uri;
        this.offset = offset;
        this.index = index;
    }
}
