/*
 * Singleton entry point that counts searches and starts an automatic DanmakuSearcher search with
 * the handler it is given.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

// The automatic danmaku search of the VOD screen, over DanmakuSearcher.
public final class DanmakuService {

    public static final DanmakuService instance = new DanmakuService();
    /**
     * Counts every call to search since the process started; nothing here resets it.
     */
    public static final AtomicInteger counter = new AtomicInteger();

    public void search(String name, String episode, ResponseHandler handler, ErrorHandler onError) {
        counter.incrementAndGet();
        // The error handler is set on the handler before the search starts, so a failure reported
        // during the search can already reach it.
        handler.onError = onError;
        DanmakuSearcher.search(name, episode, DanmakuSearcher.TAG_AUTO, DanmakuSearcher.autoRequestId, handler);
    }
}
