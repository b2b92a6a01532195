/*
 * Holds three process-wide executors on daemon threads, which never keep the process alive: an
 * unbounded cached pool for parallel work, one serial thread and one timer thread.
 */
package com.github.ralmelia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

// The app's background executors.
public final class Task {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(daemon("task"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(daemon("task-serial"));
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(daemon("task-timer"));

    private Task() {}

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            // Every thread of one executor gets the same name.
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * An exception from the runnable reaches the thread's uncaught handler here, while submit
     * keeps it in the returned Future.
     */
    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    // One after another, in the order given.
    public static Future<?> executeSerial(Runnable runnable) {
        return SERIAL.submit(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return POOL.submit(runnable);
    }

    public static ScheduledExecutorService scheduler() {
        return SCHEDULER;
    }
}
