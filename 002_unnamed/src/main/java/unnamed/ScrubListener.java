/*
 * Reports a finished seek-bar drag to the player screen as a relative seek.
 */
package unnamed;

import androidx.media3.ui.TimeBar;

// Dragging the seek bar of a player screen seeks its player when the drag ends.
public final class ScrubListener implements TimeBar.OnScrubListener {
    public final BaseVideoActivity host;

    public ScrubListener(BaseVideoActivity host) {
        this.host = host;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // A canceled drag leaves playback where it was.
        if (canceled) return;
        // onSeekRequested takes an offset, not a position. Dropping the bar at 90000 ms while
        // playing at 30000 ms asks for +60000, and a negative current position counts as 0.
        host.onSeekRequested(position - Math.max(0L, host.getPosition()));
    }
}
