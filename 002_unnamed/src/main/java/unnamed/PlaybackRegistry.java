/*
 * One process-wide concurrent map from string keys to objects, so threads can register and read
 * entries without their own locking.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

// Items the playback service registered for its current media; cleared when the service stops.
public final class PlaybackRegistry extends ConcurrentHashMap<String, Object> {
    public static final PlaybackRegistry INSTANCE = new PlaybackRegistry();
}
