/*
 * Runs a callable until it succeeds, sleeping one second between tries; an InterruptedException
 * from the task or the sleep ends it at once.
 */
package unnamed;

import java.util.concurrent.Callable;

// Calls a task again while it fails, once a second for up to a minute (guess), and then throws its
// last error; an interrupt stops the wait.
public final class Retry {

    private Retry() {}

    public static <T> T execute(Callable<T> callable) throws Exception {
        for (int i = 1; ; i++) {
            try {
                return callable.call();
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                // At most 60 calls with 59 sleeps between them: a task that always fails gives up
                // after about 59 seconds plus its own run time.
                if (i == 60) throw e;
            }
            Thread.sleep(1000);
        }
    }
}
