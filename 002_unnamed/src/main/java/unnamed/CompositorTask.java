/*
 * Carries a compositor, a frame and a kind byte together as one Runnable, so they can be queued or
 * posted as a single task; all three fields are final and set only by the constructor.
 */
package unnamed;

/**
 * Stand-in for a video compositor's frame task (an effect engine's internal step): nothing in the
 * app builds a FrameCompositor, and what the task does is not in the code, so it does nothing.
 */
public final class CompositorTask implements Runnable {
    public final FrameCompositor compositor;
    public final FrameData frame;
    public final byte kind;

    public CompositorTask(FrameCompositor compositor, FrameData frame, byte kind) {
        this.compositor = compositor;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
