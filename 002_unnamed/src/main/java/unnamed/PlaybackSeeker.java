/*
 * Interface with two operations: seek to a given time, and skip.
 */
package unnamed;

public interface PlaybackSeeker {
    void seekTo(long time);

    void skip();
}
