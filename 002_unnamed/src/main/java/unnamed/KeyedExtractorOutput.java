/*
 * Wraps an ExtractorHost and forwards track creation to it, tagging some formats with their key.
 * For a type-1 track with a TrackInfo that has a format, track rebuilds that format with the key
 * as its id and passes it to setFormat. accept defers to an optional KeyFilter and accepts every
 * track when there is none.
 */
package unnamed;

import java.util.HashMap;

public final class KeyedExtractorOutput extends ExtractorWrapper implements KeyFilter {

    public final TrackMap trackMap;
    public final KeyFilter filter;

    public KeyedExtractorOutput(ExtractorHost delegate, TrackMap trackMap, KeyFilter filter) {
        super(delegate);
        this.trackMap = trackMap;
        this.filter = filter;
    }

    @Override
    public final boolean accept(int trackId) {
        KeyFilter filter = this.filter;
        return filter == null || filter.accept(trackId);
    }

    @Override
    public final x7y9 track(int key, int trackType) {
        x7y9 output = this.host.track(key, trackType);
        // A key absent from the map yields null, and the format is then left as is.
        TrackInfo trackKey = (TrackInfo) ((HashMap) this.trackMap.map).get(key);

        if (trackType == 1 && trackKey != null) {
            xw5w format2 = trackKey.format;
            if (format2 != null) {
                FormatBuilder builder = format2.xb2v();
                // The id is the decimal key, so key 5 gives the id "5".
                builder.id = Integer.toString(key);
                setFormat(key, new xw5w(builder));
            }
        }

        return output;
    }
}
