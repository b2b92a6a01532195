/*
 * Each start or open bumps a counter, does the network work through App.execute and posts the
 * answer back with App.post. The answer is delivered only if the counter still holds the id
 * captured at the call; cancel just bumps it. Every request goes through get, which builds the
 * address from baseUrl, adds the token and the paired parameters, parses the reply with Gson and
 * throws on any non-zero status. search and detail therefore fail by exception, which start
 * catches per service and open catches as a whole.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.AssrtResponse;
import com.tornerix.android.tv.bean.SubtitleSearchItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

/**
 * The online subtitle search of SubtitleSearchDialog (the vod search is the other SearchTask): asks each service
 * for one page in the background and reports on the main thread. A newer start or a cancel drops older answers.
 * ASSRT's address is the preference "subtitle_assrt_url" (its public API when unset).
 */
public final class SubtitleSearchTask {
    /**
     * Serves both as the cnt sent and as the test for more: a full page of 15 means another page
     * may exist.
     */
    static final int PAGE_SIZE = 15;

    /**
     * Compared inside the runnables posted with App.post; once a newer call has moved it on, a
     * stale answer is dropped.
     */
    private int generation;

    public static final class Result {
        public final List items = new ArrayList();
        // The next page of each service that may have more.
        public final Map<Sample, Integer> next = new HashMap<>();
        public final EnumSet<Sample> failed = EnumSet.noneOf(Sample.class);
    }

    // results holds the page each service is asked for (page 1 when it is not there).
    public void start(List services, SearchQuery query, Map results, Consumer<Result> callback) {
        int id = ++generation;
        App.execute(() -> {
            Result result = new Result();
            for (Object obj : services) {
                Sample service = (Sample) obj;
                Integer page = (Integer) results.get(service);
                try {
                    // Page 2 asks for pos 15, cnt 15. A failing service lands in failed while the
                    // rest still run.
                    List found = search(service, query, page == null ? 1 : page);
                    result.items.addAll(found);
                    // Example: page 2 returning 15 items records page 3; 14 items record nothing,
                    // which ends paging for that service.
                    if (found.size() >= PAGE_SIZE) result.next.put(service, (page == null ? 1 : page) + 1);
                } catch (Exception e) {
                    result.failed.add(service);
                }
            }
            App.post(() -> {
                // A stale result is dropped without any callback, so the caller gets no signal for
                // it at all.
                if (id == generation) callback.accept(result);
            });
        });
    }

    // The files of one result; none when the service does not answer.
    public void open(SubtitleSearchItem item, Consumer<List> callback) {
        // Shares the counter with start, so opening a result also drops a search answer still in
        // flight, and the other way round.
        int id = ++generation;
        App.execute(() -> {
            List files;
            try {
                files = detail((Sample) item.getService(), item.getId());
            } catch (Exception e) {
                files = new ArrayList();
            }
            // Copied to an effectively final local so the posted lambda can capture it.
            List found = files;
            App.post(() -> {
                if (id == generation) callback.accept(found);
            });
        });
    }

    public void cancel() {
        generation++;
    }

    static String baseUrl() {
        // A blank or whitespace-only setting falls back to the built-in address.
        String url = Prefers.getString("subtitle_assrt_url").trim();
        return url.isEmpty() ? "https://api.assrt.net" : url;
    }

    // One ASSRT request: the path with the token and the given parameters; a reply with another status fails.
    static AssrtResponse get(String path, String... params) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(baseUrl()).newBuilder().addPathSegments(path).addQueryParameter("token", FileNames.token(Sample.ASSRT));
        // params must come in name, value pairs; with an odd count the last name reads past the
        // end of the array and throws.
        for (int i = 0; i < params.length; i += 2) url.addQueryParameter(params[i], params[i + 1]);
        AssrtResponse response = App.instance.gson.fromJson(Settings.read(url.build().toString()), AssrtResponse.class);
        // A null parse, as from an empty body, also fails, with an empty status in the message.
        if (response == null || response.getStatus() != 0) throw new Exception("status " + (response == null ? "" : response.getStatus()));
        return response;
    }

    // Sample has only ASSRT, which both requests serve.
    static List search(Sample service, SearchQuery query, int page) throws Exception {
        AssrtResponse response = get("v1/sub/search", "q", query.text(), "pos", String.valueOf((page - 1) * PAGE_SIZE), "cnt", String.valueOf(PAGE_SIZE));
        // Items the mapping turns into null are dropped, so a page may hold fewer than 15 and then
        // reports no next page.
        return (List) response.getSubs().stream().map(new TypeDispatchFunction((byte) 2)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    static List detail(Sample service, int id) throws Exception {
        AssrtResponse response = get("v1/sub/detail", "id", String.valueOf(id));
        // Each sub maps to a stream of files that is flattened, so one detail reply may yield many
        // files or none.
        return (List) response.getSubs().stream().flatMap(sub -> (java.util.stream.Stream) new TypeDispatchFunction((byte) 1).apply(sub)).collect(Collectors.toList());
    }
}
