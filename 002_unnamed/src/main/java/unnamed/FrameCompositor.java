/*
 * A plain mutable holder; both fields stay null until the owner assigns them.
 */
package unnamed;

import java.util.concurrent.Executor;

// A video compositor: the executor its frame tasks run on and the mixer that tracks its inputs.
public class FrameCompositor {
    public Executor executor;
    public FrameMixer mixer;
}
