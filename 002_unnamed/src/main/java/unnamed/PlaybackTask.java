/*
 * Builds a Result from a request's site key and URL. Kind 12 marks it for parsing when the URL is
 * no media address. Kind 11 copies the header of the Result given as source.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.concurrent.Callable;

/**
 * A play request's result: the episode's URL on the request's site (kind 12), marked for parsing
 * when it is no media address (a web page); kind 11 resolves again a URL of an earlier result,
 * keeping its headers.
 */
public final class PlaybackTask implements Callable<PrefetchedResult> {

    public final PlaybackRequest request;
    public final Object source;
    public final byte kind;

    public PlaybackTask(ServiceHolder services, PlaybackRequest request, TaskType type) {
        this.request = request;
        // The type argument is not kept, and source holds the services, which call never reads for
        // kind 12.
        this.source = services;
        this.kind = 12;
    }

    public PlaybackTask(PlaybackRequest request, Result result, byte kind) {
        this.request = request;
        this.source = result;
        this.kind = kind;
    }

    @Override
    public PrefetchedResult call() {
        Result result = new Result();
        result.setKey(request.siteKey);
        result.setUrl(request.url);
        // Only kind 11 may cast source, since only the second constructor stores a Result there.
        if (kind == 11) result.setHeader(((Result) source).getHeader());
        // A page URL such as an episode's web page gets parse flag 1; a direct media URL keeps the
        // default.
        if (kind == 12 && !Stoppable.isMedia(request.url)) result.setParse(1);
        return new PrefetchedResult(request, result);
    }
}
