/*
 * Runnable that casts its target to DiscMenuController and calls refreshSegment on it each time it
 * runs.
 */
package unnamed;

/** Kind 22: the disc menu controller's 50 ms refresh. */
public final class TaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;

    public TaskRunnable2(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((DiscMenuController) target).refreshSegment();
    }
}
