/*
 * Immutable pair of a media source key and a cancel runnable, both set once in the constructor.
 */
package unnamed;

// The screen registered with the playback service, and what it runs when another screen takes over.
public final class PendingTask {
    public final MediaSourceKey key;
    public final Runnable cancelAction;

    public PendingTask(MediaSourceKey key, Runnable cancelAction) {
        this.key = key;
        this.cancelAction = cancelAction;
    }
}
