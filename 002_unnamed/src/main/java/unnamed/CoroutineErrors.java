/*
 * Routes an uncaught coroutine exception to the ExceptionHandler stored in the context under
 * HandlerKey.KEY, and otherwise to CoroutineUtils.handleCoroutineException. If the handler itself
 * throws, that failure is wrapped and the original exception is attached as suppressed before the
 * fallback handles it.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineErrors {

    public static final void handleUncaught(CoroutineContext context, Throwable th) {
        try {
            CoroutineContext.Element kHandler = context.get(HandlerKey.KEY);
            ExceptionHandler handler = (ExceptionHandler) kHandler;
            if (handler != null) {
                ((ExceptionHandlerImpl) handler).handleException(th);
                return;
            }
        } catch (Throwable e) {
            // A handler that rethrows the very same exception passes it on as it is, so it is not
            // wrapped around itself.
            if (th != e) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", e);
                ExceptionsKt.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
            CoroutineUtils.handleCoroutineException(context, th);
            return;
        }
        CoroutineUtils.handleCoroutineException(context, th);
    }

}
