/*
 * Keeps, per instance, the open sockets, the calls to cancel together and the cookies saved per
 * host, in collections that several threads may touch; one shared daemon timer serves deadlines
 * for all instances. Cookies are only stored when the request's options ask for them.
 */
package com.github.ralmelia.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;

/** Network facade of the spider host: open sockets, tracked calls and saved cookies. */
public final class Net {

    /** One daemon timer for deadlines; the work itself runs on the client's executor. */
    public static final ScheduledExecutorService DEADLINES = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "net-deadlines");
        // A daemon thread never keeps the process alive on its own.
        thread.setDaemon(true);
        return thread;
    });

    /** Outcome of a call; a failure carries the throwable's text. */
    public static final class Result {
        public String error;

        public static Result failure(Throwable e) {
            Result result = new Result();
            // An exception without a message falls back to toString, so error is never null here.
            result.error = e.getMessage() != null ? e.getMessage() : e.toString();
            return result;
        }
    }

    private final Set<NetSocket> sockets = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<Call> calls = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

    /** Tracks a released call so that it can be cancelled with the others. */
    public static void handleCall(Net net, Call call) {
        net.calls.add(call);
    }

    public void saveCookies(Response response, NetOptions options) {
        if (!options.isCookie()) return;
        List<Cookie> list = Cookie.parseAll(response.request().url(), response.headers());
        // The map is concurrent but each host's list is not, so the list is wrapped; cookies from
        // a later response are appended to what the host already has, so two responses from one
        // host setting x and then y keep both.
        if (!list.isEmpty()) cookies.computeIfAbsent(response.request().url().host(), k -> Collections.synchronizedList(new ArrayList<>())).addAll(list);
    }

    public Request socketRequest(String url, NetOptions options) throws IOException {
        return NetRequest.build(url, options, true);
    }

    public void remove(NetSocket socket) {
        sockets.remove(socket);
    }
}
