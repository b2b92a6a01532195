/*
 * Binder interface that delivers the names of invalidated tables. DESCRIPTOR swaps '$' for '.',
 * giving androidx.room.IMultiInstanceInvalidationCallback.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;
}
