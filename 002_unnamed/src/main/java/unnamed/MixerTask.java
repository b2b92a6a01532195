/*
 * A Runnable that holds a mixer and a kind; run returns at once without touching either.
 */
package unnamed;

/**
 * Stand-in for a video compositor's mixing task (an effect engine's internal step): nothing in the
 * app builds a FrameMixer, and what the task does is not in the code, so it does nothing.
 */
public final class MixerTask implements Runnable {
    public final FrameMixer mixer;
    public final byte kind;

    public MixerTask(FrameMixer mixer, byte kind) {
        this.mixer = mixer;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
