/*
 * Detects playback that keeps going past the end of the current item. check works out the position
 * and duration for the current period or ad. When playback is at or past the end, the first call
 * records the item and time and schedules message 3 after timeoutMs. A later call that finds the
 * same item still stuck after timeoutMs posts a message with code 1003. Otherwise message 3 is
 * rescheduled for the item's expected end at the current speed, and triggered is cleared.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class StuckPlaybackDetector {

    public final PlayerHolder holder;
    public final int timeoutMs;

    /**
     * triggered and the previous fields record which item was first seen stuck, and when.
     */
    public boolean triggered;
    public long previousElapsedMs;
    public Object previousPeriodUid;
    public int previousAdGroupIndex;
    public int previousAdIndex;

    public StuckPlaybackDetector(PlayerHolder holder, int timeoutMs) {
        this.holder = holder;
        this.timeoutMs = timeoutMs;
    }

    public final void check() {
        PlayerHolder holder = this.holder;
        WindowHolder window = (WindowHolder) holder.windows;
        ProgressListener2 handler = (ProgressListener2) holder.listener;
        MetricsConsumer player = (MetricsConsumer) holder.player;
        PlaybackError timeline = player.currentTimeline();
        // An empty timeline gives a null uid, which skips the period adjustment below.
        Object periodUid = timeline.isEmpty() ? null : timeline.getUid(player.currentWindowIndex());
        int adGroupIndex = player.currentAdGroupIndex();
        int adIndexInAdGroup = player.currentAdIndexInAdGroup();
        long progress = player.getCurrentPosition();
        // The duration stays at this sentinel when neither branch sets it, and both later checks
        // then skip scheduling.
        long duration = -9223372036854775807L;
        // For content without ads, position is made relative to the period's start in the window,
        // both in ms. Example: position 65000, positionInWindowUs 5000000 gives progress 60000.
        if (periodUid != null && adGroupIndex == -1) {
            timeline.getPeriodByUid(periodUid, window);
            progress = progress - TimeUtil.usToMs(window.positionInWindowUs);
            duration = TimeUtil.usToMs(window.durationUs);
        } else if (adGroupIndex != -1) {
            // During an ad, the raw position is compared with the player's own duration.
            duration = player.getDuration();
        }
        boolean isPlaying = player.isPlaying();
        if (isPlaying && duration != -9223372036854775807L && progress >= duration) {
            Objects.requireNonNull((Clock) holder.clock);
            long now = SystemClock.elapsedRealtime();
            // The same item means an equal period uid, ad group and ad index.
            if (this.triggered && Objects.equals(periodUid, this.previousPeriodUid) && adGroupIndex == this.previousAdGroupIndex && adIndexInAdGroup == this.previousAdIndex) {
                // Still stuck at the end of the same item: report once the timeout has passed.
                if (now - this.previousElapsedMs >= this.timeoutMs) {
                    PlayerSurfaceListener eventListener = (PlayerSurfaceListener) holder.eventListener;
                    MessageTarget target = new MessageTarget(3, timeoutMs);
                    eventListener.owner.post(new Message(2, target, 1003));
                }
                return;
            }
            this.triggered = true;
            this.previousElapsedMs = now;
            this.previousPeriodUid = periodUid;
            this.previousAdGroupIndex = adGroupIndex;
            this.previousAdIndex = adIndexInAdGroup;
            // Any earlier message 3 is removed, so only one timeout is pending.
            handler.removeMessages(3);
            handler.sendMessageDelayed(3, this.timeoutMs);
            return;
        }
        handler.removeMessages(3);
        if (isPlaying && duration != -9223372036854775807L) {
            // Time left at the current speed: duration 60000, progress 58999 and speed 2.0 give
            // ceil(1001 / 2.0) = 501 ms.
            handler.sendMessageDelayed(3, (int) Math.ceil((duration - progress) / player.getPlaybackParameters().speed));
        }
        // Clearing triggered makes the next stuck detection start a fresh timeout.
        this.triggered = false;
    }
}
