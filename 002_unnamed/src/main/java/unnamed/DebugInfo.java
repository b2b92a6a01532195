/*
 * Ties a debug TextView and the DebugTextViewHelper that fills it to the player view that shows
 * them, so release can undo both at once.
 */
package unnamed;

import android.widget.TextView;

import androidx.media3.exoplayer.util.DebugTextViewHelper;

// A player view's debug overlay: media3's debug text over the picture until released.
public final class DebugInfo {
    public final VideoPlayerView view;
    public final TextView text;
    public final DebugTextViewHelper helper;
    public boolean released;

    public DebugInfo(VideoPlayerView view, TextView text, DebugTextViewHelper helper) {
        this.view = view;
        this.text = text;
        this.helper = helper;
    }

    public void release() {
        // Set before anything is torn down, so code that checks the flag sees the overlay as gone.
        released = true;
        // Stops the helper's repeated text updates before the TextView leaves the view tree.
        helper.stop();
        view.removeView(text);
    }
}
