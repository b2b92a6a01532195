/*
 * Unchecked Error that keeps a checked Exception as its cause. getMessage tries its own message
 * first, then the cause's message, then the cause's class name. It returns null only when there is
 * no message and no cause.
 */
package com.github.ralmelia.spider.merge.HBPQ.support;

public final class WrappedError extends Error {
    public final Exception cause;

    public WrappedError(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    public final String getMessage() {
        String message = super.getMessage();
        if (message != null) {
            return message;
        }
        Exception exc = this.cause;
        if (exc == null) {
            return message;
        }
        String message2 = exc.getMessage();
        if (message2 != null) {
            return message2;
        }
        return exc.getClass().toString();
    }
}
