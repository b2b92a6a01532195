/*
 * Consumer that posts a fetch outcome to the owner's handler. For kind 0 the value is cast to an
 * exception, otherwise to a cached chunk; either way it is wrapped in a PropertyTask with the
 * request and start time.
 */
package unnamed;

import java.util.function.Consumer;

public final class ResultConsumer3 implements Consumer {
    public final long startTime;
    public final byte kind;
    public final AudioPrefetcher owner;
    public final SubtitleFetcher request;

    public ResultConsumer3(AudioPrefetcher owner, SubtitleFetcher request, long startTime, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.startTime = startTime;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Exception exception = (Exception) value;
                AudioPrefetcher audioPrefetcher = this.owner;
                // Posting moves the handling onto the handler's thread rather than running it on
                // the caller's.
                audioPrefetcher.handler.post(new PropertyTask(audioPrefetcher, request, startTime, exception, (byte) 8));
                return;
            default:
                CachedChunk cachedChunk = (CachedChunk) value;
                AudioPrefetcher audioPrefetcher2 = this.owner;
                audioPrefetcher2.handler.post(new PropertyTask(audioPrefetcher2, request, cachedChunk, startTime, (byte) 7));
        }
    }
}
