/*
 * Runnable that carries cancellation across: when run, it checks whether the FutureTask2 has been
 * cancelled and, if so, calls cancel(false) on the CancellableTask, while an uncancelled task
 * leaves it untouched. The type byte selects a branch, and each branch takes these same steps.
 */
package unnamed;

public final class FutureCancelTask implements Runnable {
    public final byte type;

    public final FutureTask2 task;
    public final CancellableTask future;

    public FutureCancelTask(FutureTask2 futureTask2, 
            CancellableTask cancellableTask, byte b) {
        this.type = b;
        this.task = futureTask2;
        this.future = cancellableTask;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                if (!this.task.isCancelled()) return;
                this.future.cancel(false);
                return;
            }
            case 0: {
                boolean bl = this.task.isCancelled();
                if (!bl) return;
                this.future.cancel(false);
            }
        }
    }
}
