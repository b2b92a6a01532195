/*
 * run casts target to BaseVideoActivity and calls detachPlayer; kind is stored but not read here,
 * so target must be that activity.
 */
package unnamed;

// Kind 23: another screen took the playback service over, so this player screen lets its view go.
public final class ObserverFactory implements Runnable {
    public final byte kind;
    public final Object target;

    public ObserverFactory(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((BaseVideoActivity) target).detachPlayer();
    }
}
