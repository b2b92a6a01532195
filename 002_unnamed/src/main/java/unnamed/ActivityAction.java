/*
 * Holds a VideoActivity and, when run, calls its showProgress with false; whoever posts it decides
 * when that happens.
 */
package unnamed;

import com.tornerix.android.tv.ui.activity.VideoActivity;

// Kind 6: the VOD screen's progress goes once the player has stopped.
public final class ActivityAction implements Runnable {

    public final VideoActivity activity;
    public final byte kind;

    public ActivityAction(VideoActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showProgress(false);
    }
}
