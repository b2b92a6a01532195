/*
 * Wraps another DanmakuParser callback and forwards success or failure to it. In both paths the
 * executor is shut down in a finally block, so the pool stops taking new tasks even when the
 * delegate throws.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownCallback extends DanmakuParser {

    public final DanmakuParser delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(DanmakuParser delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onSuccess(CollectBinding binding) {
        ThreadPoolExecutor poolExecutor = executor;
        try {
            delegate.onSuccess(binding);
        } finally {
            poolExecutor.shutdown();
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        ThreadPoolExecutor poolExecutor = executor;
        try {
            delegate.onFailure(t);
        } finally {
            poolExecutor.shutdown();
        }
    }
}
