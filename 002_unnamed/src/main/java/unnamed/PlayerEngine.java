/*
 * Widens media3's Player with the names the screens call. Each default method only forwards to a
 * Player getter, so an implementation supplies the Player methods plus getTracks.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

/**
 * The player engine the screens drive: media3's Player under the names the app calls it by.
 * getTracks is the disc menu's state, EMPTY while no disc navigation runs.
 */
public interface PlayerEngine extends Player {

    EmptyTrackList getTracks();

    default int getState() {
        return getPlaybackState();
    }

    default boolean isReady() {
        // This reports the play-when-ready request, not whether buffering has finished, so it can
        // be true while the engine still buffers.
        return getPlayWhenReady();
    }

    default Tracks getTrackGroups() {
        return getCurrentTracks();
    }

    // What a resume snapshot restores: the item being played.
    default MediaItem getResumeData() {
        return getCurrentMediaItem();
    }

    // The content panel's check that a load was made for this engine (one engine kind is built).
    default String getEngineId() {
        // The runtime class name is used, so two engines of the same class give the same id.
        return getClass().getName();
    }
}
