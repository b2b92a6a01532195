/*
 * Forwards a result to a delegate only when the controller passes a command check on the owning
 * session's binding. RemoteExceptions from the delegate are logged rather than propagated.
 */
package unnamed;

import android.os.RemoteException;

import androidx.media3.session.MediaSession;

public final class LegacyCallbackWrapper implements Listener {
    public final MediaSessionState owner;
    public final CommandFilter filter;
    public final char commandCode;
    public final Listener delegate;

    public LegacyCallbackWrapper(MediaSessionState mediaSessionState, CommandFilter filter, int commandCode, Listener callback) {
        owner = mediaSessionState;
        this.filter = filter;
        // Narrowing to char keeps the low 16 bits, so values above 65535 wrap.
        this.commandCode = (char) commandCode;
        delegate = callback;
    }

    @Override
    public void onResult(MediaSession.ControllerInfo resultReceiver) {
        Listener callback = delegate;
        ConfigItemBinding legacyControllerCompatInfo = owner.binding;
        // A non-null filter takes precedence, and the numeric command code is checked only when
        // filter is null.
        if (filter != null ? !legacyControllerCompatInfo.hasCommand(resultReceiver, filter) : !legacyControllerCompatInfo.hasCommandCode(resultReceiver, commandCode)) {
            return;
        }
        try {
            // Lets the catch below compile whether or not the callback declares RemoteException.
            if (false) {
                throw (RemoteException) null;
            }
            callback.onResult(resultReceiver);
        } catch (RemoteException e3) {
            Logger2.log("MediaSessionLegacyStub", "Exception in " + resultReceiver, e3);
        }
    }
}
