/*
 * IInterface for querying a player's volume, playing flag, session and state, and for adding and
 * removing ControllerCallback listeners. Every method declares RemoteException, since calls can
 * cross processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayerService
    extends IInterface {

    int getVolume()
        throws RemoteException;

    boolean isPlaying()
        throws RemoteException;

    void registerListener(ControllerCallback listener)
        throws RemoteException;

    PlaybackState getSession()
        throws RemoteException;

    int getState()
        throws RemoteException;

    void unregisterListener(ControllerCallback listener)
        throws RemoteException;
}
