/*
 * Builds executor-backed tasks with chained setters that store the executor, interval and timeout
 * and return the builder. newTask copies the current values together with the inherited state and
 * context.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorTaskBuilder extends TaskBuilderBase {

    public ExecutorTaskBuilder(TaskContext context) {
        super(context, new TaskOptions(false));
    }

    @Override
    public TaskBuilderBase setExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    @Override
    public Task2 newTask(SortItem item) {
        // Values are read at creation time, so setters called later do not affect tasks already
        // built.
        return new ExecutorTask(item, state, context, executor, interval, timeout, (byte) 1);
    }

    @Override
    public TaskBuilderBase setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public TaskBuilderBase setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
