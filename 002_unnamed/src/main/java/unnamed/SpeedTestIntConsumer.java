/*
 * For each int it receives, takes a snapshot of the controller's state on the calling thread. It
 * then passes that snapshot, the callback, the fixed index and the received value to a
 * DeferredTask submitted through App.execute.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.function.IntConsumer;

public final class SpeedTestIntConsumer implements IntConsumer {

    public final PlayerController service;
    public final SpeedCallback callback;
    public final int index;

    public SpeedTestIntConsumer(PlayerController service, SpeedCallback callback, int index) {
        this.service = service;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final void accept(int i) {
        PlayerController service = this.service;
        // The snapshot is taken before the handoff, so the task works with the state as it was
        // when accept was called.
        SpeedTestState snapshot = service.snapshot();
        App.execute(new DeferredTask(service, callback, snapshot, index, i));
    }
}
