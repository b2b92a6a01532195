// Compile-only targets of BackgroundTask's kinds 0 and 1, which nothing builds: kind 0 is a restyled copy of
// media3's ExoPlayer metrics-session setup (the media metrics listener, the player's listener holder and its
// session listener), kind 1 the module dialog's load/remove step, whose result task exists nowhere
// (ContentSource posts its results itself). Each class has only the members those cases read.
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;

final class x0im {
    static x0im create(Context context) {
        return null;
    }

    LogSessionId getLogSessionId() {
        return null;
    }
}

final class EventListener2 {
    SessionListener sessionListener;
}

final class SessionListener {
    void setLogSessionId(LogSessionId id) {
    }
}

final class ResultCallbackTask implements Runnable {
    ResultCallbackTask(ContentSource source, LoadResult result, byte kind) {
    }

    @Override
    public void run() {
    }
}
