/*
 * Runnable that delivers a deferred frame event to the listener held in the owner's secondary
 * field, calling onEvent when kind is 0 and onUpdate otherwise, with the stored index and
 * position.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final TypedHolder owner;
    public final int index;
    public final long position;
    public final byte kind;

    @Override
    public final void run() {
        FrameEventListener listener;
        switch (kind) {
            case 0:
                listener = (FrameEventListener) owner.secondary;
                int sdkLevel = MediaUtil.SDK_LEVEL;
                listener.onEvent(index, position);
                return;
            default:
                listener = (FrameEventListener) owner.secondary;
                int sdkLevel2 = MediaUtil.SDK_LEVEL;
                listener.onUpdate(index, position);
        }
    }

    /**
     * Parameter order, long before int, selects kind 1, the onUpdate path.
     */
    public DeferredCall(TypedHolder typedHolder, long position, int index) {
        this.kind = 1;
        this.owner = typedHolder;
        this.position = position;
        this.index = index;
    }

    /**
     * Parameter order, int before long, selects kind 0, the onEvent path.
     */
    public DeferredCall(TypedHolder typedHolder, int index, long position) {
        this.kind = 0;
        this.owner = typedHolder;
        this.index = index;
        this.position = position;
    }
}
