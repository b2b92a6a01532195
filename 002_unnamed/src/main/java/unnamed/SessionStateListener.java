/*
 * Applies a new session error state to a ConnectionWatcher and forwards the same state to remote
 * listeners. When the watcher is connected and the state differs, it recomputes the merged state.
 * Only if that merged state changed does it recompute both capability sets and send event 13. It
 * then notifies the playback listener on that listener's handler thread.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import java.util.Objects;

public final class SessionStateListener implements ResultCallback3, RemoteNotifier {
  public final PlayerError target;

  public SessionStateListener(PlayerError target) {
    this.target = target;
  }

  @Override
  public void onPlayerStateChanged(ConnectionWatcher watcher) {
    PlaybackListener listener = watcher.playbackListener;
    if (watcher.isConnected()) {
      PlayerError current = watcher.sessionState;
      PlayerError pr = target;
      // Objects.equals treats two nulls as equal, so setting an already empty state does nothing.
      if (!Objects.equals(current, pr)) {
        watcher.sessionState = pr;
        PlayerError previousMerged = watcher.mergedState;
        // The new merged state is stored on the watcher before the comparison, so every later step
        // reads the updated value.
        boolean equals = (watcher.mergedState = watcher.merge(watcher.playerState, pr)).equals(previousMerged);
        boolean expected = true;
        boolean primaryChanged;
        boolean secondaryChanged;
        if (!equals) {
          CapabilitySet previousPrimary = watcher.primaryCapabilities;
          CapabilitySet previousSecondary = watcher.secondaryCapabilities;
          // Primary capabilities are computed and stored first because the secondary set is
          // derived from them.
          watcher.secondaryCapabilities =
              ConnectionWatcher.computeSecondary(
                  watcher.primaryCapabilities =
                      ConnectionWatcher.computePrimary(
                          watcher.baseState, watcher.commandState, watcher.extraState, watcher.mergedState, watcher.optionState),
                  watcher.commandState,
                  watcher.optionState,
                  watcher.extraState,
                  watcher.mergedState,
                  watcher.currentFlags());
          primaryChanged = !watcher.primaryCapabilities.equals(previousPrimary);
          // true ^ equals is a negation: secondaryChanged is true when the new set differs from
          // the old one.
          secondaryChanged = true ^ watcher.secondaryCapabilities.equals(previousSecondary);
          watcher.eventDispatcher.send(
              13,
              new ControllerEvent(
                  watcher,
                  (byte) 2));
        } else {
          primaryChanged = false;
          secondaryChanged = false;
        }
        if (secondaryChanged) {
          listener.getClass();
          // The listener must be driven from its handler's looper; checkState receives whether the
          // current thread's looper is that one.
          StateChecks.checkState(Looper.myLooper() == listener.handler.getLooper());
          listener.callback.getClass();
        }
        if (primaryChanged) {
          listener.getClass();
          StateChecks.checkState(Looper.myLooper() == listener.handler.getLooper() ? expected : false);
          listener.callback.onCapabilitiesChanged();
        }
      }
    }
  }

  @Override
  public void notifyListener(RemoteListener listener, int flags) throws RemoteException {
    listener.onStateChanged(flags, target);
  }
}
