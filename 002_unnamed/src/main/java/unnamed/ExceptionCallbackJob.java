/*
 * Completion node that hands a Throwable to a ThrowableCallback and reports itself as not
 * recoverable.
 */
package unnamed;

public final class ExceptionCallbackJob extends CompletionNode {
    public final ThrowableCallback onException;

    public ExceptionCallbackJob(ThrowableCallback throwableCallback) {
        this.onException = throwableCallback;
    }

    @Override // unnamed.CompletionNode
    public final boolean isRecoverable() {
        return false;
    }

    @Override // unnamed.CompletionNode
    public final void handleException(Throwable th) {
        this.onException.invoke(th);
    }
}
