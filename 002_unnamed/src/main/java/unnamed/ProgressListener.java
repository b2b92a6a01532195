/*
 * Callback base with empty default handlers for buffer, progress and state changes, so subclasses
 * override only the ones they need.
 */
package unnamed;

public abstract class ProgressListener {

    public void onBufferChanged(int position) {

    }

    public void onProgressChanged(int position, float speed, int size) {

    }

    public void onStateChanged(int code) {

    }
}
