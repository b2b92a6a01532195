/*
 * Runs one dialog request per show call on a worker thread and blocks that thread until the
 * request's future completes, returning its payload parsed as JSON. When a callback is given, each
 * callback request from Runtime.dialog becomes a Runnable on a per-call queue, and the waiting
 * thread runs these itself between waits. When a request finishes, it is removed from the shared
 * set, and a no-op is queued to wake the loop. close marks the owner closed and cancels every
 * request still in the set.
 */
package com.github.ralmelia.utils;

import android.os.Looper;

import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArgumentErrors;
import unnamed.StateErrors;

public final class Dialog implements AutoCloseable {
    /**
     * Requests that have not yet completed. close cancels each one, and onRequestDone removes each
     * one as it finishes.
     */
    private final Set<CompletableFuture<String>> requests = ConcurrentHashMap.newKeySet();
    private volatile boolean closed;
    public interface Callback {
        JSONObject onAction(JSONObject payload);
    }

    public JSONObject show(JSONObject config) throws InterruptedException, ExecutionException, JSONException {
        return show(config, null);
    }

    public JSONObject show(JSONObject config, Callback callback) throws InterruptedException, ExecutionException, JSONException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            StateErrors.raise("Dialog.show requires a worker thread");
            return null;
        }
        if (config == null) {
            ArgumentErrors.raise("Dialog options are required");
            return null;
        }
        if (closed) {
            StateErrors.raise("Dialog owner is closed");
            return null;
        }
        // Callback actions are queued and run on this worker thread while it waits for the result.
        BlockingQueue<Runnable> actions = new LinkedBlockingQueue<>();
        // With no callback the adapter is null. Otherwise each call returns a future that
        // completes only after this worker thread has run the callback.
        Function<String, CompletableFuture<String>> adapter = callback == null ? null : data -> enqueue(actions, callback, data);
        CompletableFuture<String> result = com.github.ralmelia.Runtime.dialog(config.toString(), adapter);
        requests.add(result);
        result.whenComplete((value, error) -> onRequestDone(result, actions));
        CallTimeout.trackCurrent(result);
        // Rechecks closed after the request is added to the set, so a close that ran between the
        // earlier check and requests.add still cancels this request.
        if (closed) result.cancel(true);
        try {
            while (!result.isDone()) {
                Runnable action = waitForAction(actions);
                // An action taken after completion, such as the wake-up no-op, is dropped without
                // running.
                if (!result.isDone()) action.run();
            }
            String payload = result.get();
            // A null payload yields null rather than an empty object.
            return payload == null ? null : new JSONObject(payload);
        } catch (InterruptedException error) {
            // Restores the interrupt flag before rethrowing, because take clears it when it is
            // interrupted.
            Thread.currentThread().interrupt();
            throw error;
        } finally {
            // Runs when an exception or interrupt leaves the loop early, so the request does not
            // keep running after the caller has left.
            if (!result.isDone()) result.cancel(true);
        }
    }

    @Override
    public void close() {
        closed = true;
        for (CompletableFuture<String> request : requests) request.cancel(true);
    }

    /**
     * Calls CallTimeout.suspendCurrent before blocking and runs the returned Runnable in finally,
     * so it runs whether take returns or is interrupted.
     */
    private Runnable waitForAction(BlockingQueue<Runnable> actions) throws InterruptedException {
        Runnable resume = CallTimeout.suspendCurrent();
        try {
            return actions.take();
        } finally {
            resume.run();
        }
    }

    private CompletableFuture<String> enqueue(BlockingQueue<Runnable> actions, Callback callback, String data) {
        CompletableFuture<String> action = new CompletableFuture<>();
        actions.add(() -> invoke(callback, data, action));
        return action;
    }

    private void invoke(Callback callback, String data, CompletableFuture<String> action) {
        // Skips a callback whose future is already completed or cancelled.
        if (action.isDone()) return;
        try {
            JSONObject result = callback.onAction(new JSONObject(data));
            action.complete(result == null ? null : result.toString());
        } catch (Exception | Error error) {
            action.completeExceptionally(error);
        }
    }

    private static void noOp() {}

    private void onRequestDone(CompletableFuture<String> request, BlockingQueue<Runnable> actions) {
        requests.remove(request);
        // Wakes the waiting worker thread so it can see the request is done.
        actions.add(Dialog::noOp);
    }
}
