/*
 * A Runnable whose run does nothing, so posting it has no effect.
 */
package unnamed;

// The follow-up poll of a started translation (RequestHolder.pollTask); no engine is in the build to poll.
public final class PollTask implements Runnable {
    @Override
    public void run() {
    }
}
