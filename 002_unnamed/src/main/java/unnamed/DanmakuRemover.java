package unnamed;

import java.util.function.Consumer;

import okhttp3.Call;

// Kind 27: cancels a pending device probe.
public final class DanmakuRemover implements Consumer<Object> {
    public final byte kind;

    public DanmakuRemover(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        ((Call) o).cancel();
    }
}
