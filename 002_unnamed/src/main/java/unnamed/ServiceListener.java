/*
 * Adapts media3 Player.Listener callbacks to PlayerEventListener2, reading each value from the
 * PlayerEngine that raised the event.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

// Sits in the playback service's listeners and hands the engine's events on to a player screen.
public final class ServiceListener implements Player.Listener {
    public final PlayerEventListener2 host;

    public ServiceListener(PlayerEventListener2 host) {
        this.host = host;
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        // The player must be a PlayerEngine, or this cast throws ClassCastException.
        PlayerEngine engine = (PlayerEngine) player;
        // The three targeted callbacks fire only for their own event flags, in this order and
        // before the general ones. onPlayerEvents and onPlayerStateUpdated run for every batch,
        // even one with none of these flags.
        if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) host.onPlaybackStateChanged(engine.getState());
        if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) host.onPlayingChanged(engine.isPlaying());
        if (events.contains(Player.EVENT_TRACKS_CHANGED)) host.onTrackGroupsChanged(engine.getTrackGroups());
        host.onPlayerEvents(engine, events);
        host.onPlayerStateUpdated(engine.getTracks());
    }

    // A start that failed after its retries (PlayerController.onPlayerError).
    @Override
    public void onPlayerError(PlaybackException error) {
        // Passes the error on unchanged.
        host.onPlayerFailed(error);
    }
}
