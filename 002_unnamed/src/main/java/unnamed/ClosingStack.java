package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.logging.Level;

/**
 * {@link Closeable} that closes the queued Closeables from the front of the queue. If one or more
 * exceptions is thrown from the {@link #close} method of the enclosed Closeables, the first will be
 * thrown, with subsequent exceptions added to it as suppressed exceptions.
 */
public final class ClosingStack implements Closeable {
    /**
     * Closing takes items from the front, so they close in insertion order.
     */
    public final ArrayDeque<Closeable> closeables = new ArrayDeque<>(4);
    public Throwable thrown;

    @Override
    public final void close() throws IOException {
        // A throwable already recorded here becomes the primary one. Close failures are attached
        // to it, and nothing is rethrown at the end.
        Throwable thrown = this.thrown;
        while (!closeables.isEmpty()) {
            Closeable closeable = closeables.removeFirst();
            try {
                closeable.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    // Use the first exception thrown.
                    thrown = e;
                } else if (thrown != e) {
                    // This is reached only when e differs from thrown, because addSuppressed
                    // rejects suppressing a throwable into itself.
                    try {
                        thrown.addSuppressed(e);
                    } catch (Throwable suppressed) {
                        java.util.logging.Logger.getLogger(ClosingStack.class.getName()).log(Level.WARNING,
                                "Suppressing exception thrown when closing " + closeable, e);
                    }
                }
            }
        }

        if (this.thrown == null && thrown != null) {
            if (thrown instanceof IOException) {
                throw (IOException) thrown;
            }
            if (thrown instanceof RuntimeException) {
                throw (RuntimeException) thrown;
            }
            if (thrown instanceof Error) {
                throw (Error) thrown;
            }
            // Any other checked throwable is wrapped, because close may only throw IOException.
            throw new AssertionError(thrown);
        }
    }
}
