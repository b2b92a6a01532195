/*
 * Wraps a BlockingTask as a Runnable that can record an owning thread; toString prints the wrapped
 * task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedTask extends AbstractOwnableSynchronizer implements Runnable {
    public final BlockingTask task;

    public OwnedTask(BlockingTask rTask) {
        this.task = rTask;
    }

    // Only serves as an ownership marker; running it does nothing.
    @Override
    public final void run() {}

    @Override
    public final String toString() { return this.task.toString(); }

    /**
     * Exposes the protected owner setter to callers outside the synchronizer hierarchy.
     */
    public final void assignOwner(Thread t) {
        setExclusiveOwnerThread(t);
    }
}
