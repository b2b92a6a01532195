/*
 * One process-wide instance whose volatile fields let the audio, recognition and UI threads share
 * anchors and counters without locks. The cue list is guarded by synchronizing on the list itself.
 * Cues carry their start and end on SystemClock.elapsedRealtime. refresh is the single place that
 * prunes them, builds the shown text and reposts itself through App.post for the next change.
 * start, stop and reload all bump generation; stop also empties the queue and calls refresh to
 * blank the view.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.media3.common.C;

import com.tornerix.android.tv.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The AI-subtitle state shared by the audio tap, the recogniser and the screen: the timeline anchors,
 * the audio clock, and the queue of cues scheduled on the elapsed-realtime clock (DanmakuFailureTask
 * kind 0 queues them; refresh() shows the one due now).
 */
public final class SubtitleConfig {

    private static final SubtitleConfig INSTANCE = new SubtitleConfig();

    /**
     * Bumped on every start and stop and never reset, so a value captured earlier differs from it
     * once either has run.
     */
    public final AtomicLong generation = new AtomicLong();
    // The audio tap's session (ExtensionRendererFactory starts one per audio sink it builds) and its
    // running totals.
    public final AtomicLong sessionCounter = new AtomicLong();
    public volatile long sessionId;
    public volatile long sampleCount;
    public volatile long skipCount;
    public volatile long inputTotal;
    public volatile long outputTotal;
    public volatile long durationTotal;
    public volatile long lastTimestampUs = C.TIME_UNSET;
    public volatile boolean flushed;
    public final AtomicLong cueIds = new AtomicLong();
    /**
     * ArrayList has no locking of its own, so every access synchronizes on this list, as refresh
     * and stop do.
     */
    public final List<Cue> cues = new ArrayList<>();
    public volatile boolean active;
    public volatile boolean enabled;
    public volatile boolean primed;
    public volatile boolean hasQueuedCue;
    public volatile long baseTimeUs = C.TIME_UNSET;
    public volatile long tapTimeUs = C.TIME_UNSET;
    public volatile long anchorTapUs = C.TIME_UNSET;
    public volatile long lastLookahead = C.TIME_UNSET;
    public volatile long observedLookahead = C.TIME_UNSET;
    // The sink's position at audioClockUpdatedAt (elapsed ms), and whether it was playing then.
    public volatile long sinkPositionUs = C.TIME_UNSET;
    public volatile long audioClockUpdatedAt = C.TIME_UNSET;
    public volatile boolean playing;
    // The pipeline and output whose clock is kept, and the presentation clock an output's release resets.
    public volatile long activePipelineId;
    public volatile long activeOutputId;
    public volatile long presentationOffsetUs = C.TIME_UNSET;
    public volatile boolean presentationReleased;
    /**
     * Weak, so a closed screen's view can be collected; refresh and showError skip the write once
     * it is gone.
     */
    public WeakReference<TextView> statusViewRef = new WeakReference<>(null);
    public String currentText = "";
    /**
     * One fixed Runnable, so removeCallbacks in refresh can find and cancel the pending repost; a
     * fresh lambda each time would never match.
     */
    private final Runnable refreshTask = this::refresh;

    public static SubtitleConfig getInstance() {
        return INSTANCE;
    }

    /**
     * How far, in ms, the tapped audio runs ahead of what the listener hears now: the last tap time
     * less the sink position moved on by the time since it was read. Unset without an audio clock.
     */
    public long getLookahead(long nowMs) {
        // If any of the three readings is unset there is no answer, rather than a figure built
        // from C.TIME_UNSET.
        if (audioClockUpdatedAt == C.TIME_UNSET || sinkPositionUs == C.TIME_UNSET || tapTimeUs == C.TIME_UNSET) return C.TIME_UNSET;
        // Only a playing sink moves on. Example: a sink at 5,000,000 µs read 200 ms ago while
        // playing gives 5,200,000 µs heard; paused, it stays at 5,000,000. The max guards against
        // a reading stamped after nowMs.
        long heardUs = sinkPositionUs + (playing ? Math.max(0L, nowMs - audioClockUpdatedAt) * 1000L : 0L);
        // With tapTimeUs at 5,700,000 this leaves 500,000 µs, returned as 500 ms; a tap behind the
        // sink gives a negative value.
        return (tapTimeUs - heardUs) / 1000L;
    }

    // The time a cue wants on screen: its own span in ms, never negative.
    public static long desiredDuration(long startMs, long endMs) {
        // Example: 1,000 and 3,500 give 2,500; an end before the start gives 0.
        return Math.max(0L, endMs - startMs);
    }

    public void post(Runnable runnable) {
        App.post(runnable);
    }

    /**
     * Drops the cues that have ended, shows the text of those due now (joined by lines) and comes
     * back at the next start or end.
     */
    public void refresh() {
        // Cancels any earlier scheduled run, so at most one refresh stays pending.
        App.removeCallbacks(refreshTask);
        long now = SystemClock.elapsedRealtime();
        StringBuilder text = new StringBuilder();
        long next = Long.MAX_VALUE;
        synchronized (cues) {
            // A cue whose end equals now is already over, so an end is exclusive.
            cues.removeIf(cue -> cue.end <= now);
            for (Cue cue : cues) {
                if (cue.start <= now) {
                    if (text.length() > 0) text.append('\n');
                    text.append(cue.text);
                    // A showing cue next matters at its end, a waiting one at its start; next
                    // keeps the earliest of these.
                    next = Math.min(next, cue.end);
                } else {
                    next = Math.min(next, cue.start);
                }
            }
            // Set inside the lock so it matches the list as pruned.
            hasQueuedCue = !cues.isEmpty();
        }
        currentText = text.toString();
        TextView view = statusViewRef.get();
        if (view != null) view.setText(currentText);
        // Nothing left means no repost. Example: now 10,000 and the nearest end 12,500 repost in
        // 2,500 ms.
        if (next != Long.MAX_VALUE) App.post(refreshTask, next - now);
    }

    /**
     * Turns the AI subtitles on for a new generation, so that what an older one still delivers is
     * dropped. The recogniser that would feed the cues is not in the project.
     */
    public void start() {
        generation.incrementAndGet();
        enabled = true;
        active = true;
    }

    // Turns them off: a new generation, and the queued cues go.
    public void stop() {
        generation.incrementAndGet();
        active = false;
        enabled = false;
        synchronized (cues) {
            cues.clear();
        }
        refresh();
    }

    // Applies the stored settings: off, or on again from a new generation.
    public void reload() {
        // stop always runs first, so the queue is cleared and generation moves on even when the
        // flag turns subtitles straight back on.
        stop();
        if (FeatureFlags.isEnabled()) start();
    }

    // Shows an error of the session token in the status view in place of the cues.
    public void showError(String token, String message) {
        // Posted so the view is touched from the thread App.post targets; a later refresh replaces
        // the message with the cue text.
        post(() -> {
            TextView view = statusViewRef.get();
            if (view != null) view.setText(message);
        });
    }
}
