/*
 * A Consumer whose behaviour depends on kind: 27 cancels the OkHttp Call it is given, and every
 * other kind treats the argument as a SessionObserver.
 */
package unnamed;

import java.util.function.Consumer;

import okhttp3.Call;

// Kind 11: a resumed player screen replays its published controller to a session observer.
// Kind 27: cancels a pending device probe.
public final class DanmakuRemover implements Consumer<Object> {
    public final byte kind;

    public DanmakuRemover(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        if (kind == 27) {
            ((Call) o).cancel();
            return;
        }
        SessionObserver observer = (SessionObserver) o;
        // Feeds the observer whatever its host's sessionHolder holds now, so it catches up without
        // waiting for the next change.
        observer.onChanged(observer.host.sessionHolder.get());
    }
}
