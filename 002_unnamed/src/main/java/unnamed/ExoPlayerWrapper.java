/*
 * Collects player events into a bounded queue, only while debug is on and only until close. The
 * bound view is kept behind a weak reference, so holding this object does not keep that view
 * alive.
 */
package unnamed;

import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.function.Consumer;

/**
 * The player screen's side of the player view: the data source the screen reads side URIs with,
 * the view it is bound to (weakly), the tunneling and debug switches, and the debug event relay
 * (the last 128 events while debugging is on).
 */
public final class ExoPlayerWrapper implements Consumer<Object> {
    public final DataSourceHolder dataSourceHolder = new DataSourceHolder();
    public final ArrayDeque<Object> events = new ArrayDeque<>();
    public ControllerHolder controllerHolder;
    /**
     * Starts empty, so getView returns null until a view is bound.
     */
    public WeakReference<VideoPlayerView> viewRef = new WeakReference<>(null);
    public Uri pendingUri;
    public boolean hasPendingUri;
    public boolean released;
    public boolean debug;
    public boolean tunneling;

    public VideoPlayerView getView() {
        return viewRef.get();
    }

    public void clearView() {
        viewRef.clear();
        controllerHolder = null;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        // Turning debug off drops the collected events, so switching it on again starts from an
        // empty queue.
        if (!debug) events.clear();
    }

    public void setTunneling(boolean tunneling) {
        this.tunneling = tunneling;
    }

    // Records a player event while debugging.
    @Override
    public void accept(Object event) {
        if (!debug || released) return;
        // The oldest event is dropped first, so at most 128 are kept; adding the 129th removes the
        // first one.
        if (events.size() == 128) events.removeFirst();
        events.addLast(event);
    }

    public void close() {
        // released is set before clearing, and accept checks it, so events that arrive after close
        // are ignored.
        released = true;
        events.clear();
        clearView();
    }
}
