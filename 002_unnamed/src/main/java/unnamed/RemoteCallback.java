/*
 * Deferred remote call that sends a session message to a RemoteService, carrying holder's
 * connection id, the given id, params.getData() and the bundle. Type 0 uses sendSession; any other
 * type uses sendSessionFlag with the flag false.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class RemoteCallback implements RemoteDispatcher {

    public final byte type;
    public final ConnectionWatcher holder;
    public final RemoteParams params;
    public final Bundle bundle;

    public RemoteCallback(ConnectionWatcher holder, RemoteParams remoteParams, Bundle bundle, byte type) {
        this.type = type;
        this.holder = holder;
        this.params = remoteParams;
        this.bundle = bundle;
    }

    @Override
    public final void dispatch(RemoteService remoteService, int id) throws RemoteException {
        switch (type) {
            case 0:
                remoteService.sendSession(holder.connectionId, id, params.getData(), bundle);
                return;
            default:
                remoteService.sendSessionFlag(holder.connectionId, id, params.getData(), bundle, false);
                return;
        }
    }

}
