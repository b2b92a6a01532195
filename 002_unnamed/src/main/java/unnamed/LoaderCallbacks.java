/*
 * Loader contract: attach a handler and listener, then report duration and transfer source.
 */
package unnamed;

import android.os.Handler;

public interface LoaderCallbacks {
    void attach(Handler handler, LoadEventListener listener);

    void setListener(LoadEventListener listener);

    long getDuration();

    TransferObserver getSource();

    /**
     * Implicitly static, so one instance is shared by all users.
     */
    public final SharedLoaderState DEFAULT = new SharedLoaderState();
}
