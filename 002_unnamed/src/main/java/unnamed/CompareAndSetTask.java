/*
 * Resolves its request only while it is still the owner's current task. It publishes the result
 * with a compare-and-set on TaskRegistry.slot that expects itself, and calls finish only if that
 * swap succeeds.
 */
package unnamed;

public final class CompareAndSetTask implements Runnable {
    public final TaskHolder owner;
    public final CancellableTask request;

    public CompareAndSetTask(TaskHolder taskHolder, CancellableTask request) {
        this.owner = taskHolder;
        this.request = request;
    }

    @Override
    public final void run() {
        if (owner.current == this) {
            Object o = TaskRegistry.resolve(request);
            if (TaskRegistry.slot.compareAndSet(owner, this, o))
                TaskRegistry.finish(owner);
        }
    }
}
