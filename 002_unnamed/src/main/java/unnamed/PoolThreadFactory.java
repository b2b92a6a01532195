/*
 * Thread factory whose constructor value picks the thread type: 0 gives a thread named
 * glide-active-resources that runs the task through SafeRunnable, 1 gives a PriorityThread, and
 * any other value gives a DaemonThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {

    public final int pending;

    public PoolThreadFactory(int i) {
        this.pending = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.pending) {
            case 0 -> {
                Runnable runnableSafeRunnable = new SafeRunnable(runnable, 0);
                return new Thread(runnableSafeRunnable, "glide-active-resources");
            }
            case 1 -> {
            }
            default -> {
                return new DaemonThread(runnable);
            }
        }
        return new PriorityThread(runnable);
    }
}
