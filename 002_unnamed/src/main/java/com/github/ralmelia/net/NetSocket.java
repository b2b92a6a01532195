/*
 * Wraps one OkHttp WebSocket that may reconnect with exponential backoff, turning each callback
 * into an Event on a queue that one Listener receives in order. Every connection attempt gets a
 * new generation number. Callbacks, timeouts and retries carry the number they were made with and
 * do nothing once it is stale, so late callbacks from a cancelled socket change no state. State
 * changes run under the object's monitor, while dispatch() drains the queue with the listener
 * called outside that lock. start() must supply the client before any connect, and finish() ends
 * the socket for good by queuing a final close event.
 */
package com.github.ralmelia.net;

import com.github.ralmelia.crawler.SpiderDebug;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;
import java.util.ArrayDeque;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import unnamed.Reporter;

/** Manages one queued WebSocket lifecycle. */
public final class NetSocket implements AutoCloseable {
    /** Stores one WebSocket event. */
    public static final class Event {
        /** Whether the payload is binary. */
        public final boolean binary;

        /** Event type. */
        public final String type;

        /** Status code. */
        public final int code;

        /** Message payload. */
        public final Object content;

        /** Network error. */
        public final String error;

        /** Close reason. */
        public final String reason;

        /**
         * Only byte[] payloads from binary frames count as binary, so text messages and events
         * with null content report false.
         */
        private Event(String type, Object content, int code, String reason, String error) {
            this.type = type;
            this.content = content;
            this.binary = content instanceof byte[];
            this.code = code;
            this.reason = reason;
            this.error = error;
        }

        /** Returns the JSON header and payload. */
        public Object[] parts() {
            // The header carries binary only for messages and code only for open, close and retry
            // events; e.g. a close with code 1000 and reason "" yields
            // {"type":"close","code":1000,"reason":""} paired with null content.
            JsonObject object = new JsonObject();
            object.addProperty("type", type);
            if (type.equals("message")) object.addProperty("binary", binary);
            if (type.equals("open") || type.equals("close") || type.equals("retry")) object.addProperty("code", code);
            if (reason != null) object.addProperty("reason", reason);
            if (error != null) object.addProperty("error", error);
            return new Object[]{object.toString(), content};
        }
    }

    /** Receives WebSocket events. */
    @FunctionalInterface
    public interface Listener {
        /** Accepts one event. */
        void accept(NetSocket socket, Event event);
    }

    /** Receives OkHttp callbacks for one generation. */
    private final class Callback extends WebSocketListener {
        /**
         * Generation number this callback was created for, checked against the socket's current
         * generation on every event.
         */
        private final int token;

        private Callback(int token) {
            this.token = token;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Close codes 1000, 1001, 1011, 1012 and 1013 are treated as recoverable, so a
            // reconnect may follow if the options allow it; any other code finishes the socket.
            // Each handler then dispatches whatever it queued.
            disconnected(token, code, reason, null, code == 1000 || code == 1001 || code == 1011 || code == 1012 || code == 1013);
            dispatch();
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the peer's close frame with the same code and reason for the current
            // generation only; stale sockets are already cancelled.
            closing(token, webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
            failed(token, throwable, response);
            dispatch();
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            message(token, bytes.toByteArray());
            dispatch();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            message(token, text);
            dispatch();
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // The finally block makes sure queued events, including a close queued when setup
            // after the handshake fails, are delivered even if open throws.
            try {
                open(token, webSocket, response);
            } finally {
                dispatch();
            }
        }
    }

    /**
     * Retry delays start at 1 s, double after each scheduled retry and stop growing at 30 s.
     */
    private static final long MAX_RETRY_DELAY_MS = 30_000L;

    private static final long RETRY_DELAY_MS = 1_000L;

    private OkHttpClient client;
    /**
     * Volatile because send() reads closing, finished and socket without taking the lock.
     */
    private volatile boolean closing;
    private ScheduledFuture<?> deadline;
    /**
     * Set while one thread drains the event queue, so no two threads ever call the listener at the
     * same time.
     */
    private boolean dispatching;
    private volatile boolean finished;
    /**
     * Incremented on every connect, every scheduled reconnect and on finish, which makes all
     * earlier tokens stale.
     */
    private int generation;
    private final long idleTimeoutNs;
    private Listener listener;
    private boolean opened;
    private long openedAtNs;
    private final Net owner;
    private final ArrayDeque<Event> events = new ArrayDeque<>();
    private final NetOptions options;
    private long receivedAtNs;
    private ScheduledFuture<?> retry;
    private long retryDelayMs = RETRY_DELAY_MS;
    private volatile WebSocket socket;
    private final String url;

    /** Returns whether the current generation is still active. */
    private boolean isCurrent(int token) {
        return !finished && generation == token;
    }

    /** Queues one received message. */
    private synchronized void message(int token, Object content) {
        // Messages arriving after a local close began, or from a stale generation, are dropped;
        // the receive time is only tracked when an idle timeout is set.
        if (closing || !isCurrent(token)) return;
        if (idleTimeoutNs > 0) receivedAtNs = System.nanoTime();
        events.add(new Event("message", content, 0, null, null));
    }

    /** Opens one generation and starts its idle timeout. */
    private synchronized void open(int token, WebSocket webSocket, Response response) {
        // A handshake that completes for an old generation is cancelled at once instead of being
        // kept.
        if (!isCurrent(token)) {
            webSocket.cancel();
            return;
        }
        socket = webSocket;
        receivedAtNs = openedAtNs = System.nanoTime();
        opened = true;
        // The connect deadline set by connect() is replaced here by the idle timeout, if one is
        // configured.
        deadline.cancel(false);
        if (idleTimeoutNs > 0) scheduleTimeout(token, idleTimeoutNs);
        try {
            owner.saveCookies(response, options);
            String message = options.message();
            // The optional first message is sent right after the handshake. If it cannot be
            // queued, or saving cookies throws, the socket finishes with 1006 and the error
            // instead of emitting open.
            if (message != null && !webSocket.send(message)) throw new IOException("WebSocket send failed");
            events.add(new Event("open", null, 101, null, null));
        } catch (Exception e) {
            finish(1006, "", Net.Result.failure(e).error);
        }
    }

    /** Reconnects or finishes after a disconnection. */
    private synchronized void disconnected(int token, int code, String reason, String error, boolean recoverable) {
        if (!isCurrent(token)) return;
        // Reconnects only when no local close is in progress, the options enable it and the cause
        // is recoverable; otherwise the given code ends the socket.
        if (!closing && options.isReconnect() && recoverable) scheduleReconnect(code, reason, error);
        else finish(code, reason, error);
    }

    /** Handles a connection failure. */
    private void failed(int token, Throwable throwable, Response response) {
        synchronized (this) {
            if (!isCurrent(token)) {
                if (response != null) response.close();
                return;
            }
            // Without a response, the throwable type decides recoverability. With one, the HTTP
            // status decides instead: 408, 425, 429 and any 5xx retry, e.g. 503 retries while 404
            // finishes. The response is closed by try-with-resources, and if handling it throws,
            // recoverable stays false and that exception becomes the error.
            String error = Net.Result.failure(throwable).error;
            boolean recoverable = isRecoverable(throwable);
            if (response != null) {
                recoverable = false;
                try {
                    boolean retryable;
                    try (response) {
                        owner.saveCookies(response, options);
                        error = "WebSocket handshake failed (HTTP " + response.code() + ")";
                        retryable = response.code() == 408 || response.code() == 425 || response.code() == 429 || (response.code() >= 500 && response.code() <= 599);
                    }
                    recoverable = retryable;
                } catch (Exception e) {
                    error = Net.Result.failure(e).error;
                }
            }
            disconnected(token, 1006, "", error, recoverable);
        }
    }

    /** Starts one connection attempt. */
    private void connect(Request request) {
        // Callers hold the monitor and must have set the client; the connect timeout comes from
        // the options in milliseconds and is converted to nanoseconds.
        generation++;
        long timeoutNs = TimeUnit.MILLISECONDS.toNanos(options.getTimeout());
        scheduleTimeout(generation, timeoutNs);
        socket = client.newWebSocket(request, new Callback(generation));
    }

    /** Closes the current socket and schedules reconnection. */
    private void scheduleReconnect(int code, String reason, String error) {
        // If the last connection stayed open for at least 30 s, the backoff starts over at 1 s;
        // otherwise delays run 1, 2, 4, 8, 16, 30, 30 s.
        if (opened && System.nanoTime() - openedAtNs >= MAX_RETRY_DELAY_MS * 1_000_000) retryDelayMs = RETRY_DELAY_MS;
        // Bumping the generation before cancelling makes the cancelled socket's failure callback
        // stale, so it cannot trigger a second retry.
        generation++;
        opened = false;
        Future<?> deadline = this.deadline;
        if (deadline != null) deadline.cancel(false);
        WebSocket socket = this.socket;
        this.socket = null;
        if (socket != null) socket.cancel();
        // The shared scheduler only fires the timer; the reconnect itself runs on the client's
        // executor.
        retry = Net.DEADLINES.schedule(this::queueReconnectTask, retryDelayMs, TimeUnit.MILLISECONDS);
        retryDelayMs = Math.min(retryDelayMs << 1, MAX_RETRY_DELAY_MS);
        events.add(new Event("retry", null, code, reason, error));
    }

    /** Schedules one generation timeout. */
    private void scheduleTimeout(int token, long timeout) {
        Future<?> deadline = this.deadline;
        if (deadline != null) deadline.cancel(false);
        // The task captures the token, so a timer left over from an earlier generation is ignored
        // in timeout().
        this.deadline = Net.DEADLINES.schedule(() -> queueTimeoutTask(token), timeout, TimeUnit.NANOSECONDS);
    }

    /** Handles a connect or idle timeout. */
    private void timeout(int token) {
        try {
            synchronized (this) {
                if (closing || !isCurrent(token)) return;
                // Before open this is the connect timeout; after open it is the idle timeout.
                if (opened) {
                    // With the idle timeout off, an open connection never times out here.
                    if (idleTimeoutNs == 0) return;
                    // E.g. with a 60 s idle timeout and the last message 45 s ago, the check is
                    // rescheduled for 15 s; after 60 s of silence it disconnects with 1006, marked
                    // recoverable.
                    long remainingNs = idleTimeoutNs - (System.nanoTime() - receivedAtNs);
                    if (remainingNs > 0) {
                        scheduleTimeout(token, remainingNs);
                        return;
                    }
                }
                disconnected(token, 1006, "", opened ? "WebSocket receive timeout" : Net.Result.failure(new SocketTimeoutException()).error, true);
            }
        } finally {
            dispatch();
        }
    }

    /**
     * IOExceptions count as transient except protocol errors, unverified peers and handshakes
     * failing on a certificate; non-IO throwables are never recoverable.
     */
    private static boolean isRecoverable(Throwable throwable) {
        return throwable instanceof IOException && !(throwable instanceof ProtocolException) && !(throwable instanceof SSLPeerUnverifiedException) && !(throwable instanceof SSLHandshakeException && throwable.getCause() instanceof CertificateException);
    }

    /** Runs the reconnection on the client's executor. */
    private void queueReconnectTask() {
        client.dispatcher().executorService().execute(this::reconnect);
    }

    /** Runs the timeout check on the client's executor. */
    private void queueTimeoutTask(final int token) {
        client.dispatcher().executorService().execute(() -> timeout(token));
    }

    private void reconnect() {
        try {
            synchronized (this) {
                // A local close or finish that happened while the retry waited cancels it. A
                // request that cannot be built finishes the socket with 1006.
                if (closing || finished) return;
                retry = null;
                try {
                    connect(owner.socketRequest(url, options));
                } catch (RuntimeException | IOException e) {
                    finish(1006, "", Net.Result.failure(e).error);
                }
            }
        } finally {
            dispatch();
        }
    }

    /** Creates this socket. */
    public NetSocket(Net owner, String url, NetOptions options, Listener listener) {
        this.owner = owner;
        this.url = url;
        this.options = options;
        // Converted once; 0 disables the idle checks.
        this.idleTimeoutNs = TimeUnit.MILLISECONDS.toNanos(options.getIdle());
        this.listener = listener;
    }

    @Override
    public void close() {
        try {
            synchronized (this) {
                // Before open there is no handshake to perform, so the socket finishes right away
                // as 1001 Canceled. After open, a normal 1000 close is started and onClosed
                // finishes it, while the closing flag blocks reconnects and new messages.
                if (closing || finished) return;
                if (!opened) finish(1001, "Canceled", null);
                else {
                    closing = true;
                    deadline.cancel(false);
                    socket.close(1000, "");
                }
            }
        } finally {
            dispatch();
        }
    }

    /** Starts one connection attempt. */
    public synchronized void start(OkHttpClient client, Request request) {
        // Starting after finish does nothing.
        if (finished) return;
        this.client = client;
        connect(request);
    }

    /** Finishes this socket as canceled. */
    public void cancel() {
        try {
            // Works in any state; finish itself ignores repeated calls.
            finish(1001, "Canceled", null);
        } finally {
            dispatch();
        }
    }

    /** Handles a remote close handshake. */
    private synchronized void closing(int token, WebSocket webSocket, int code, String reason) {
        if (isCurrent(token)) webSocket.close(code, reason);
    }

    /**
     * A listener exception is logged and finishes the socket with 1006, so its error and close
     * events follow in the same drain loop. Exceptions from finish are collected: the first one is
     * kept and later ones are added as suppressed. The listener is released after the close event,
     * which is always last because finish runs once and later handlers see finished.
     */
    private Throwable deliverEvent(Listener listener, Event event, Throwable e) {
        try {
            listener.accept(this, event);
        } catch (Throwable t) {
            SpiderDebug.log(t);
            try {
                finish(1006, "", Net.Result.failure(t).error);
            } catch (RuntimeException | Error t2) {
                if (e == null) e = t2;
                else if (e != t2) e.addSuppressed(t2);
            }
        } finally {
            if (event.type.equals("close")) synchronized (this) {
                this.listener = null;
            }
        }
        return e;
    }

    /** Finishes this socket once. */
    private synchronized void finish(int code, String reason, String error) {
        // Runs once. Bumping the generation invalidates every outstanding callback, timer and
        // retry, and an error event, if any, is queued before close.
        if (finished) return;
        finished = true;
        generation++;
        Future<?> deadline = this.deadline;
        if (deadline != null) deadline.cancel(false);
        Future<?> retry = this.retry;
        if (retry != null) retry.cancel(false);
        owner.remove(this);
        if (error != null) events.add(new Event("error", null, 0, null, error));
        events.add(new Event("close", null, code, reason, null));
        WebSocket socket = this.socket;
        this.socket = null;
        if (socket != null) socket.cancel();
    }

    /** Delivers queued events sequentially. */
    private void dispatch() {
        Throwable e = null;
        Listener listener;
        Event event;
        synchronized (this) {
            // A thread that finds a drain in progress just returns; the active drainer polls under
            // the lock until the queue is empty, so it also delivers the newly queued events.
            if (dispatching) return;
            dispatching = true;
        }
        while (true) {
            synchronized (this) {
                // The event and listener are read under the lock, but the listener is called
                // without it, so other threads can keep queuing events meanwhile.
                event = events.poll();
                if (event == null) {
                    dispatching = false;
                    break;
                }
                listener = this.listener;
            }
            e = deliverEvent(listener, event, e);
        }
        // The first failure is rethrown only after the queue is empty, so no event is left
        // undelivered.
        if (e instanceof RuntimeException) throw (RuntimeException) e;
        if (e instanceof Error) throw (Error) e;
    }

    public boolean send(String message) {
        if (message != null) {
            WebSocket socket = this.socket;
            // Returns false while closing or finished, while a retry is pending (socket cleared),
            // or when OkHttp refuses the frame.
            return !closing && !finished && socket != null && socket.send(message);
        }
        // A null message is reported and rejected.
        Reporter.report("WebSocket text is null");
        return false;
    }

    public boolean send(byte[] message) {
        if (message != null) {
            WebSocket socket = this.socket;
            // Same checks as the text overload; the bytes are wrapped as a binary frame.
            return !closing && !finished && socket != null && socket.send(ByteString.of(message));
        }
        Reporter.report("WebSocket bytes are null");
        return false;
    }
}
