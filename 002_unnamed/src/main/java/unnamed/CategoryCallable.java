/*
 * Builds one page of media results for a requested category and delivers it to a callback. The
 * constructor captures category, page, size and callback, and call() reads them back. call() picks
 * a source by category: playback history, live groups, a single root entry, one cached live group,
 * or an empty result. It then slices that result with ResultPaging.paginate and returns whatever
 * ResponseSender.send returns.
 */
package unnamed;

import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.service.PlaybackService;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class CategoryCallable implements Callable {
    public final String category;
    public final int page;
    public final int size;
    public final Filter callback;

    public CategoryCallable(int page, int size, Filter callback, String category) {
        this.category = category;
        this.page = page;
        this.size = size;
        this.callback = callback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String category = this.category;
        int page = this.page;
        int size = this.size;
        Filter callback = this.callback;
        String key = PlaybackService.key;
        ConcurrentHashMap pagingCache = ResultPaging.cache;
        // Calling getClass() dereferences category, so a null category throws NullPointerException
        // here, before the switch.
        category.getClass();
        MediaResult result;
        switch (category) {
            case "VOD":
                {
                    ConcurrentHashMap historyCache = HistoryCache.cache;
                    // Each History entry is mapped by HistoryMapper(15), and the mapped entries
                    // are collected into one MediaResult.
                    Stream stream = History.get().stream().map(new HistoryMapper(15));
                    ResultIterator iterator = MediaResult.emptyIterator;
                    result = (MediaResult) stream.collect(MediaResultCollectors.collector);
                    break;
                }
            case "LIVE":
                {
                    ConcurrentHashMap liveCache = LiveCache.cache;
                    // refresh() runs before getLive(), so the groups read on the next line come
                    // after the refresh.
                    LiveManager.instance.refresh();
                    Stream stream = LiveManager.instance.getLive().getGroups().stream().map(new GroupMapper(2));
                    ResultIterator iterator = MediaResult.emptyIterator;
                    result = (MediaResult) stream.collect(MediaResultCollectors.collector);
                    break;
                }
            case "ROOT":
                // ROOT yields a single entry built from ResultPaging's root id and name.
                result = MediaResult.create(ResultPaging.rootId, ResultPaging.rootName);
                break;
            default:
                {
                    // Live group ids carry an "LG:" prefix
                    if (category.startsWith("LG:")) {
                        // The full id, "LG:" prefix included, is passed to LiveCache.load.
                        result = LiveCache.load(category);
                        break;
                    }
                    ResultIterator iterator = MediaResult.emptyIterator;
                    // An unknown category gives MediaResultArray.EMPTY, so the callback still gets
                    // an empty page rather than an exception.
                    result = MediaResultArray.EMPTY;
                    break;
                }
        }
        // Paging is applied after the branch, so every source, the empty one included, is sliced
        // by the same page and size.
        return ResponseSender.send(ResultPaging.paginate(result, page, size), callback);
    }
}
