/*
 * Each submit starts two pooled jobs: the work itself and a watcher that waits on it for at most
 * the timeout, then posts the outcome to the main thread through App.post. The running map holds
 * watchers by type, so replacing a type or calling cancel interrupts the watcher, which then
 * cancels its work. The generation counter, raised by cancel, tags each delivery so outcomes from
 * before a cancel are dropped.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.EnumMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs one task per type in the background with a timeout; a newer task of a type replaces the
 * older one. The result or the error is handed over on the main thread.
 */
public final class TaskRunner {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final EnumMap<TaskType, Future<?>> running = new EnumMap<>(TaskType.class);
    private int generation;

    public synchronized void submit(TaskType type, long timeoutMs, Callable<?> work, Consumer<Object> onResult, Consumer<Throwable> onError) {
        Future<?> old = running.remove(type);
        if (old != null) old.cancel(true);
        // Captured now so deliver can tell, on the main thread, whether cancel ran since this
        // submit.
        int id = generation;
        Future<?> task = executor.submit(work);
        running.put(type, executor.submit(() -> {
            try {
                Object value = task.get(timeoutMs, TimeUnit.MILLISECONDS);
                deliver(id, () -> onResult.accept(value));
            } catch (InterruptedException e) {
                task.cancel(true);
            } catch (Exception e) {
                task.cancel(true);
                // A failed work arrives wrapped in ExecutionException and the caller gets the
                // inner throwable; a timeout passes its TimeoutException as it is.
                Throwable cause = e instanceof java.util.concurrent.ExecutionException && e.getCause() != null ? e.getCause() : e;
                deliver(id, () -> onError.accept(cause));
            }
        }));
    }

    private void deliver(int id, Runnable runnable) {
        App.post(() -> {
            if (id == generation) runnable.run();
        });
    }

    public synchronized void cancel() {
        generation++;
        for (Future<?> future : running.values()) future.cancel(true);
        running.clear();
    }
}
