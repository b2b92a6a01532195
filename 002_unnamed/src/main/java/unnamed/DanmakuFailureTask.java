/*
 * Runnable that carries one deferred action picked by kind, with target, callback and payload cast
 * to a different type in each branch. Kind 0 decides whether a subtitle chunk can still be shown
 * against the wall clock; if it can, the chunk is queued on the SubtitleConfig, which is then told
 * to refresh. Kind 1 hands an exception, and any other kind a list, to a ListLoadCallback. Every
 * branch first compares the stored generation with a live counter, so a task whose generation has
 * since moved on does nothing.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.C;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class DanmakuFailureTask implements Runnable {
    /**
     * kind selects the branch in run. The other three fields are cast there, so a kind that does
     * not match the objects passed in fails with ClassCastException when the task runs.
     */
    public final int kind;
    public final Object target;
    public final long generation;
    public final Object callback;
    public final Object payload;

    public DanmakuFailureTask(Object target, long generation, Object callback, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.generation = generation;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SubtitleConfig manager = (SubtitleConfig) this.target;
                // The chunk is handled only if all of these hold: this task's generation still
                // equals the manager's, the manager is active and enabled, and a base time is set.
                // Otherwise the task ends without logging anything.
                long taskGeneration = this.generation;
                SubtitleChunk chunk = (SubtitleChunk) this.callback;
                String rawCue = (String) this.payload;
                // C.TIME_UNSET marks an unset time
                if (taskGeneration == manager.generation.get()
                        && manager.active
                        && manager.enabled
                        && manager.baseTimeUs != C.TIME_UNSET) {
                    // Offsets from baseTimeUs are divided by 1000 and clamped at zero. The end is
                    // raised to at least the start, so an inverted chunk gives a zero-length span
                    // instead of a negative one.
                    long startRelUs = Math.max(0L, (chunk.startUs - manager.baseTimeUs) / 1000L);
                    long endRelUs = Math.max(startRelUs, (chunk.endUs - manager.baseTimeUs) / 1000L);
                    long tapRelMs = Math.max(0L, (manager.tapTimeUs - manager.baseTimeUs) / 1000L);
                    long nowMs = SystemClock.elapsedRealtime();
                    // A known lookahead is remembered in lastLookahead. TIME_UNSET leaves the
                    // previous value untouched and makes the cue drop just below.
                    long snapshotLookahead = manager.getLookahead(nowMs);
                    long effectiveLookahead;
                    if (snapshotLookahead == C.TIME_UNSET) {
                        effectiveLookahead = C.TIME_UNSET;
                    } else {
                        manager.lastLookahead = snapshotLookahead;
                        effectiveLookahead = snapshotLookahead;
                    }

                    if (effectiveLookahead == C.TIME_UNSET) {
                        StringBuilder clockMsg = new StringBuilder();
                        clockMsg.append("subtitle dropped audioClockUnavailable startMs=").append(startRelUs);
                        clockMsg.append(" endMs=").append(endRelUs);
                        clockMsg.append(" tapMs=").append(tapRelMs);
                        Log.i("AiSubtitle", clockMsg.toString());
                        return;
                    }

                    // lateByMs is how far the tap has passed the cue start and ageEndMs how far it
                    // has passed the cue end. leftBehind is the lookahead still left after the
                    // lateness; below -120 the cue is rejected.
                    long lateByMs = Math.max(0L, tapRelMs - startRelUs);
                    long ageEndRaw = tapRelMs - endRelUs;
                    long ageEndMs = Math.max(0L, ageEndRaw);
                    long leftBehind = effectiveLookahead - lateByMs;
                    CueWindow scheduled = null;

                    if (leftBehind >= -120L) {
                        // Example: lookahead 2000, start 10000, end 12000 and tap 10500 give
                        // lateBy 500, ageEnd 0, leftBehind 1500, lead 1500 and target 2500. The
                        // target is under the cap of 1500+6500, so the window runs from now+1500
                        // to now+2500, 1000 ms long.
                        long leadMs = Math.max(0L, Math.min(leftBehind, effectiveLookahead));
                        long targetLookahead = effectiveLookahead - ageEndMs + 500L;
                        // A target of at least 700 ms allows scheduling even with nothing left
                        // behind. The window must also end after its lead.
                        if ((leftBehind > 0L || targetLookahead >= 700L) && targetLookahead > leadMs) {
                            long cappedLookahead = Math.min(targetLookahead, leadMs + 6500L);
                            long scheduledStartMs = nowMs + leadMs;
                            long scheduledEndMs = nowMs + cappedLookahead;
                            {
                                long desiredDurationCheck = SubtitleConfig.desiredDuration(startRelUs, endRelUs);
                                // The window must last at least min(desired, max(900, 75% of
                                // desired)). For the 1000 ms window above, a desired 2000 needs
                                // 1500 and is dropped, while a desired 1000 needs 900 and is kept.
                                long thresholdA = Math.max(900L, desiredDurationCheck * 75L / 100L);
                                long thresholdB = Math.min(desiredDurationCheck, thresholdA);
                                if (scheduledEndMs - scheduledStartMs >= thresholdB) {
                                    scheduled = new CueWindow(scheduledStartMs, scheduledEndMs);
                                }
                            }
                        }
                    }

                    if (scheduled == null) {
                        StringBuilder dropMsg = new StringBuilder();
                        dropMsg.append("subtitle dropped lateOrShort startMs=").append(startRelUs);
                        dropMsg.append(" endMs=").append(endRelUs);
                        dropMsg.append(" tapMs=").append(tapRelMs);
                        dropMsg.append(" desiredDurationMs=").append(SubtitleConfig.desiredDuration(startRelUs, endRelUs));
                        dropMsg.append(" ageEndMs=").append(Math.max(0L, ageEndRaw));
                        dropMsg.append(" effectiveLookaheadMs=").append(effectiveLookahead);
                        Log.i("AiSubtitle", dropMsg.toString());
                    } else {
                        long scheduledDelta = scheduled.start - nowMs;
                        // Each cue gets the next id from cueIds and the trimmed text. The list is
                        // re-sorted after every add, using the key from CueKeyFunction(0).
                        long cueId = manager.cueIds.incrementAndGet();
                        Cue cue = new Cue(cueId, scheduled.start, scheduled.end, chunk.startUs, rawCue.trim());
                        manager.cues.add(cue);
                        manager.cues.sort(Comparator.comparingLong(new CueKeyFunction(0)));
                        // Only the first scheduled cue while primed is false records
                        // observedLookahead.
                        if (!manager.primed) {
                            manager.primed = true;
                            manager.observedLookahead = effectiveLookahead;
                            StringBuilder pipelineMsg = new StringBuilder();
                            pipelineMsg.append("subtitle pipeline primed by first schedulable cue");
                            pipelineMsg.append(" generation=").append(manager.generation.get());
                            pipelineMsg.append(" observedLookaheadMs=").append(effectiveLookahead);
                            Log.i("AiSubtitle", pipelineMsg.toString());
                        }
                        // refresh runs last, after the cue is in the list and the StatusRunnable
                        // is posted.
                        manager.hasQueuedCue = true;
                        manager.post(new StatusRunnable(manager, 1));
                        StringBuilder queuedMsg = new StringBuilder();
                        queuedMsg.append("subtitle queued scheduledInMs=").append(scheduledDelta);
                        queuedMsg.append(" durationMs=").append(scheduled.end - scheduled.start);
                        queuedMsg.append(" desiredDurationMs=").append(SubtitleConfig.desiredDuration(startRelUs, endRelUs));
                        queuedMsg.append(" tapMs=").append(tapRelMs);
                        queuedMsg.append(" ageEndMs=").append(Math.max(0L, ageEndRaw));
                        queuedMsg.append(" effectiveLookaheadMs=").append(effectiveLookahead);
                        queuedMsg.append(" audioClockAgeMs=");
                        long audioAge = manager.audioClockUpdatedAt == C.TIME_UNSET
                                ? C.TIME_UNSET
                                : Math.max(0L, nowMs - manager.audioClockUpdatedAt);
                        queuedMsg.append(audioAge);
                        queuedMsg.append(" bilingual=").append(rawCue.contains("\n"));
                        Log.i("AiSubtitle", queuedMsg.toString());
                        manager.refresh();
                    }
                }
                break;

            case 1:
                AtomicLong errorGen = (AtomicLong) this.target;
                long errGeneration = this.generation;
                ListLoadCallback errCallback = (ListLoadCallback) this.callback;
                Exception error = (Exception) this.payload;
                // Results reach the callback only while the counter still equals the captured
                // generation; stale ones are dropped silently.
                if (errorGen.get() == errGeneration) {
                    errCallback.onError(error);
                }
                break;

            default:
                AtomicLong successGen = (AtomicLong) this.target;
                long sucGeneration = this.generation;
                ListLoadCallback sucCallback = (ListLoadCallback) this.callback;
                List items = (List) this.payload;
                if (successGen.get() == sucGeneration) {
                    sucCallback.onLoaded(items);
                }
                break;
        }
    }
}
