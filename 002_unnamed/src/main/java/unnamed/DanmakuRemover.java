package unnamed;

import java.util.function.Consumer;

// Kind 11: a resumed player screen replays its published controller to a session observer.
public final class DanmakuRemover implements Consumer<Object> {
    public final byte kind;

    public DanmakuRemover(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        SessionObserver observer = (SessionObserver) o;
        observer.onChanged(observer.host.sessionHolder.get());
    }
}
