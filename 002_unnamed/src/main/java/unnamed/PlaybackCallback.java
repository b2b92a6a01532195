/*
 * Turns a failed play task into a result: the error's text becomes an error Result, posted with
 * the request on the playback channel.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.function.Consumer;

// A play task's failure: the request gets a result with the error's message, which the screen shows.
public final class PlaybackCallback implements Consumer<Throwable> {

    public final ServiceHolder services;
    public final PlaybackRequest request;
    public final byte kind;

    /**
     * The channel argument is not kept; this delegates to the three-argument constructor.
     */
    public PlaybackCallback(ServiceHolder services, Object channel, PlaybackRequest request, byte kind) {
        this(services, request, kind);
    }

    public PlaybackCallback(ServiceHolder services, PlaybackRequest request, byte kind) {
        this.services = services;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // An error without a message falls back to toString, so a bare NullPointerException is
        // reported as "java.lang.NullPointerException".
        services.playbackChannel.setValue(new PrefetchedResult(request, Result.error(error.getMessage() == null ? error.toString() : error.getMessage())));
    }
}
