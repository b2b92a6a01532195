/*
 * Immutable record of one data request: position, source, URI, headers, length, bitrate and
 * duration. The constructor copies each value from a Builder, and toBuilder copies them back so a
 * changed copy can be built. The headers map is passed by reference, so the request and any
 * builder share the same Map object.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class DataRequest {

    /**
     * Shared counter that starts at 0; AtomicLong lets threads draw distinct values without
     * locking.
     */
    public static final AtomicLong ID_GENERATOR = new AtomicLong();

    public final long position;

    public final DataSpec dataSource;
    public final Uri uri;
    public final Map headers;
    public final long length;

    public final long bitrate;
    public final long duration;

    public DataRequest(Builder builder) {
        this.position = builder.position;
        this.dataSource = builder.dataSource;
        this.uri = builder.uri;
        this.headers = builder.headers;
        this.length = builder.length;
        this.bitrate = builder.bitrate;
        this.duration = builder.duration;
    }

    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.position = position;
        builder.dataSource = dataSource;
        builder.uri = uri;
        builder.headers = headers;
        builder.length = length;
        builder.bitrate = bitrate;
        builder.duration = duration;
        return builder;
    }
}
