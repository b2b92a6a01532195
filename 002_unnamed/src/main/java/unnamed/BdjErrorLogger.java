/*
 * Turns a failure message into a thrown IOException, so a caller can end a step with a single
 * call.
 */
package unnamed;

import java.io.IOException;

// A failed BD-J runtime step; never returns.
public final class BdjErrorLogger {

    private BdjErrorLogger() {
    }

    public static void fail(String message) throws IOException {
        throw new IOException(message);
    }
}
