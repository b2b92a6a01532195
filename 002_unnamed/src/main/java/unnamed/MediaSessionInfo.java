/*
 * A read-only view of a media session: its flags, component, package name, active and playback
 * state, tag, extras, options, type and session token, plus the underlying session object.
 */
package unnamed;

import android.content.ComponentName;
import android.media.session.MediaSession;
import android.os.Bundle;

public interface MediaSessionInfo {
    int getFlags();
    ComponentName getComponent();
    Object getSessionObject();
    String getPackageName();
    boolean isActive();
    int getPlaybackState();
    String getTag();
    Bundle getExtras();
    int getType();
    Bundle getOptions();
    MediaSession.Token getSessionToken();
}
