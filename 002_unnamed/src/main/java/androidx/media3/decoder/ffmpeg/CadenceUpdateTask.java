/*
 * Applies a new maximum output frame rate to the FFmpeg motion video backend, then reapplies the
 * cadence for the render state's current position. The backend queue is drained first, and the
 * native call is made only when the rate actually changes and a native context exists.
 */
package androidx.media3.decoder.ffmpeg;

import unnamed.Assertions;
import unnamed.CadenceEntry;

/**
 * Updates the output cadence of the native backend.
 */
public final class CadenceUpdateTask implements Runnable {
    public final RenderState renderState;
    public final int cadence;

    public CadenceUpdateTask(RenderState renderState, int cadence) {
        this.renderState = renderState;
        this.cadence = cadence;
    }

    @Override
    public final void run() {
        RenderState renderState = this.renderState;
        int cadence = this.cadence;
        long currentTimeUs = renderState.currentTimeUs;
        FfmpegMotionVideoBackend backend = (FfmpegMotionVideoBackend) renderState.backend;
        backend.drainQueue();
        // Rates must lie in 0..240, the same range the renderer checks before queuing this task.
        Assertions.checkArgument(cadence >= 0 && cadence <= 240);
        Assertions.requireState("Native cadence updates unavailable", FfmpegMotionVideoBackend.supportsCadenceUpdates());
        if (cadence != backend.maxFps) {
            long nativeContext = backend.nativeContext;
            if (nativeContext != 0L) {
                FfmpegMotionVideoBackend.onCadenceUpdate(cadence, nativeContext, currentTimeUs);
            }
            backend.maxFps = cadence;
            // Drops any cached cadence so it is not reused after maxFps changed.
            backend.cachedCadence = null;
        }
        if (renderState.started) {
            // With no entry at the current index, the render state's own format is applied
            // instead.
            CadenceEntry entry = (CadenceEntry) renderState.cadenceMap.get(renderState.cadenceIndex);
            renderState.applyCadence(entry == null ? renderState.format : entry.value);
        }
    }
}
