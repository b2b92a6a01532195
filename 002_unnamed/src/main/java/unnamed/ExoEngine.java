/*
 * Passes every Player call through to the wrapped ExoPlayer and adds only getTracks, which returns
 * menuState instead of any track data.
 */
package unnamed;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * The ExoPlayer-backed PlayerEngine. The disc menu's state stays EMPTY until a disc navigation
 * session reports another one.
 */
public final class ExoEngine extends ForwardingPlayer implements PlayerEngine {
    public final ExoPlayer player;
    /**
     * Public and mutable, so whoever sets it changes what getTracks returns next.
     */
    public EmptyTrackList menuState = EmptyTrackList.EMPTY;

    public ExoEngine(ExoPlayer player) {
        super(player);
        this.player = player;
    }

    @Override
    public EmptyTrackList getTracks() {
        return menuState;
    }
}
