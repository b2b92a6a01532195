/*
 * Creates session handles from a BoxPayload and a log session id and may fail with
 * PrefetchErrorCode; fast start and seek default to unsupported.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public interface MediaSessionSource {
    SessionHandle createSession(BoxPayload format, LogSessionId logSessionId) throws PrefetchErrorCode;

    default boolean supportsFastStart() {
        return false;
    }

    default boolean supportsSeek() {
        return false;
    }

    SessionHandle createPlayerSession(BoxPayload streamKey, LogSessionId logSessionId) throws PrefetchErrorCode;
}
