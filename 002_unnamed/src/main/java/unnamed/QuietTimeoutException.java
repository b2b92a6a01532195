/*
 * A TimeoutException that records no stack trace: fillInStackTrace sets an empty trace and skips
 * the usual capture.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public final class QuietTimeoutException extends TimeoutException {

    public QuietTimeoutException(final String detailMessage) {
        super(detailMessage);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
