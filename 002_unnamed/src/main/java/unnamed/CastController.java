/*
 * Wraps one ExoPlayer for the cast screen, with its network reads going through the app's player
 * OkHttp client. start loads an address at a position, and restart prepares the same item again.
 * release must be the last call, since the player cannot be used after it.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.github.ralmelia.net.OkHttp;

import java.util.Locale;

// The cast screen's player: an ExoPlayer over the app's OkHttp client playing the address cast to this device.
public final class CastController {

    public final ExoPlayer player;
    public String url;

    public CastController(Context context) {
        // DefaultDataSource handles local and other URI schemes itself and sends http and https
        // addresses to the OkHttp factory.
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, new OkHttpDataSource.Factory(OkHttp.player())));
        this.player = new ExoPlayer.Builder(context).setMediaSourceFactory(factory).build();
    }

    // Opens the address from a position and plays.
    public void start(String url, long position) {
        this.url = url;
        // The position is in milliseconds and is passed as the start position of the new media
        // item.
        player.setMediaItem(MediaItem.fromUri(url), position);
        player.prepare();
        player.play();
    }

    // Opens the stream again where it is.
    public void restart() {
        // stop keeps the playlist, so prepare loads the same address again. start has to have run
        // first, or there is nothing to prepare.
        player.stop();
        player.prepare();
        player.play();
    }

    public boolean isIdle() {
        return player.getPlaybackState() == Player.STATE_IDLE;
    }

    // The speed, as the action row shows it.
    public String getDisplayText() {
        // Shows two decimals with a fixed decimal point, so normal speed reads 1.00x.
        return String.format(Locale.ROOT, "%.2fx", player.getPlaybackParameters().speed);
    }

    public void release() {
        player.release();
    }
}
