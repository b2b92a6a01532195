/*
 * Provides a pausable per-thread deadline. Once start supplies a callback, a timeout built with
 * positive millis schedules an expiry task on Task.scheduler for its remaining budget. On expiry
 * it marks itself closed, runs the callback and cancels every tracked future. suspend stops the
 * clock, counts nested suspends in waits, and also suspends the timeout that was current when this
 * object was constructed; the runnable it returns resumes both. enter installs this object as the
 * thread's current timeout and returns a runnable that restores the previous one, while the static
 * *Current methods act on whatever timeout is installed.
 */
package com.github.ralmelia.utils;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ArgumentErrors;

public final class CallTimeout implements AutoCloseable {

    private static final ThreadLocal<CallTimeout> CURRENT = new ThreadLocal<CallTimeout>();
    /**
     * A value of 0 millis means no deadline, and schedule then never arms a task.
     */
    private final boolean enabled;
    private final Set<CompletableFuture<?>> pending = ConcurrentHashMap.newKeySet();
    private Runnable expired;
    private ScheduledFuture<?> scheduled;
    // Bumped on every (re)schedule so stale expiry tasks are ignored.
    private long generation;
    /**
     * The parent is captured on the constructing thread at construction time, not when enter is
     * called.
     */
    private final CallTimeout parent = CURRENT.get();

    private boolean closed;

    /**
     * The clock runs only while this count is zero.
     */
    private int waits;

    /**
     * This is the unused budget in nanoseconds. For example, with 1000 ms, after running 300 ms
     * and then suspending, it holds 700 ms.
     */
    private long remaining;
    private long resumed = System.nanoTime();

    public CallTimeout(long millis) {
        if (millis < 0) {
            ArgumentErrors.fail("Timeout must be nonnegative");
        }
        this.enabled = millis > 0;
        this.remaining = TimeUnit.MILLISECONDS.toNanos(millis);
    }

    private void cancel() {
        // Bumping the generation invalidates a task that cancel(false) fails to stop, because
        // expire compares generations.
        generation++;
        if (scheduled != null) {
            scheduled.cancel(false);
        }
    }

    private void cancelPending() {
        for (CompletableFuture<?> future : pending) {
            future.cancel(true);
        }
    }

    private void expire(long expiredGeneration) {
        synchronized (this) {
            // The checks are made under the lock, but the callback and the cancellations run
            // outside it.
            if (closed || waits > 0 || expiredGeneration != generation) {
                return;
            }
            closed = true;
        }
        try {
            expired.run();
        } finally {
            cancelPending();
        }
    }

    private static void setCurrentTimeout(CallTimeout timeout) {
        if (timeout == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(timeout);
        }
    }

    private void onScheduledExpiry(long generationAtSchedule) {
        expire(generationAtSchedule);
    }

    private static void noOp() {
    }

    // The resume that suspend() hands out, in its static form.
    public static void execute(CallTimeout timeout, Runnable resume) {
        timeout.finishSuspend(resume);
    }

    private void finishSuspend(Runnable resume) {
        synchronized (this) {
            // Once the timeout is closed, no rescheduling happens, but resume still runs so the
            // parent is released.
            if (!closed) {
                waits--;
                if (waits == 0) {
                    resumed = System.nanoTime();
                    schedule();
                }
            }
        }
        resume.run();
    }

    private static void noOpCurrent() {
    }

    private void removePending(CompletableFuture<?> future, Object ignoredResult, Throwable ignoredThrowable) {
        pending.remove(future);
    }

    private void schedule() {
        if (closed || !enabled || expired == null || waits > 0) {
            return;
        }
        generation++;
        long expiredGeneration = generation;
        // The wait is clamped to zero, so an overrun budget fires immediately. For example, with
        // 700 ms remaining and 800 ms since resumed, the wait is 0.
        long wait = Math.max(0, remaining - (System.nanoTime() - resumed));
        scheduled = Task.scheduler().schedule(() -> onScheduledExpiry(expiredGeneration), wait, TimeUnit.NANOSECONDS);
    }

    public static Runnable suspendCurrent() {
        CallTimeout timeout = CURRENT.get();
        CallTimeout callTimeout = timeout;
        if (timeout == null) {
            return CallTimeout::noOpCurrent;
        } else {
            return callTimeout.suspend();
        }
    }

    private void track(CompletableFuture<?> future) {
        pending.add(future);
        // If the future is already complete, whenComplete removes it at once.
        future.whenComplete((result, throwable) -> removePending(future, result, throwable));
        boolean isClosed;
        // closed is read after the add, so either this check sees the close or the later
        // cancelPending finds the future in the set.
        synchronized (this) {
            isClosed = closed;
        }
        if (isClosed) {
            future.cancel(true);
        }
    }

    public static void trackCurrent(CompletableFuture<?> future) {
        CallTimeout timeout = CURRENT.get();
        if (timeout != null) {
            timeout.track(future);
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            closed = true;
            cancel();
        }
        cancelPending();
    }

    public Runnable enter() {
        CallTimeout previous = CURRENT.get();
        CURRENT.set(this);
        return () -> setCurrentTimeout(previous);
    }

    /**
     * The method is synchronized because schedule reads and writes fields shared with the expiry
     * thread.
     */
    public synchronized void start(Runnable expired) {
        this.expired = expired;
        schedule();
    }

    public Runnable suspend() {
        CallTimeout callTimeout = this.parent;
        // The parent is suspended first, outside this object's lock.
        Runnable parentResume = callTimeout == null ? CallTimeout::noOp : callTimeout.suspend();
        synchronized (this) {
            if (!closed) {
                waits++;
                if (waits == 1) {
                    // Only the first suspend in a nest charges the time elapsed since the last
                    // resume.
                    remaining -= System.nanoTime() - resumed;
                    cancel();
                }
            }
        }
        return () -> finishSuspend(parentResume);
    }
}
