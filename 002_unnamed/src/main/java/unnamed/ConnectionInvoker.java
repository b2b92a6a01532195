/*
 * Deferred call on an Http2Connection for one stream and error code. invoke forwards the stored
 * connection, streamId and errorCode to Http2Connection.xwig when kind is 0, or to
 * Http2Connection.xfcm for any other kind, and returns that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class ConnectionInvoker implements Function0 {

    public final byte kind;
    public final Http2Connection connection;
    public final int streamId;
    public final ErrorCode errorCode;

    public ConnectionInvoker(Http2Connection connection, int streamId, ErrorCode errorCode, byte kind) {
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return Http2Connection.xwig(connection, streamId, errorCode);
            }
            default: {
                return Http2Connection.xfcm(connection, streamId, errorCode);
            }
        }
    }
}
