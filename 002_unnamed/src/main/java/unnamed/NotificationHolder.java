/*
 * Holds one MediaSession for its whole life; update can be called again whenever the screen to
 * open changes, each call replacing the intent set before.
 */
package unnamed;

import android.app.PendingIntent;

import androidx.media3.session.MediaSession;

// The playback service's media session; update points it at the screen to open from the notification.
public final class NotificationHolder {
    public final MediaSession session;

    public NotificationHolder(MediaSession session) {
        this.session = session;
    }

    public void update(PendingIntent intent) {
        session.setSessionActivity(intent);
    }
}
