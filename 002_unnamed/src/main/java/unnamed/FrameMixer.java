/*
 * Shared state for a compositor's inputs. Subclasses decide how surplus frames are dropped,
 * through releaseExcessFrames.
 */
package unnamed;

import android.util.SparseArray;

/**
 * A compositor's inputs by index (InputSource values), the primary input's index (-1 until one
 * is registered), whether all inputs ended, its listener and the queue its tasks go to.
 */
public abstract class FrameMixer {
    public final SparseArray<Object> inputs = new SparseArray<>();
    /**
     * -1 means no primary input is registered yet, so check for it before using the value as a key
     * into inputs.
     */
    public int primaryIndex = -1;
    public boolean allEnded;
    public Listener listener;
    public TaskQueue taskExecutor;

    public abstract void releaseExcessFrames();

    public interface Listener {
        void onEnded();
    }

    public interface TaskQueue {
        void submit(Runnable task, boolean highPriority);
    }
}
