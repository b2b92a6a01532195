/*
 * BaseRequest subtype that passes its two longs, string and callback straight to the superclass.
 */
package unnamed;

public final class TimedRequest extends BaseRequest {
    public TimedRequest(long j, long j2, String str, RequestCallback requestCallback) {
        super(j, j2, str, requestCallback);
    }
}
