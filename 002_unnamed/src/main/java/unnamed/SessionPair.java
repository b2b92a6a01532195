/*
 * Holds a BoxPayload and a FallbackResult together in two final fields.
 */
package unnamed;

public final class SessionPair {

    public final BoxPayload first;
    public final FallbackResult second;

    public SessionPair(BoxPayload first, FallbackResult second) {
        this.first = first;
        this.second = second;
    }
}
