/*
 * Pairs a playback listener and a released flag with a Handler that posts to the given Looper's
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHolder2 extends ListenerHolder {

    public PlaybackListener listener;
    public boolean released;

    public final Handler handler;

    public HandlerHolder2(Looper looper) {
        handler = new Handler(looper);
    }

}
