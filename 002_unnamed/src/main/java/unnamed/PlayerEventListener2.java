/*
 * Callbacks a player screen implements to follow the engine: disc menu state, playback state, the
 * playing flag, raw Player.Events together with the engine, and track changes. Only onPlayerFailed
 * has a default, and it does nothing.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

// What a player screen hears from the playback service's engine (BaseVideoActivity).
public interface PlayerEventListener2 {
    void onPlayerStateUpdated(EmptyTrackList state);

    void onPlaybackStateChanged(int state);

    void onPlayingChanged(boolean playing);

    void onPlayerEvents(PlayerEngine player, Player.Events events);

    void onTrackGroupsChanged(Tracks tracks);

    // A start failed after its retries; a screen that plays what failed shows it.
    default void onPlayerFailed(PlaybackException error) {
    }
}
