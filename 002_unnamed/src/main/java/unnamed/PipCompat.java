/*
 * Thin static wrappers over the platform picture-in-picture classes: a fresh params builder, an
 * empty preparation step and a remote action factory.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

// The picture-in-picture framework calls PipHelper makes (API 26+; PipHelper checks the level first).
public final class PipCompat {

    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }

    // Nothing to set up before an action is made on the platform's own classes.
    public static void prepare() {
    }

    public static RemoteAction newRemoteAction(Icon icon, String title, PendingIntent intent) {
        // The title serves as both the action's title and its content description.
        return new RemoteAction(icon, title, title, intent);
    }
}
