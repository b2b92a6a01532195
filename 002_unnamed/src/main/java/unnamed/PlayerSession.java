/*
 * Holds a VOD screen with its services and its history holder, so that a look-ahead result in
 * holder.prefetched can be dropped or kept.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * The VOD screen's look-ahead: holds the screen and its play state (activity, holder) for the
 * prefetched result of an episode. clear drops it; schedule is called with each played result.
 */
public final class PlayerSession {

    public final VideoActivity activity;
    public final ServiceHolder services;
    public final HistoryHolder holder;

    public PlayerSession(VideoActivity activity, ServiceHolder services, HistoryHolder holder) {
        this.activity = activity;
        this.services = services;
        this.holder = holder;
    }

    public void clear() {
        holder.prefetched = null;
    }

    // No look-ahead is fetched (its task is not known); the held one is kept only for the result played.
    public void schedule(Result result) {
        // The held result is compared by identity: it survives only when the played Result is the
        // very object it was fetched for. With nothing held, nothing changes.
        if (holder.prefetched != null && holder.prefetched.result != result) holder.prefetched = null;
    }
}
