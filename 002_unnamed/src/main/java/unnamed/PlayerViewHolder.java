/*
 * Keeps the player view weakly, so holding it does not keep the view alive; get() returns null
 * before setView or once the view is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

// The player view the service's player draws on, held weakly.
public final class PlayerViewHolder {
    public WeakReference<VideoPlayerView> viewRef = new WeakReference<>(null);

    public void setView(VideoPlayerView view) {
        viewRef = new WeakReference<>(view);
    }
}
