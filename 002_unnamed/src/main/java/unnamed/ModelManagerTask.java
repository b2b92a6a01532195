/*
 * Runs one model download and reports through the callback: success or error first, then done in
 * every case.
 */
package unnamed;

/** Kind 0: downloads a model on the manager's executor and reports to the callback. */
public final class ModelManagerTask implements Runnable {
    public final int kind;
    public final ModelManager manager;
    public final SubtitleModel model;
    public final DownloadCallback callback;

    public ModelManagerTask(int kind, ModelManager manager, SubtitleModel model, DownloadCallback callback) {
        this.kind = kind;
        this.manager = manager;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Any exception, such as a missing address or a failed unpack, skips success and goes
            // to error instead.
            manager.download(model, callback);
            callback.success();
        } catch (Exception e) {
            callback.error(e);
        } finally {
            // Cleared before the screen hears of the end, so its refresh may offer a new download.
            manager.downloading.set(false);
            callback.done();
        }
    }
}
