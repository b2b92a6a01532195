/*
 * Records method, URL, status, elapsed time and error for each OkHttp call made during one
 * operation, keeping at most 100 entries per operation. Traces are registered by key in a static
 * map so find() can reach them. start() begins an operation with a fresh identity token,
 * listener() gives OkHttp an EventListener bound to that token, and stop() freezes times and
 * clears the token so late callbacks are ignored. All state is guarded by the trace's monitor, and
 * close() stops the trace and unregisters it.
 */
package com.github.ralmelia.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

import unnamed.Diagnostics;
import unnamed.ValueBase;

/** Records one bounded OkHttp trace. */
public final class NetTrace implements AutoCloseable {
    /** Stores one request entry. */
    private static final class Entry {
        int code;
        boolean complete;
        private final boolean urlTruncated;
        long elapsed;
        String error = "";
        private final String method;
        private final long start = System.nanoTime();
        private final String url;

        Entry(Call call) {
            this.method = call.request().method();
            // User name and password are stripped from the URL, which is then cut to 4096
            // characters, with the cut recorded.
            String text = call.request().url().newBuilder().username("").password("").build().toString();
            boolean truncated = text.length() > 4096;
            this.url = truncated ? text.substring(0, 4096) : text;
            this.urlTruncated = truncated;
        }

        /** Returns this entry as an immutable map. */
        Map<String, Object> snapshot(boolean active) {
            // Completed entries, and all entries once the operation stopped, report the stored
            // milliseconds; running entries are measured live.
            long value = complete || !active ? elapsed : (System.nanoTime() - start) / 1_000_000;
            Map<String, Object> map = new HashMap<>(7);
            map.put("method", method);
            map.put("url", url);
            map.put("code", code);
            map.put("elapsed", value);
            map.put("complete", complete);
            map.put("error", error);
            map.put("urlTruncated", urlTruncated);
            return Collections.unmodifiableMap(map);
        }
    }

    private static final int LIMIT = 100;
    /**
     * Maps each key to its one live trace.
     */
    private static final ConcurrentHashMap<String, NetTrace> owners = new ConcurrentHashMap<>();
    private boolean closed;
    private final List<Entry> entries = new ArrayList<>();
    private final String key;
    private Object operation;
    private int total;

    /** Creates one trace registered under its key. */
    public NetTrace(String key) {
        this.key = key;
        // A duplicate key logs a warning and the constructor throws (throw null raises
        // NullPointerException), leaving the existing trace registered.
        if (owners.putIfAbsent(key, this) != null) {
            Diagnostics.warn("Network trace already exists");
            throw null;
        }
    }

    /** Finds one live trace. */
    public static NetTrace find(String key) {
        return key == null ? null : owners.get(key);
    }

    @Override
    public synchronized void close() {
        stop();
        closed = true;
        // Removes the mapping only if it still points to this trace.
        owners.remove(key, this);
    }

    /** Returns one request listener. */
    public synchronized EventListener listener(Call call) {
        Object current = operation;
        if (current == null || closed) return EventListener.NONE;
        // total counts every call, including those past the limit; e.g. 150 calls keep 100 entries
        // while total is 150, and snapshot flags the overflow.
        if (++total > LIMIT) return EventListener.NONE;
        var entry = new Entry(call);
        entries.add(entry);
        return new EventListener() {
            @Override
            public void callEnd(Call call) {
                finish("");
            }

            @Override
            public void callFailed(Call call, IOException error) {
                finish(error.toString());
            }

            private void finish(String error) {
                synchronized (NetTrace.this) {
                    // Callbacks from an earlier operation hold a different token, so after stop or
                    // restart they leave the entry untouched; errors are cut to 4096 characters.
                    if (operation != current) return;
                    entry.error = error.length() > 4096 ? error.substring(0, 4096) : error;
                    entry.elapsed = (System.nanoTime() - entry.start) / 1_000_000;
                    entry.complete = true;
                }
            }

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                synchronized (NetTrace.this) {
                    if (operation == current) entry.code = response.code();
                }
            }
        };
    }

    /** Returns immutable entries. */
    public synchronized Map<String, Object> snapshot() {
        boolean active = operation != null;
        List<Map<String, Object>> data = new ArrayList<>();
        for (Entry entry : entries) data.add(entry.snapshot(active));
        // Entry maps are passed along with the true call count and whether the limit was exceeded.
        return ValueBase.wrap(data, total, total > LIMIT);
    }

    /** Starts one operation. */
    public synchronized void start() {
        if (closed) throw new IllegalStateException("Network trace ended");
        entries.clear();
        total = 0;
        // Each operation gets a new object compared by identity, and the previous entries and
        // count are discarded.
        operation = new Object();
    }

    /** Stops and freezes elapsed times. */
    public synchronized void stop() {
        if (operation == null) return;
        // Unfinished calls get their elapsed time frozen at the moment of stopping.
        for (Entry entry : entries) if (!entry.complete) entry.elapsed = (System.nanoTime() - entry.start) / 1_000_000;
        operation = null;
    }
}
