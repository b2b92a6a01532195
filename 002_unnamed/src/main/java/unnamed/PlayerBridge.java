/*
 * Contract between playback code and a pluggable player component: prepare it on a looper with a
 * listener, create session loaders and rank payloads by priority. release, reset and fallback have
 * empty defaults, and withPriority rebuilds a payload through its builder with the computed
 * priority.
 */
package unnamed;

import android.os.Looper;

public interface PlayerBridge {
    public static final NoOpSentinel NO_OP = new NoOpSentinel();

    SessionLoader createInstance(SessionSource r0, BoxPayload r1);

    int computePriority(BoxPayload r0);

    void prepare(Looper r0, EventListener2 r1);

    default void release() {
    }

    default void reset() {
    }

    default FallbackResult fallback(SessionSource sessionSource, BoxPayload boxPayload) {
        return FallbackResult.EMPTY;
    }

    default BoxPayload withPriority(BoxPayload boxPayload) {
        int priority = computePriority(boxPayload);
        MediaRequestBuilder builder = boxPayload.buildUpon();
        builder.priority = priority;
        return new BoxPayload(builder);
    }
}
