/*
 * accept casts its argument to a Future and cancels it with mayInterruptIfRunning true, so a
 * running task's thread is interrupted; a task that already finished is left unchanged.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.function.Consumer;

// Kind 5 cancels a queued or running search task.
public final class TaskAction implements Consumer<Object> {

    public final byte kind;

    public TaskAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object task) {
        ((Future<?>) task).cancel(true);
    }
}
