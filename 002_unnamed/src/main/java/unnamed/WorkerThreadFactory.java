/*
 * Makes the content panel's loader threads, each named PlaybackContent and marked as a daemon so
 * it never keeps the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

// Kind 8: the content panel's loader thread.
public final class WorkerThreadFactory implements ThreadFactory {
    public final byte kind;

    public WorkerThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "PlaybackContent");
        thread.setDaemon(true);
        return thread;
    }
}
