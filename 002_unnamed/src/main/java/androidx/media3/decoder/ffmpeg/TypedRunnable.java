/*
 * Runs one backend operation picked by type, or for any other type drives an FfmpegVideoDecoder's
 * decode loop. Types 0 to 6 take a RenderState payload and clear the surface, flush, release the
 * current surface, start, advance the timestamp, flush with the key frame flag, or stop. The
 * decode loop runs until decode returns false and hands failures to waiting threads through the
 * decoder's lock.
 */
package androidx.media3.decoder.ffmpeg;

import unnamed.Resolution;
import unnamed.PlayerException;
import unnamed.Logger2;

/**
 * Runs the backend operation selected by its type on a {@link RenderState}, or the decode loop of an
 * {@link FfmpegVideoDecoder}.
 */
public final class TypedRunnable implements Runnable {
    public final byte type;
    public final Object payload;

    public TypedRunnable(byte type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                RenderState renderState = (RenderState) payload;
                ((FfmpegMotionVideoBackend) renderState.backend).setSurface(renderState.frameCount + 1L, Resolution.ZERO, null);
                return;
            }
            case 1: {
                RenderState renderState = (RenderState) payload;
                ((FfmpegMotionVideoBackend) renderState.backend).flushFrames(renderState.lastTimestampUs, renderState.streamOffset, false);
                return;
            }
            case 2: {
                RenderState renderState = (RenderState) payload;
                long frameCount = renderState.frameCount;
                FfmpegMotionVideoBackend backend = (FfmpegMotionVideoBackend) renderState.backend;
                backend.drainQueue();
                long nativeContext = backend.nativeContext;
                // Released only if the backend still holds a surface whose id equals frameCount;
                // otherwise nothing happens.
                if (nativeContext != 0L && backend.surface != null && frameCount == backend.surfaceId) {
                    FfmpegMotionVideoBackend.releaseSurface(nativeContext, frameCount);
                }
                return;
            }
            case 3:
                ((FfmpegMotionVideoBackend) ((RenderState) payload).backend).setStarted(true);
                return;
            case 4: {
                RenderState renderState = (RenderState) payload;
                ((FfmpegMotionVideoBackend) renderState.backend).setTimestamp(renderState.lastTimestampUs + 1L);
                return;
            }
            case 5: {
                RenderState renderState = (RenderState) payload;
                ((FfmpegMotionVideoBackend) renderState.backend).flushFrames(renderState.lastTimestampUs, renderState.streamOffset, renderState.keyFrame);
                return;
            }
            case 6:
                ((FfmpegMotionVideoBackend) ((RenderState) payload).backend).setStarted(false);
                return;
            default: {
                FfmpegVideoDecoder decoder = (FfmpegVideoDecoder) payload;
                Throwable error;
                try {
                    try {
                        // -4 is above the default priority 0; a SecurityException is only logged
                        // and decoding goes on.
                        android.os.Process.setThreadPriority(-4);
                    } catch (SecurityException e) {
                        Logger2.warn("FfmpegVideoDecoder", "Could not raise FFmpeg video decode thread priority.", e);
                    }
                    // A false result from decode ends the loop normally.
                    while (decoder.decode()) {}
                    return;
                } catch (InterruptedException e) {
                    // Restores the interrupt status that catching the exception cleared.
                    Thread.currentThread().interrupt();
                    return;
                } catch (RuntimeException e) {
                    error = e;
                } catch (OutOfMemoryError e) {
                    error = e;
                }
                // Runtime errors and OutOfMemoryError are wrapped, stored under the lock, and
                // notifyAll wakes any thread waiting on it.
                PlayerException exception = new PlayerException("Unexpected decode error", error);
                Object lock = decoder.lock;
                synchronized (lock) {
                    decoder.exception = exception;
                    decoder.lock.notifyAll();
                }
                return;
            }
        }
    }
}
