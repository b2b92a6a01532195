/*
 * Hands a new output surface and size to the backend when run, tagged with the render state's
 * frameCount plus one.
 */
package androidx.media3.decoder.ffmpeg;

import android.view.Surface;

import unnamed.Resolution;

/**
 * Passes a new output surface to the native backend.
 */
public final class SurfaceRenderTask implements Runnable {
    public final RenderState renderState;
    public final Surface surface;
    public final Resolution videoScalingMode;

    public SurfaceRenderTask(RenderState renderState, Surface surface, Resolution videoScalingMode) {
        this.renderState = renderState;
        this.surface = surface;
        this.videoScalingMode = videoScalingMode;
    }

    @Override
    public final void run() {
        // A later type 2 TypedRunnable releases a surface only when frameCount equals the
        // backend's surfaceId.
        RenderState renderState = this.renderState;
        ((FfmpegMotionVideoBackend) renderState.backend).setSurface(renderState.frameCount + 1L, videoScalingMode, surface);
    }
}
