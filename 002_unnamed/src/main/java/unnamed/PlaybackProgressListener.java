/*
 * Callback receiving a position, a duration and a content position as longs.
 */
package unnamed;

public interface PlaybackProgressListener {

    void onProgress(long position, long duration, long contentPosition);
}
