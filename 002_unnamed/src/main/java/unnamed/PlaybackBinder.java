/*
 * Wraps the running PlaybackService so a bound client reaches it directly through the service
 * field.
 */
package unnamed;

import android.os.Binder;

import com.tornerix.android.tv.service.PlaybackService;

// The local binder a screen gets when it binds the playback service.
public final class PlaybackBinder extends Binder {
    public final PlaybackService service;

    public PlaybackBinder(PlaybackService service) {
        this.service = service;
    }
}
