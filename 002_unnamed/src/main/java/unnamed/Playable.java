/*
 * Defines a lifecycle contract: start, pause and clear, state queries, and a test of whether this
 * item can merge with another Playable.
 */
package unnamed;

public interface Playable {

    void start();

    void pause();

    void clear();

    boolean isPrepared();

    boolean isRunning();

    boolean isStopped();

    boolean isFinished();

    boolean canMergeWith(Playable component);
}
