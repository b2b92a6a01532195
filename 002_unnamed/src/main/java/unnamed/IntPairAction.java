/*
 * Packs two ints and a kind byte into one object that serves four callback interfaces, each
 * handing the stored pair to its target in a single call.
 */
package unnamed;

import android.os.RemoteException;

public final class IntPairAction implements ListenerEvent, ResultCallback3, RemoteCall, Consumer2 {

    /**
     * Only accept and invoke read kind; applyTo and callRemote forward the pair the same way
     * whatever its value.
     */
    public final byte kind;
    public final int firstValue;
    public final int secondValue;

    public IntPairAction(int i, int i2, byte kind) {
        this.kind = kind;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final void accept(Object target) {
        switch (this.kind) {
            case 4:
                int second = this.secondValue;
                ((PlaybackCallback) target).onSizeChanged(this.firstValue, second);
                return;
            default:
                int second2 = this.secondValue;
                ((PlaybackCallback) target).onRangeChanged(this.firstValue, second2);
                return;
        }
    }

    @Override
    public final void invoke(Object target) {
        switch (this.kind) {
            case 0:
                int second = this.secondValue;
                ((OnNavigationListener) target).onNavigate(this.firstValue, second);
                return;
            default:
                int second2 = this.secondValue;
                ((OnNavigationListener) target).onNavigate(this.firstValue, second2);
                return;
        }
    }

    @Override
    public final void applyTo(ConnectionWatcher watcher) {
        watcher.update(this.firstValue, this.secondValue);
    }

    @Override
    public final void callRemote(RemoteSender sender, int messageId) throws RemoteException {
        sender.send(messageId, this.firstValue, this.secondValue);
    }
}
