/*
 * Draws one decoded frame through the FFmpeg motion video backend, spanning from the render
 * state's last timestamp to this frame's timestamp. The backend is prepared first and the format's
 * color info is checked. Then either the native path, which takes color range and HDR static info,
 * or the general path, which takes color space, range, transfer and bit depth, is called with
 * rotation and crop.
 */
package androidx.media3.decoder.ffmpeg;

import android.graphics.Rect;

import unnamed.Assertions;
import unnamed.ColorInfo;
import unnamed.BoxPayload;

/**
 * Renders one decoded frame through the native backend.
 */
public final class FrameRenderTask implements Runnable {
    public final RenderState renderState;
    public final long timestampUs;
    public final BoxPayload format;
    public final Rect cropRect;

    public FrameRenderTask(RenderState renderState, long timestampUs, BoxPayload format, Rect cropRect) {
        this.renderState = renderState;
        this.timestampUs = timestampUs;
        this.format = format;
        this.cropRect = cropRect;
    }

    @Override
    public final void run() {
        RenderState renderState = this.renderState;
        // Read when the task runs, not when it was queued.
        long lastTimestampUs = renderState.lastTimestampUs;
        FfmpegMotionVideoBackend backend = (FfmpegMotionVideoBackend) renderState.backend;
        backend.prepareFrame();
        BoxPayload format = this.format;
        boolean decodable = FfmpegMotionVideoBackend.isDecodable(format);
        ColorInfo color = format.colorInfo;
        // The same color rule that onOutputFormatChanged applies before accepting a format.
        Assertions.requireArgument("Supported decoded color metadata required",
                decodable
                        && color != null
                        && color.isSupported()
                        && (FfmpegMotionVideoBackend.isSupportedColor(format, color) || FfmpegMotionVideoBackend.isNativeFormat(format)));
        color.getClass();
        boolean nativeFormat = FfmpegMotionVideoBackend.isNativeFormat(format);
        long nativeContext = backend.nativeContext;
        long timestampUs = this.timestampUs;
        Rect cropRect = this.cropRect;
        // The native path returns here, so the general call below runs only for other formats.
        if (nativeFormat) {
            FfmpegMotionVideoBackend.renderNative(nativeContext, lastTimestampUs, timestampUs, color.colorRange, format.rotation,
                    cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, color.hdrStaticInfo);
            return;
        }
        FfmpegMotionVideoBackend.renderFrame(nativeContext, lastTimestampUs, timestampUs, color.colorSpace, color.colorRange, color.colorTransfer, color.bitDepth, format.rotation,
                cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
    }
}
