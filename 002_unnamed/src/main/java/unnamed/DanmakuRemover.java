package unnamed;

import java.util.function.Consumer;

<<<<<<< HEAD
// Kind 11: a resumed player screen replays its published controller to a session observer.
=======
import okhttp3.Call;

// Kind 27: cancels a pending device probe.
>>>>>>> cast
public final class DanmakuRemover implements Consumer<Object> {
    public final byte kind;

    public DanmakuRemover(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
<<<<<<< HEAD
        SessionObserver observer = (SessionObserver) o;
        observer.onChanged(observer.host.sessionHolder.get());
=======
        ((Call) o).cancel();
>>>>>>> cast
    }
}
